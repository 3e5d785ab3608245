package unnamed;

public final class ComponentRegistry {
    public final EventBus eventBus;

    public ComponentRegistry(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public interface EventBus {
        void dispatch(RegistryEvent event);
    }
}
