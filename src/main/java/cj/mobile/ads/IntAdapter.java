package cj.mobile.ads;

import java.io.IOException;

public class IntAdapter extends MessageAdapter {
    public IntAdapter(WireType syntax, Class type) {
        super(syntax, type);
    }

    @Override
    public int encodedSize(Object obj) {
        Integer value = (Integer) obj;
        return 4;
    }

    @Override
    public void encode(MessageWriter protoWriter, Object obj) throws IOException {
        protoWriter.writeFixed32(((Integer) obj).intValue());
    }

    @Override
    public Object decode(MessageReader protoReader) throws IOException {
        return Integer.valueOf(protoReader.readFixed32());
    }
}
