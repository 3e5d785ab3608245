package unnamed;

/** HTTP/2 settings; only the initial window size is kept. */
public final class Settings {
    public int initialWindowSize = 65535;

    public void merge(Settings other) {
        initialWindowSize = other.initialWindowSize;
    }
}
