/*
 * Holds an ad's show and click tracking URL lists and converts them to and from the wire form.
 * Each occurrence of tag 1 or 2 adds one URL, so the lists keep the order the URLs arrive in.
 * Unrecognised tags are carried through to encode.
 */
package cj.mobile.ads;

import java.io.IOException;
import java.util.List;

/**
 * The tracking URLs of an ad: field 1 (repeated) those to call when it shows, 2 (repeated) those
 * to call when it is clicked.
 */
public final class AdEvents extends BaseModel {
    public static final MessageAdapter<AdEvents> ADAPTER = new MessageAdapter<AdEvents>(WireType.LENGTH_DELIMITED, AdEvents.class) {
        @Override
        public AdEvents decode(MessageReader reader) throws IOException {
            // Both lists start empty, so an answer without tracking URLs yields empty lists rather
            // than null.
            List<String> showUrls = ObjectUtil.newList();
            List<String> clickUrls = ObjectUtil.newList();
            ByteString unknownFields = ByteString.EMPTY;
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    showUrls.add(STRING.decode(reader));
                } else if (tag == 2) {
                    clickUrls.add(STRING.decode(reader));
                } else {
                    // Other tags are kept as raw bytes and written back after the two lists.
                    unknownFields = addUnknownField(reader, tag, unknownFields);
                }
            }
            reader.endMessage(token);
            return new AdEvents(showUrls, clickUrls, unknownFields);
        }

        @Override
        public void encode(MessageWriter writer, AdEvents message) throws IOException {
            STRING.asRepeated().encodeWithTag(writer, 1, message.showUrls);
            STRING.asRepeated().encodeWithTag(writer, 2, message.clickUrls);
            writer.writeByteString(message.unknownFields());
        }

        @Override
        public int encodedSize(AdEvents message) {
            // Sums the same three parts encode writes.
            return STRING.asRepeated().encodedSizeWithTag(1, message.showUrls)
                    + STRING.asRepeated().encodedSizeWithTag(2, message.clickUrls) + message.unknownFields().size();
        }
    };

    public final List<String> showUrls;
    public final List<String> clickUrls;

    public AdEvents(List<String> showUrls, List<String> clickUrls, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.showUrls = showUrls;
        this.clickUrls = clickUrls;
    }
}
