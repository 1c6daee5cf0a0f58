/*
 * Describes one creative image, its URL and pixel size, and converts it to and from the wire form.
 * decode reads tags 1 to 3 into url, width and height and keeps other tags as raw bytes. encode
 * and encodedSize write back the same three fields plus those bytes.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * An image of a creative: field 1 URL, 2 width and 3 height in pixels.
 */
public final class AdImage extends BaseModel {
    public static final MessageAdapter<AdImage> ADAPTER = new MessageAdapter<AdImage>(WireType.LENGTH_DELIMITED, AdImage.class) {
        @Override
        public AdImage decode(MessageReader reader) throws IOException {
            String url = null;
            // Width and height are boxed so an absent field stays null; readers such as
            // AdData.valueOf turn that into 0.
            Integer width = null;
            Integer height = null;
            ByteString unknownFields = ByteString.EMPTY;
            long token = reader.beginMessage();
            // A repeated tag overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag == 1) {
                    url = STRING.decode(reader);
                } else if (tag == 2) {
                    width = INT32.decode(reader);
                } else if (tag == 3) {
                    height = INT32.decode(reader);
                } else {
                    unknownFields = addUnknownField(reader, tag, unknownFields);
                }
            }
            // endMessage takes the token from beginMessage to close this nested message.
            reader.endMessage(token);
            return new AdImage(url, width, height, unknownFields);
        }

        @Override
        public void encode(MessageWriter writer, AdImage message) throws IOException {
            STRING.encodeWithTag(writer, 1, message.url);
            INT32.encodeWithTag(writer, 2, message.width);
            INT32.encodeWithTag(writer, 3, message.height);
            writer.writeByteString(message.unknownFields());
        }

        @Override
        public int encodedSize(AdImage message) {
            // Must count exactly what encode writes, field by field, plus the unknown bytes.
            return STRING.encodedSizeWithTag(1, message.url) + INT32.encodedSizeWithTag(2, message.width)
                    + INT32.encodedSizeWithTag(3, message.height) + message.unknownFields().size();
        }
    };

    public final String url;
    public final Integer width;
    public final Integer height;

    public AdImage(String url, Integer width, Integer height, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
