package unnamed;

public interface StackTraceFilter {
   StackTraceElement[] filter(StackTraceElement[] elements);
}
