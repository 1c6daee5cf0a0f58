/*
 * Adapts ByteString values to the message wire format: decode reads a length and then exactly that
 * many bytes, while encode and encodedSize deal only with the bytes themselves.
 */
package cj.mobile.ads;

import java.io.IOException;

public class ByteStringAdapter extends MessageAdapter {

    public ByteStringAdapter(WireType wireType, Class cls) {
        super(wireType, cls);
    }

    @Override // cj.mobile.ads.MessageAdapter
    public Object decode(MessageReader messageReader) throws IOException {
        long length = messageReader.readLength();
        return new ByteString(messageReader.source.readByteArray(length));
    }

    @Override // cj.mobile.ads.MessageAdapter
    public void encode(MessageWriter messageWriter, Object obj) throws IOException {
        messageWriter.writeByteString((ByteString) obj);
    }

    @Override // cj.mobile.ads.MessageAdapter
    public int encodedSize(Object obj) {
        // The size leaves out any length prefix, matching encode, which writes only the bytes.
        return ((ByteString) obj).size();
    }
}
