package cj.mobile.ads;

/**
 * How a field's value is laid out on the wire; the number is the low three bits of its tag.
 */
public enum WireType {
    VARINT(0), FIXED64(1), LENGTH_DELIMITED(2), FIXED32(5);

    private static final MessageAdapter VARINT_ADAPTER = new LongAdapter(VARINT, Long.class);
    private static final MessageAdapter FIXED64_ADAPTER = new Fixed64Adapter(FIXED64, Long.class);
    private static final MessageAdapter BYTES_ADAPTER =
            new ByteStringAdapter(LENGTH_DELIMITED, ByteString.class);
    private static final MessageAdapter FIXED32_ADAPTER = new Fixed32Adapter(FIXED32, Integer.class);

    final int value;

    WireType(int value) {
        this.value = value;
    }

    static WireType of(int value) {
        for (WireType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * The adapter that reads a field of this encoding whose meaning is not known and writes it
     * back unchanged.
     */
    public MessageAdapter rawAdapter() {
        switch (this) {
            case VARINT:
                return VARINT_ADAPTER;
            case FIXED64:
                return FIXED64_ADAPTER;
            case FIXED32:
                return FIXED32_ADAPTER;
            default:
                return BYTES_ADAPTER;
        }
    }
}
