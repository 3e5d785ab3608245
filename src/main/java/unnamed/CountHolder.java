package unnamed;

/** How many keys of the volume sequence have been matched so far. */
public final class CountHolder {
    public int count;
}
