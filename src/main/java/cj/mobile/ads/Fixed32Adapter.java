/*
 * Reads and writes an Integer as four fixed bytes. encode casts the value and writes it, decode
 * reads it back, and encodedSize gives four.
 */
package cj.mobile.ads;

import java.io.IOException;

public class Fixed32Adapter extends MessageAdapter {
    public Fixed32Adapter(WireType wireType, Class type) {
        super(wireType, type);
    }

    @Override
    public int encodedSize(Object obj) {
        Integer value = (Integer) obj;
        return 4;
    }

    @Override
    public void encode(MessageWriter writer, Object obj) throws IOException {
        writer.writeFixed32((Integer) obj);
    }

    @Override
    public Object decode(MessageReader reader) throws IOException {
        return reader.readFixed32();
    }
}
