/*
 * Handles Long message values by delegating decoding, size calculation and encoding to the long
 * helpers of MessageReader and MessageWriter; wire type and class go to the superclass.
 */
package cj.mobile.ads;

import java.io.IOException;

public class LongAdapter extends MessageAdapter<Long> {

    @Override
    public Long decode(MessageReader reader) throws IOException {
        return reader.readLong();
    }

    @Override
    public int encodedSize(Long value) {
        return MessageWriter.longSize(value);
    }

    @Override
    public void encode(MessageWriter writer, Long value) throws IOException {
        writer.writeLong(value);
    }

    public LongAdapter(WireType wireType, Class<Long> type) {
        super(wireType, type);
    }

}
