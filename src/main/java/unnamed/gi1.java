package unnamed;

/**
 * The unit value.
 */
public final class gi1 {
    public static final gi1 a = new gi1();

    private gi1() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
