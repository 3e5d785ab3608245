package unnamed;

import java.io.Serializable;

public final class Progress implements Serializable {
    public long currentBytes;
    public long totalBytes;

    @Override
    public final String toString() {
        return "Progress{currentBytes=" + this.currentBytes + ", totalBytes=" + this.totalBytes + '}';
    }
}
