package cj.mobile.ads;

import java.io.IOException;

public class LongAdapter extends MessageAdapter<Long> {

    @Override
    public Long decode(MessageReader reader) throws IOException {
        return reader.readLong();
    }

    @Override
    public int encodedSize(Long l) {
        // Size and writing both go through MessageWriter, so encodedSize matches the bytes
        // written.
        return MessageWriter.longSize(l);
    }

    @Override
    public void encode(MessageWriter writer, Long l) throws IOException {
        writer.writeLong(l);
    }

    public LongAdapter(WireType type, Class<Long> classType) {
        super(type, classType);
    }

}
