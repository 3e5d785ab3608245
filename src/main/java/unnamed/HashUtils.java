/*
 * Computes a file's MD5 digest as lower-case hex text, reading the file in 8 KB chunks and turning
 * any read or digest failure into an empty string.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    /** The file's MD5 in lower-case hex, "" when it cannot be read. */
    public static String fileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // At end of stream read returns -1, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so each of the 16 digest bytes gives exactly two
                // characters; a negative byte such as -1 comes out as ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
