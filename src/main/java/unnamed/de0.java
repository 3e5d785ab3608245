package unnamed;

/** The value that SystemValueSupplier case 4 makes. */
public final class de0 {
}
