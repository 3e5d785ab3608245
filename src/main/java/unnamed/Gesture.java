package unnamed;

/**
 * A touch on the screen: "SINGLE" (a tap at start) or "SWIPE" (from start to end).
 */
public final class Gesture {
    public final String type;
    public final Point2f start;
    public final Point2f end;

    public Gesture(String type, Point2f start, Point2f end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }
}
