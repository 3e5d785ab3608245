/*
 * Wraps a byte array as an encoded value that can be sized, written through TaskHolder with the
 * fixed code 19, shown as text, and compared with other values by array contents.
 */
package unnamed;

import java.util.Arrays;

public final class BytesValue extends EncodedValue implements TextValue {

    public final byte[] bytes;

    @Override
    public final int computeSize(boolean message) {
        // The size depends only on the array length and the message flag, never on the byte
        // contents.
        return TaskHolder.lengthOf(bytes.length, message);
    }

    @Override
    public final void write(TaskHolder output, boolean message) {
        output.writeEncoded(19, message, bytes);
    }

    @Override
    public final String toString() {
        return ByteStrings.fromBytes(bytes);
    }

    @Override
    public final String asText() {
        return ByteStrings.fromBytes(bytes);
    }

    public BytesValue(String value) {
        this.bytes = ByteStrings.toBytes(value);
    }

    @Override
    public final boolean isNull() {
        return false;
    }

    @Override
    public final boolean matches(EncodedValue other) {
        // instanceof is false for null and for any other EncodedValue subtype, so those never
        // match.
        if (!(other instanceof BytesValue)) {
            return false;
        }
        BytesValue otherValue = (BytesValue) other;
        byte[] otherValue2 = otherValue.bytes;
        byte[] value = bytes;
        // Arrays.equals compares element by element, so two instances holding separate but equal
        // arrays match.
        return Arrays.equals(value, otherValue2);
    }

    @Override
    public final int hashCode() {
        return ArrayHashing.hashOf(bytes);
    }

    /**
     * Stores the caller's array as is without copying, so later changes to that array show through
     * in this value.
     */
    public BytesValue(byte[] bArr) {
        this.bytes = bArr;
    }
}
