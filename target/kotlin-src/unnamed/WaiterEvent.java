package unnamed;

/**
 * Wraps one WaiterInfo. toString prints it with a "WaiterEB" label.
 */
public final class WaiterEvent {
   public final WaiterInfo waiter;

   @Override
   public final String toString() {
      return "WaiterEB(" + this.waiter + ")";
   }

   public WaiterEvent(WaiterInfo waiter) {
      this.waiter = waiter;
   }
}
