/*
 * Message with a shared default instance that the static block builds and registers. newBuilder
 * derives builders from that instance, and dynamicMethod hands out defaults, builders, new
 * instances and schema info by code. Some fields record their presence as bits in bitField, and
 * list items are replaced in place through setItem.
 */
package unnamed;

import java.util.List;

public final class SessionProto extends ProtoMessage {
	private static final SessionProto DEFAULT_INSTANCE;
	private int bitField;
	private int count;
	private boolean enabledFlag;
	private ProtoList items;
	private String name;
	private ProtoRecord nestedConfig;
	private boolean flagI;
	private boolean flagJ;
	private boolean flagK;

	public static SessionProtoBuilder newBuilder() {
		return (SessionProtoBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public final boolean isFlagK() {
		return this.flagK;
	}

	public final void setName(String name) {
		this.name = name;
		// Bit 2 marks name as set. hasBitField tests bit 1, and the other has methods test 8 and
		// 0x40.
		this.bitField |= 2;
	}

	public final void setItem(int i, SessionItem item) {
		ProtoList list = this.items;
		// An immutable list, such as the shared empty one from the constructor, is first replaced
		// by withCapacity of twice its size and stored back, so later calls write to that list.
		if (!((AbstractProtoList) list).isMutable) {
			list = list.withCapacity(list.size() * 2);
			this.items = list;
		}
		list.set(i, item);
	}

	/**
	 * Dispatches on i - 1: 0 gives byte 1, 2 schema info, 3 a new message, 4 a builder and 5 the
	 * default instance. Other codes reach throw null, which throws NullPointerException. For
	 * example, i = 4 gives i2 = 3 and a new SessionProto.
	 */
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
					return new SessionProtoBuilder(DEFAULT_INSTANCE);
				}
				return new SessionProto();
			}
			return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", SessionItem.class, "", "", "", "", ""});
		}
		return (byte) 1;
	}

	public final boolean hasBitField() {
		return (this.bitField & 1) != 0;
	}

	public final int getCount() {
		return this.count;
	}

	public final String getName() {
		return this.name;
	}

	public final List getItems() {
		return this.items;
	}

	public final int getItemCount() {
		return this.items.size();
	}

	public final SessionItem getItem(int i) {
		return (SessionItem) this.items.get(i);
	}

	public final boolean hasNestedConfig() {
		return (this.bitField & 8) != 0;
	}

	public final ProtoRecord getNestedConfig() {
		ProtoRecord protoRecord = this.nestedConfig;
		// 检查 nestedConfig 是否为空，如果为空，返回默认的配置实例
		return protoRecord == null ? ProtoRecord.getDefaultInstance() : protoRecord;
	}

	public final boolean isFlagI() {
		return this.flagI;
	}

	public final boolean isFlagJ() {
		return this.flagJ;
	}

	public final boolean hasEnabledFlag() {
		return (this.bitField & 0x40) != 0;
	}

	static {
		SessionProto sessionProto = new SessionProto();
		DEFAULT_INSTANCE = sessionProto;
		ProtoMessage.registerDefault(SessionProto.class, sessionProto);
	}

	public SessionProto() {
		// A fresh instance starts with an empty name and the shared empty list, so getName and
		// getItems return non-null values before anything is set.
		this.name = "";
		this.items = ProtoArrayList.EMPTY;
	}
}
