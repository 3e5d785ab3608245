/*
 * A kind tag; ENUM is the one constant instance defined here.
 */
package unnamed;

public class SerialKind {
    public static final SerialKind ENUM = new SerialKind();
}
