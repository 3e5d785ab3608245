package unnamed;

/** A Sink's time limit. */
public class Timeout {
}
