package unnamed;

public interface ChangeListener {
    void onModeChanged(boolean changed, boolean notify);
}
