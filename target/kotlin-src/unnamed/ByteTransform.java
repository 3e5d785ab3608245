package unnamed;

/**
 * Maps the bytes data[offset, offset + length) to a result array.
 */
public interface ByteTransform {
   byte[] transform(byte[] data, int offset, int length);
}
