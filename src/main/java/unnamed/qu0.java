package unnamed;

/** Library piece (obfuscated name); SystemValueSupplier(qu0) is case 9. */
public final class qu0 {
}
