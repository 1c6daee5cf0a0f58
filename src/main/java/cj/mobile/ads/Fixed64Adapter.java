/*
 * Reads and writes a value as a fixed 64-bit number through the shared reader and writer, and
 * reports a constant encoded size.
 */
package cj.mobile.ads;

import java.io.IOException;

public class Fixed64Adapter extends MessageAdapter {
   @Override
   public void encode(MessageWriter writer, Object value) throws IOException {
      // The value must be a Long; any other type fails the cast with ClassCastException.
      writer.writeFixed64((Long) value);
   }

   // Fixed 64-bit values always take eight bytes.
   @Override
   public int encodedSize(Object value) { return 8; }

    @Override
    public Object decode(MessageReader reader) throws IOException {
        return reader.readFixed64();
    }

   public Fixed64Adapter(WireType wireType, Class type) {
      super(wireType, type);
   }

}
