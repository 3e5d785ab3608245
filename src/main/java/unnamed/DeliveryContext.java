package unnamed;

public final class DeliveryContext {
    public final Priority priority;

    public DeliveryContext(Priority priority) {
        this.priority = priority;
    }

    /** This context with the given priority. */
    public DeliveryContext withPriority(Priority priority) {
        return new DeliveryContext(priority);
    }
}
