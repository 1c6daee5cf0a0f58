/*
 * Converts an Impression to and from its wire form. decode keeps each field in a local until
 * nextTag returns -1, and appends each field it does not know to a ByteString. encode writes the
 * known fields, then those unknown bytes, and encodedSize must add up to exactly what encode
 * writes.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * Impression on the wire: 1 id, 2 slot, 3 bid floor, 4 secure, 5 block_dp, 6 block_hap (int32),
 * 7 is_screen (bool).
 */
public final class ImpressionAdapter extends MessageAdapter<Impression> {
    public ImpressionAdapter() {
        // Length-delimited, so an impression nested in another message is written with a length
        // prefix.
        super(WireType.LENGTH_DELIMITED, Impression.class);
    }

    @Override
    public Impression decode(MessageReader reader) throws IOException {
        String impressionId = null;
        // Slots 0 to 4 hold tags 2 to 6: slot, bid floor, secure, block_dp and block_hap; any that
        // is absent stays null.
        Integer[] ints = new Integer[5];
        Boolean isScreen = null;
        ByteString unknownFields = ByteString.EMPTY;
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            if (tag == 1) {
                impressionId = STRING.decode(reader);
            } else if (tag >= 2 && tag <= 6) {
                // For example, tag 4 goes to ints[2], which is secure; when a tag repeats, the
                // last value wins.
                ints[tag - 2] = INT32.decode(reader);
            } else if (tag == 7) {
                isScreen = BOOL.decode(reader);
            } else {
                // Any other tag, such as 8 or higher, is kept so it is written back.
                unknownFields = addUnknownField(reader, tag, unknownFields);
            }
        }
        reader.endMessage(token);
        return new Impression(impressionId, ints[0], ints[1], ints[2], ints[3], ints[4], isScreen, unknownFields);
    }

    @Override
    public void encode(MessageWriter writer, Impression value) throws IOException {
        STRING.encodeWithTag(writer, 1, value.impressionId);
        INT32.encodeWithTag(writer, 2, value.slot);
        INT32.encodeWithTag(writer, 3, value.bidFloor);
        INT32.encodeWithTag(writer, 4, value.secure);
        INT32.encodeWithTag(writer, 5, value.blockDp);
        INT32.encodeWithTag(writer, 6, value.blockHap);
        BOOL.encodeWithTag(writer, 7, value.isScreen);
        // Unknown bytes always come last, so a re-encoded message may order its fields differently
        // from its input.
        writer.writeByteString(value.unknownFields());
    }

    @Override
    public int encodedSize(Impression value) {
        // A null field adds 0 here, just as it writes nothing in encode.
        return STRING.encodedSizeWithTag(1, value.impressionId) + INT32.encodedSizeWithTag(2, value.slot)
                + INT32.encodedSizeWithTag(3, value.bidFloor) + INT32.encodedSizeWithTag(4, value.secure)
                + INT32.encodedSizeWithTag(5, value.blockDp) + INT32.encodedSizeWithTag(6, value.blockHap)
                + BOOL.encodedSizeWithTag(7, value.isScreen) + value.unknownFields().size();
    }
}
