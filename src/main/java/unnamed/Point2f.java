/*
 * An immutable pair of float coordinates, x and y.
 */
package unnamed;

public final class Point2f {
    public final float x;
    public final float y;

    public Point2f(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
