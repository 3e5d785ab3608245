package unnamed;

public interface Stoppable extends Handle {

    void stop();
}
