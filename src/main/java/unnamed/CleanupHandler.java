package unnamed;

public interface CleanupHandler {
    void cleanup();
}
