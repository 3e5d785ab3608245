package unnamed;

public interface Handle {
    /** The work this handle stands for. */
    Object getPending();
}
