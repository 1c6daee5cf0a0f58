/*
 * Reads and writes the mini program message. decode reads tags until nextTag gives -1, keeps
 * fields 1 and 2 as strings, and gathers any other field into unknownFields. encode writes both
 * fields and then those gathered bytes, and encodedSize adds up the same three parts.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * The WeChat mini program an ad opens: field 1 its app id, 2 the page path.
 */
public final class WxInfo extends BaseModel {
    public static final MessageAdapter<WxInfo> ADAPTER = new MessageAdapter<WxInfo>(WireType.LENGTH_DELIMITED, WxInfo.class) {
        @Override
        public WxInfo decode(MessageReader reader) throws IOException {
            String appId = null;
            String path = null;
            // Starts empty, so a message with only fields 1 and 2 writes back no extra bytes.
            ByteString unknownFields = ByteString.EMPTY;
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                // A repeated tag 1 or 2 overwrites the earlier value, so the last one read wins.
                if (tag == 1) {
                    appId = STRING.decode(reader);
                } else if (tag == 2) {
                    path = STRING.decode(reader);
                } else {
                    unknownFields = addUnknownField(reader, tag, unknownFields);
                }
            }
            reader.endMessage(token);
            return new WxInfo(appId, path, unknownFields);
        }

        @Override
        public void encode(MessageWriter writer, WxInfo message) throws IOException {
            STRING.encodeWithTag(writer, 1, message.appId);
            STRING.encodeWithTag(writer, 2, message.path);
            writer.writeByteString(message.unknownFields());
        }

        @Override
        public int encodedSize(WxInfo message) {
            // Must count the same three parts that encode writes.
            return STRING.encodedSizeWithTag(1, message.appId) + STRING.encodedSizeWithTag(2, message.path)
                    + message.unknownFields().size();
        }
    };

    public final String appId;
    public final String path;

    public WxInfo(String appId, String path, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.appId = appId;
        this.path = path;
    }
}
