/*
 * Reads and writes the interaction message, whose one known field is an int32. Any other tag met
 * while decoding is folded into unknownFields by addUnknownField and written back after field 1,
 * so a decode and encode round trip keeps fields this code does not know.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * How the user interacts with an ad beyond a tap: field 1 the interaction type.
 */
public final class AdInteraction extends BaseModel {
    public static final MessageAdapter<AdInteraction> ADAPTER = new MessageAdapter<AdInteraction>(WireType.LENGTH_DELIMITED, AdInteraction.class) {
        @Override
        public AdInteraction decode(MessageReader reader) throws IOException {
            // Stays null when the message carries no field 1.
            Integer type = null;
            ByteString unknownFields = ByteString.EMPTY;
            // Bounds reading to this message; the same token must reach endMessage once nextTag
            // gives -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    type = INT32.decode(reader);
                } else {
                    unknownFields = addUnknownField(reader, tag, unknownFields);
                }
            }
            reader.endMessage(token);
            return new AdInteraction(type, unknownFields);
        }

        @Override
        public void encode(MessageWriter writer, AdInteraction message) throws IOException {
            INT32.encodeWithTag(writer, 1, message.type);
            writer.writeByteString(message.unknownFields());
        }

        @Override
        public int encodedSize(AdInteraction message) {
            // Must match what encode writes: field 1 with its tag, then the raw unknown bytes.
            return INT32.encodedSizeWithTag(1, message.type) + message.unknownFields().size();
        }
    };

    public final Integer type;

    public AdInteraction(Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
    }
}
