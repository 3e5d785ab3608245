package unnamed;

/** The data a Sink is given to write. */
public class Buffer {
}
