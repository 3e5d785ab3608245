/*
 * Wraps a Handle reference in a final field for later use.
 */
package unnamed;

public final class ServiceInit {
    public final Handle handle;

    public ServiceInit(Handle handle) {
        this.handle = handle;
    }
}
