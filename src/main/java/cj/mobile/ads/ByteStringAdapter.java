package cj.mobile.ads;

import java.io.IOException;

public class ByteStringAdapter extends MessageAdapter {

    public ByteStringAdapter(WireType wireType, Class cls) {
        super(wireType, cls);
    }

    @Override // cj.mobile.ads.MessageAdapter
    public Object decode(MessageReader messageReader) throws IOException {
        long readLength = messageReader.readLength();
        ByteBuffer byteBuffer = (ByteBuffer) messageReader.source;
        byteBuffer.getClass();
        return new ByteString(byteBuffer.readByteArray(readLength));
    }

    @Override // cj.mobile.ads.MessageAdapter
    public void encode(MessageWriter messageWriter, Object obj) throws IOException {
        messageWriter.writeByteString((ByteString) obj);
    }

    @Override // cj.mobile.ads.MessageAdapter
    public int encodedSize(Object obj) {
        return ((ByteString) obj).size();
    }
}
