/*
 * Holds public, mutable slots for task holders and value sources. It declares no methods, so
 * callers assign and read the fields directly.
 */
package unnamed;

public final class ServiceRegistry implements ServiceComponent {
	public TaskHolder primaryStore;
	public TaskHolder secondaryStore;
	public ValueSource primaryHandler;
	public ValueSource primaryListener;
	public TaskHolder tertiaryStore;
	public ValueSource secondaryHandler;
	public TaskHolder quaternaryStore;
	public ValueSource tertiaryHandler;
	public TaskHolder secondaryStoreRef;
	public ValueSource quaternaryHandler;
	public ValueSource fifthHandler;
	public ValueSource sixthHandler;
	public ValueSource seventhHandler;
	public ValueSource eighthHandler;
	public ValueSource ninthHandler;
	public ValueSource tenthHandler;
}
