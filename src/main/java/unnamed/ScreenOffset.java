package unnamed;

/**
 * The offset of the default swipe's points, none.
 */
public final class ScreenOffset {
    public static final ScreenOffset instance = new ScreenOffset();

    public int offset() {
        return 0;
    }
}
