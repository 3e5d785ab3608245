/*
 * Answers, for a message class, whether it is supported and its metadata.
 */
package unnamed;

public interface MessageInfoSource {
    MessageMetadata createMessageInfo(Class messageType);

    boolean isSupported(Class messageType);
}
