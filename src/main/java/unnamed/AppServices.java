package unnamed;

/** The last one built is the instance. */
public final class AppServices {
    private static AppServices instance;
    public final Scheduler scheduler;

    public AppServices(Scheduler scheduler) {
        this.scheduler = scheduler;
        instance = this;
    }

    public static AppServices instance() {
        return instance;
    }

    public interface Scheduler {
        void enqueue(DeliveryContext context, int attempt);
    }
}
