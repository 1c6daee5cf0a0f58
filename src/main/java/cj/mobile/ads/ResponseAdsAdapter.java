package cj.mobile.ads;

import java.io.EOFException;
import java.io.IOException;

/**
 * Encodes IntPairMessage: field 1 is first and field 2 is second, both int32.
 */
public final class ResponseAdsAdapter extends ModelContext {
    public ResponseAdsAdapter() {
        super(WireSyntax.LENGTH_DELIMITED, IntPairMessage.class);
    }

    @Override
    public int encodedSize(Object obj) {
        IntPairMessage message = (IntPairMessage) obj;
        // Must match write: both tagged fields plus the raw unknown bytes.
        return ModelContext.INT32.encodedSizeWithTag(1, message.first) + ModelContext.INT32.encodedSizeWithTag(2, message.second) + message.unknownFields().size();
    }

    @Override
    public void write(ProtoWriter protoWriter, Object obj) throws IOException {
        IntPairMessage message = (IntPairMessage) obj;
        ModelContext.INT32.encodeWithTag(protoWriter, 1, message.first);
        ModelContext.INT32.encodeWithTag(protoWriter, 2, message.second);
        // Unknown bytes are written after the known fields, so re-encoding keeps them.
        protoWriter.writeBytes(message.unknownFields());
    }

    @Override
    public Object read(ProtoReader protoReader) throws IOException {
        Integer first = null;
        ByteBuffer byteBuffer = null;
        ProtoWriter protoWriter = null;
        Integer second = null;
        ModelConfig unknownFields = ModelConfig.EMPTY;
        long token = protoReader.beginMessage();
        while (true) {
            int tag = protoReader.nextTag();
            // -1 marks the end of this message.
            if (tag == -1) {
                break;
            } else if (tag == 1) {
                // If a tag repeats, the last value wins.
                first = protoReader.readVarint32();
            } else if (tag == 2) {
                second = protoReader.readVarint32();
            } else {
                // Unknown fields are copied into a buffer and kept with the message
                WireSyntax encoding = protoReader.peekedEncoding;
                Object value = encoding.rawAdapter().read(protoReader);
                // The buffer is created on the first unknown field. Any unknown fields already
                // held are written into it first.
                if (byteBuffer == null) {
                    byteBuffer = new ByteBuffer();
                    protoWriter = new ProtoWriter(byteBuffer);
                    try {
                        protoWriter.writeBytes(unknownFields);
                        unknownFields = ModelConfig.EMPTY;
                    } catch (IOException e) {
                        // Writes go to an in-memory buffer, so an IOException is treated as
                        // impossible.
                        throw new AssertionError();
                    }
                }
                try {
                    encoding.rawAdapter().encodeWithTag(protoWriter, tag, value);
                } catch (IOException e2) {
                    throw new AssertionError();
                }
            }
        }
        // Must pair with the token from beginMessage.
        protoReader.endMessage(token);
        Object adapter = IntPairMessage.ADAPTER;
        if (byteBuffer != null) {
            try {
                unknownFields = new ModelConfig(byteBuffer.readByteArray(byteBuffer.size));
            } catch (EOFException e3) {
                throw new AssertionError(e3);
            }
        }
        // Fields absent from the input stay null.
        return new IntPairMessage(first, second, unknownFields);
    }
}
