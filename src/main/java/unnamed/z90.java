package unnamed;

/**
 * Supplies the value that a LazyHandler holds.
 */
public interface z90 {
    Object a();
}
