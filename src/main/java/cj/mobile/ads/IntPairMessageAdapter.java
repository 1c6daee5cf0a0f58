/*
 * Encodes and decodes IntPairMessage as a length-delimited message with two int32 fields, tag 1
 * for first and tag 2 for second, and carries every other field through unchanged as raw bytes.
 */
package cj.mobile.ads;

import java.io.EOFException;
import java.io.IOException;

public final class IntPairMessageAdapter extends MessageAdapter {
    public IntPairMessageAdapter() {
        super(WireType.LENGTH_DELIMITED, IntPairMessage.class);
    }

    @Override
    public int encodedSize(Object obj) {
        IntPairMessage message = (IntPairMessage) obj;
        // Must stay in step with encode: both fields with their tags, plus the stored
        // unknown-field bytes.
        return MessageAdapter.INT32.encodedSizeWithTag(1, message.first) + MessageAdapter.INT32.encodedSizeWithTag(2, message.second) + message.unknownFields().size();
    }

    @Override
    public void encode(MessageWriter protoWriter, Object obj) throws IOException {
        IntPairMessage message = (IntPairMessage) obj;
        MessageAdapter.INT32.encodeWithTag(protoWriter, 1, message.first);
        MessageAdapter.INT32.encodeWithTag(protoWriter, 2, message.second);
        protoWriter.writeByteString(message.unknownFields());
    }

    @Override
    public Object decode(MessageReader protoReader) throws IOException {
        // These stay null when their tag is absent; if a tag repeats, the last value read wins.
        Integer first = null;
        ByteBuffer byteBuffer = null;
        MessageWriter protoWriter = null;
        Integer second = null;
        ByteString unknownFields = ByteString.EMPTY;
        // The token from beginMessage must be passed back to endMessage once the tags run out.
        long token = protoReader.beginMessage();
        while (true) {
            int tag = protoReader.nextTag();
            // -1 signals the end of this message's fields.
            if (tag == -1) {
                break;
            } else if (tag == 1) {
                first = protoReader.readVarint32();
            } else if (tag == 2) {
                second = protoReader.readVarint32();
            } else {
                // Unknown fields are copied into a buffer and kept with the message
                WireType encoding = protoReader.peekFieldEncoding;
                Object value = encoding.rawAdapter().decode(protoReader);
                if (byteBuffer == null) {
                    byteBuffer = new ByteBuffer();
                    protoWriter = new MessageWriter(byteBuffer);
                    try {
                        protoWriter.writeByteString(unknownFields);
                        unknownFields = ByteString.EMPTY;
                    } catch (IOException e) {
                        throw new AssertionError();
                    }
                }
                try {
                    // Each unknown field is rewritten under its original tag with the encoding it
                    // arrived in, so unknown fields keep their order.
                    encoding.rawAdapter().encodeWithTag(protoWriter, tag, value);
                } catch (IOException e) {
                    throw new AssertionError();
                }
            }
        }
        protoReader.endMessage(token);
        // Without unknown fields the result keeps ByteString.EMPTY.
        if (byteBuffer != null) {
            try {
                unknownFields = new ByteString(byteBuffer.readByteArray(byteBuffer.size));
            } catch (EOFException e) {
                throw new AssertionError(e);
            }
        }
        return new IntPairMessage(first, second, unknownFields);
    }
}
