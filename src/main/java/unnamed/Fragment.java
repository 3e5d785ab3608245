/*
 * An empty base class with no fields or methods; subclasses supply all behaviour.
 */
package unnamed;

public class Fragment {
}
