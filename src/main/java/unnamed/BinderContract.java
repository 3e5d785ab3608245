package unnamed;

public interface BinderContract {
}
