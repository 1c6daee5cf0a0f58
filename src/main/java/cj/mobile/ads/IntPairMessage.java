/*
 * Holds two optional int32 values plus the unknown bytes read with them; every instance shares one
 * ADAPTER, handed to BaseModel.
 */
package cj.mobile.ads;

/**
 * Two int32 fields; {@link IntPairMessageAdapter} reads and writes it.
 */
public final class IntPairMessage extends BaseModel {
    public static final MessageAdapter<IntPairMessage> ADAPTER = new IntPairMessageAdapter();

    /**
     * Null when the field was absent; then nothing is written for it.
     */
    public final Integer first;
    public final Integer second;

    public IntPairMessage(Integer first, Integer second, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.first = first;
        this.second = second;
    }
}
