/*
 * Reads and writes the text item message, whose fields 1 and 2 are strings. Any other tag is
 * gathered by addUnknownField into unknownFields, which encode appends after the two known fields,
 * so it survives a round trip. A field the message lacks decodes to null, which AdSpecData turns
 * into an empty string.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * A text item of an {@link AdResponse}: field 1 name, 2 text.
 */
public final class AdSpec extends BaseModel {
    public static final MessageAdapter<AdSpec> ADAPTER = new MessageAdapter<AdSpec>(WireType.LENGTH_DELIMITED, AdSpec.class) {
        @Override
        public AdSpec decode(MessageReader reader) throws IOException {
            String name = null;
            String text = null;
            ByteString unknownFields = ByteString.EMPTY;
            // Limits reads to this message's bytes; nextTag returns -1 at their end, and the token
            // goes back to endMessage after the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    name = STRING.decode(reader);
                } else if (tag == 2) {
                    text = STRING.decode(reader);
                } else {
                    unknownFields = addUnknownField(reader, tag, unknownFields);
                }
            }
            reader.endMessage(token);
            return new AdSpec(name, text, unknownFields);
        }

        @Override
        public void encode(MessageWriter writer, AdSpec message) throws IOException {
            STRING.encodeWithTag(writer, 1, message.name);
            STRING.encodeWithTag(writer, 2, message.text);
            writer.writeByteString(message.unknownFields());
        }

        @Override
        public int encodedSize(AdSpec message) {
            // Mirrors encode term by term: both tagged strings plus the raw unknown bytes.
            return STRING.encodedSizeWithTag(1, message.name) + STRING.encodedSizeWithTag(2, message.text)
                    + message.unknownFields().size();
        }
    };

    public final String name;
    public final String text;

    public AdSpec(String name, String text, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.text = text;
    }
}
