/*
 * Holds a settings record with a mode, an enabled flag, a ratio, a title, a label, an item list
 * and a bit field of presence flags read by three has-methods. The static initializer builds the
 * single default instance and passes it with the class to v12.m. The o method uses a numeric
 * selector to return that instance, new instances, or objects built around it.
 */
package unnamed;

import java.util.List;

public final class SettingsMessage extends v12 {
    private static final SettingsMessage DEFAULT_INSTANCE;
    /**
     * Presence flags: bit 4 backs hasNote, bit 8 hasBit8 and bit 16 hasBit16.
     */
    private int bitField0;
    private int mode;
    private boolean enabled;
    private double ratio;
    private String title_ = "";
    private String label_ = "";
    private e22 items_ = j32.q;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        v12.m(SettingsMessage.class, settingsMessage);
    }

    @Override // unnamed.v12
    public final Object o(int method) {
        // Selectors are offset by one, so 1 gives the byte 1, 3 a k32, 4 a new instance, 5 a zu1
        // and 6 the default instance; 2 and any other value reach the throwing default.
        int method2 = method - 1;
        return switch (method2) {
            case 0 -> (byte) 1;
            case 2 -> new k32(DEFAULT_INSTANCE, "", new Object[] { "", "", av1.o, "", SettingsMessage.class, "", "", "", "" });
            case 3 -> new SettingsMessage();
            case 4 -> new zu1(DEFAULT_INSTANCE);
            case 5 -> DEFAULT_INSTANCE;
            default -> throw null;
        };
    }

    public List getItems() {
        return items_;
    }

    public String getTitle() {
        return title_;
    }

    public boolean hasNote() {
        return (bitField0 & 4) != 0;
    }

    public String getLabel() {
        return label_;
    }

    public boolean hasBit8() {
        return (bitField0 & 8) != 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasBit16() {
        return (bitField0 & 16) != 0;
    }

    public double getRatio() {
        return ratio;
    }

    // Maps the stored mode to its code; unknown values fall back to 1.
    public int getModeCode() {
        int result;
        switch (mode) {
            case 0 -> result = 1;
            case 1 -> result = 2;
            case 2 -> result = 3;
            case 3 -> result = 4;
            case 4 -> result = 5;
            default -> result = 0;
        };
        // For example, mode 3 maps to 4, while mode 9 takes the default 0 and so returns 1.
        return result == 0 ? 1 : result;
    }
}
