/*
 * A stream whose first close records the error code and wakes waiting threads; later closes change
 * nothing.
 */
package unnamed;

import java.io.IOException;

public class Http2Stream {
    public long writeBytesMaximum;
    public ErrorCode errorCode;

    public synchronized void close(ErrorCode code, IOException cause) throws IOException {
        if (errorCode == null) {
            errorCode = code;
            notifyAll();
        }
    }
}
