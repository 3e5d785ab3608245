package unnamed;

/** Library piece (obfuscated name); SystemValueSupplier case 4 makes one. */
public final class de0 {
}
