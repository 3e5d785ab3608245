/*
 * Message holding a text, two flags and a level, with a default instance that the static block
 * builds and registers. dynamicMethod maps i - 1 of 0, 2, 3, 4 and 5 to byte 1, schema info, a new
 * message, a builder and the default instance, and throws NullPointerException for other codes.
 */
package unnamed;

public final class TextMessage extends ProtoMessage {
	private static final TextMessage DEFAULT_INSTANCE;
	private int bitField;
	private boolean enabledA;
	private boolean enabledB;
	private int level;
	private String text = "";

	@Override
	public final Object dynamicMethod(int i) {
		int i2 = i - 1;
		if (i2 != 0) {
			if (i2 != 2) {
				if (i2 != 3) {
					if (i2 != 4) {
						if (i2 != 5) {
							throw null;
						}
						return DEFAULT_INSTANCE;
					}
					return new TextMessageBuilder(DEFAULT_INSTANCE);
				}
				return new TextMessage();
			}
			return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
		}
		return (byte) 1;
	}

	public final String getText() {
		return this.text;
	}

	/**
	 * Bits 2, 4 and 8 report presence here, while setText sets bit 1.
	 */
	public final boolean hasFieldTwo() {
		return (this.bitField & 2) != 0;
	}

	public final boolean isEnabledA() {
		return this.enabledA;
	}

	public final boolean hasFieldThree() {
		return (this.bitField & 4) != 0;
	}

	public final boolean isEnabledB() {
		return this.enabledB;
	}

	public final boolean hasFieldFour() {
		return (this.bitField & 8) != 0;
	}

	public final int getLevel() {
		return this.level;
	}

	public final void setText(String text) {
		// getClass throws NullPointerException on null, so a null text is rejected before bit 1 is
		// set.
		text.getClass();
		this.bitField |= 1;
		this.text = text;
	}

	static {
		TextMessage defaultInstance = new TextMessage();
		DEFAULT_INSTANCE = defaultInstance;
		ProtoMessage.registerDefault(TextMessage.class, defaultInstance);
	}
}
