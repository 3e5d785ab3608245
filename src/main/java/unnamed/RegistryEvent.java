package unnamed;

import java.util.List;

/**
 * The result of one shell command: its exit code and its stdout and stderr lines.
 */
public final class RegistryEvent {
    public final int code;
    public final List<String> out;
    public final List<String> err;

    public RegistryEvent(int code, List<String> out, List<String> err) {
        this.code = code;
        this.out = out;
        this.err = err;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
