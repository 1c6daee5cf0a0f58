/*
 * Converts AdMeta to and from a tagged, length-delimited wire format. Tag 1 is the string name,
 * tag 2 is the int32 values field and tag 3 is the int32 extra field. Any other tag is kept as raw
 * bytes, so a decode followed by an encode writes those fields back out. The encode and
 * encodedSize methods go through the same fields in the same order, so the size they report
 * matches what encode writes.
 */
package cj.mobile.ads;

import java.io.EOFException;
import java.io.IOException;

public final class AdMetaAdapter extends MessageAdapter {

    public AdMetaAdapter() {
        super(WireType.LENGTH_DELIMITED, AdMeta.class);
    }

    @Override
    public Object decode(MessageReader messageReader) throws IOException {
        ByteString unknownFields = ByteString.EMPTY;
        // Limits reading to this message; the token must go back to endMessage once the tags run
        // out.
        long token = messageReader.beginMessage();
        // The buffer and its writer are only created when the first unknown tag appears, so
        // messages that use tags 1 to 3 alone never allocate one.
        ByteBuffer byteBuffer = null;
        Integer extra = null;
        Integer values = null;
        String name = null;
        MessageWriter messageWriter = null;
        while (true) {
            int tag = messageReader.nextTag();
            // nextTag returns -1 at the end of the limited region.
            if (tag == -1) {
                break;
            }
            // When a known tag repeats, the last value read replaces the earlier ones, and a field
            // that is never read stays null.
            if (tag != 1) {
                if (tag != 2) {
                    if (tag != 3) {
                        // unknown tags are collected as raw bytes
                        WireType wireType = messageReader.peekFieldEncoding;
                        Object value = wireType.rawAdapter().decode(messageReader);
                        if (byteBuffer == null) {
                            byteBuffer = new ByteBuffer();
                            messageWriter = new MessageWriter(byteBuffer);
                            try {
                                // The writer targets an in-memory buffer, so an IOException here
                                // is not expected and is turned into an AssertionError.
                                messageWriter.writeByteString(unknownFields);
                            } catch (IOException e) {
                                throw new AssertionError();
                            }
                            unknownFields = ByteString.EMPTY;
                        }
                        try {
                            // Each unknown field is re-encoded with its own tag and wire type, so
                            // the saved bytes can be appended unchanged when encoding.
                            wireType.rawAdapter().encodeWithTag(messageWriter, tag, value);
                        } catch (IOException e) {
                            throw new AssertionError();
                        }
                    } else {
                        extra = messageReader.readVarint32();
                    }
                } else {
                    values = messageReader.readVarint32();
                }
            } else {
                name = MessageAdapter.STRING.decode(messageReader);
            }
        }
        // endMessage must get the token from beginMessage, and it runs only after nextTag has
        // signalled the end with -1.
        messageReader.endMessage(token);
        if (byteBuffer != null) {
            byte[] bytes;
            try {
                // The whole buffer is read out in one call, and its size is the exact number of
                // bytes the unknown fields wrote.
                bytes = byteBuffer.readByteArray(byteBuffer.size);
            } catch (EOFException e) {
                throw new AssertionError(e);
            }
            unknownFields = new ByteString(bytes);
        }
        return new AdMeta(name, values, extra, unknownFields);
    }

    @Override
    public void encode(MessageWriter messageWriter, Object obj) throws IOException {
        AdMeta adMeta = (AdMeta) obj;
        MessageAdapter.STRING.encodeWithTag(messageWriter, 1, adMeta.name);
        MessageAdapter.INT32.encodeWithTag(messageWriter, 2, adMeta.values);
        MessageAdapter.INT32.encodeWithTag(messageWriter, 3, adMeta.extra);
        // Unknown fields are written last, after the three known tags, whatever their position was
        // in the input.
        messageWriter.writeByteString(adMeta.unknownFields());
    }

    @Override
    public int encodedSize(Object obj) {
        AdMeta adMeta = (AdMeta) obj;
        // The size is the sum of the three tagged fields plus the stored unknown bytes, matching
        // what encode writes.
        return MessageAdapter.STRING.encodedSizeWithTag(1, adMeta.name) + MessageAdapter.INT32.encodedSizeWithTag(2, adMeta.values) + MessageAdapter.INT32.encodedSizeWithTag(3, adMeta.extra) + adMeta.unknownFields().size();
    }
}
