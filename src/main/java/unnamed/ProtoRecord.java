/*
 * Defines a lite message record with an integer status, a boolean flag and three strings, each
 * guarded by its own presence bit in bitField. A single default instance is created and registered
 * when the class loads. dispatch answers the framework's numbered requests with that instance, a
 * new instance, a builder or a schema descriptor.
 */
package unnamed;

public final class ProtoRecord extends LiteMessage {
    private static final ProtoRecord DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 for status, 2 for enabled, 4 for name, 8 for value and 0x10 for detail.
     */
    private int bitField;
    private int status;
    private boolean enabled;
    private String name = "";
    private String value = "";
    private String detail = "";

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        LiteMessage.registerDefaultInstance(ProtoRecord.class, protoRecord);
    }

    @Override // unnamed.LiteMessage
    public final Object dispatch(int operation) {
        // Operation numbers are shifted down by one. Operation 1 returns the initialized marker, 3
        // a MessageInfo, 4 a fresh record, 5 a builder and 6 the default. Operation 2 and any
        // unlisted number throw NullPointerException through throw null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // StatusVerifier.INSTANCE sits in the third slot of the field table that is paired
                // with the default instance.
                Object[] fields = {"", "", StatusVerifier.INSTANCE, "", "", "", ""};
                ProtoRecord defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", fields);
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final boolean hasStatus() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 2) != 0;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean hasName() {
        return (this.bitField & 4) != 0;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasValue() {
        return (this.bitField & 8) != 0;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean hasDetail() {
        return (this.bitField & 0x10) != 0;
    }

    public final String getDetail() {
        return this.detail;
    }

    // Maps the stored value 0..4 to 1..5; anything else maps to 1.
    public final int getStatus() {
        int stored = this.status;
        // For a stored 2, the nested branches leave result set to 3.
        int result = 1;
        if (stored != 0) {
            result = 2;
            if (stored != 1) {
                if (stored != 2) {
                    result = 4;
                    if (stored != 3) {
                        return stored != 4 ? 1 : 5;
                    }
                } else {
                    result = 3;
                }
            }
        }
        return result;
    }
}
