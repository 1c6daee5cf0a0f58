/*
 * Wraps one text value, a title or a description, in a message that converts to and from the wire
 * form, keeping unrecognised tags for re-encoding.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * A text of an {@link AdResponse} (its title or description): field 1 value.
 */
public final class AdExtra extends BaseModel {
    public static final MessageAdapter<AdExtra> ADAPTER = new MessageAdapter<AdExtra>(WireType.LENGTH_DELIMITED, AdExtra.class) {
        @Override
        public AdExtra decode(MessageReader reader) throws IOException {
            // Stays null when tag 1 is absent; if tag 1 repeats, the last value wins.
            String value = null;
            ByteString unknownFields = ByteString.EMPTY;
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    value = STRING.decode(reader);
                } else {
                    // Unknown tags are collected so encode can write them back after the value.
                    unknownFields = addUnknownField(reader, tag, unknownFields);
                }
            }
            reader.endMessage(token);
            return new AdExtra(value, unknownFields);
        }

        @Override
        public void encode(MessageWriter writer, AdExtra message) throws IOException {
            STRING.encodeWithTag(writer, 1, message.value);
            writer.writeByteString(message.unknownFields());
        }

        @Override
        public int encodedSize(AdExtra message) {
            // Must equal what encode writes: the tagged value plus the unknown bytes.
            return STRING.encodedSizeWithTag(1, message.value) + message.unknownFields().size();
        }
    };

    public final String value;

    public AdExtra(String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.value = value;
    }
}
