package unnamed;

/** The argument of SystemValueSupplier's case-9 constructor. */
public final class qu0 {
}
