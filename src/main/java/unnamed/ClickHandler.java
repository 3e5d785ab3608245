package unnamed;

import net.brirenex.auto.AutoService;

/**
 * Sends the script's gestures to the device through the shell's input tool.
 */
public final class ClickHandler {
    public final AutoService service;
    /** The screen size as a KeyValuePair(width, height). */
    public final LazyHandler screenSizeLazy = new LazyHandler(new SystemValueSupplier(1));

    public ClickHandler(AutoService service) {
        this.service = service;
    }

    public void executeClick(Gesture gesture) {
        String command;
        if ("SWIPE".equals(gesture.type)) {
            command = "input swipe " + Math.round(gesture.start.x) + " " + Math.round(gesture.start.y) + " "
                    + Math.round(gesture.end.x) + " " + Math.round(gesture.end.y);
        } else {
            command = "input tap " + Math.round(gesture.start.x) + " " + Math.round(gesture.start.y);
        }
        Log2.info("ClickHandler", "[executeClick] " + command);
        ShellExecutor.execute(command, null, null, null);
    }
}
