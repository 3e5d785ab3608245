/*
 * Supplies a value and may throw any checked exception, unlike java.util.function.Supplier.
 */
package unnamed;

public interface ThrowingSupplier {
    Object call() throws Exception;
}
