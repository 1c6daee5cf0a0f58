/*
 * Holds one creative's fields and converts them to and from the wire form. decode reads tags until
 * nextTag gives -1, and each known tag fills a local. Any other tag has its bytes added to
 * unknownFields. encode writes each field under its own tag and then appends the unknown bytes as
 * they were read. encodedSize adds up the same pieces, so it must stay in step with encode.
 */
package cj.mobile.ads;

import java.io.IOException;
import java.util.List;

/**
 * What a creative shows: fields 1 title, 2 description, 3 (repeated) images, 4 call-to-action
 * text, 5 pattern type, 6 video URL.
 */
public final class CreativeMarkup extends BaseModel {
    public static final MessageAdapter<CreativeMarkup> ADAPTER = new MessageAdapter<CreativeMarkup>(WireType.LENGTH_DELIMITED, CreativeMarkup.class) {
        @Override
        public CreativeMarkup decode(MessageReader reader) throws IOException {
            String title = null;
            String desc = null;
            // The list starts empty, so a message with no tag-3 entries decodes to an empty list,
            // not null.
            List<AdImage> images = ObjectUtil.newList();
            String ctaText = null;
            Integer patternType = null;
            String videoUrl = null;
            ByteString unknownFields = ByteString.EMPTY;
            // The token from beginMessage is handed back to endMessage once the tags run out.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: title = STRING.decode(reader); break;
                    case 2: desc = STRING.decode(reader); break;
                    case 3: images.add(AdImage.ADAPTER.decode(reader)); break;
                    case 4: ctaText = STRING.decode(reader); break;
                    case 5: patternType = INT32.decode(reader); break;
                    case 6: videoUrl = STRING.decode(reader); break;
                    // Tags this adapter does not know are kept, so encoding the message again
                    // writes them back out.
                    default: unknownFields = addUnknownField(reader, tag, unknownFields);
                }
            }
            reader.endMessage(token);
            return new CreativeMarkup(title, desc, images, ctaText, patternType, videoUrl, unknownFields);
        }

        @Override
        public void encode(MessageWriter writer, CreativeMarkup message) throws IOException {
            STRING.encodeWithTag(writer, 1, message.title);
            STRING.encodeWithTag(writer, 2, message.desc);
            // Each image is written as its own tag-3 entry through the repeated form of AdImage's
            // adapter.
            AdImage.ADAPTER.asRepeated().encodeWithTag(writer, 3, message.images);
            STRING.encodeWithTag(writer, 4, message.ctaText);
            INT32.encodeWithTag(writer, 5, message.patternType);
            STRING.encodeWithTag(writer, 6, message.videoUrl);
            // Unknown fields go last, after every known tag.
            writer.writeByteString(message.unknownFields());
        }

        @Override
        public int encodedSize(CreativeMarkup message) {
            // Every term here matches one write in encode, and the unknown bytes count at their
            // raw size.
            return STRING.encodedSizeWithTag(1, message.title) + STRING.encodedSizeWithTag(2, message.desc)
                    + AdImage.ADAPTER.asRepeated().encodedSizeWithTag(3, message.images)
                    + STRING.encodedSizeWithTag(4, message.ctaText) + INT32.encodedSizeWithTag(5, message.patternType)
                    + STRING.encodedSizeWithTag(6, message.videoUrl) + message.unknownFields().size();
        }
    };

    public final String title;
    public final String desc;
    public final List<AdImage> images;
    public final String ctaText;
    public final Integer patternType;
    public final String videoUrl;

    public CreativeMarkup(String title, String desc, List<AdImage> images, String ctaText, Integer patternType,
                          String videoUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.desc = desc;
        this.images = images;
        this.ctaText = ctaText;
        this.patternType = patternType;
        this.videoUrl = videoUrl;
    }
}
