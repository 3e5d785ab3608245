/*
 * A method-free type for the metadata MessageInfoSource returns.
 */
package unnamed;

public interface MessageMetadata {
}
