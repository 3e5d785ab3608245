/*
 * Receives a shell command's RegistryEvent once the command has finished.
 */
package unnamed;

public interface ShellCallback {
    void onResult(RegistryEvent result);
}
