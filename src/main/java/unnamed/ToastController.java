package unnamed;

/**
 * The user's DISABLE_TOAST switch: while set, the app shows no toast.
 */
public abstract class ToastController {
    public static volatile boolean disabled;
}
