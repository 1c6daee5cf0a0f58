/*
 * Holds the seven text fields of an offered app and converts them to and from the wire form.
 * decode fills one slot per field number, and encode and encodedSize walk the same slots. Unknown
 * fields are carried through unchanged.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * The app an ad offers: fields 1 name, 2 package name, 3 version, 4 developer, 5 icon URL,
 * 6 privacy policy URL, 7 permission list URL.
 */
public final class AdApp extends BaseModel {
    public static final MessageAdapter<AdApp> ADAPTER = new MessageAdapter<AdApp>(WireType.LENGTH_DELIMITED, AdApp.class) {
        @Override
        public AdApp decode(MessageReader reader) throws IOException {
            // Slot tag-1 holds field tag. A field the message lacks stays null, and a repeated tag
            // keeps its last value.
            String[] fields = new String[7];
            ByteString unknownFields = ByteString.EMPTY;
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                if (tag >= 1 && tag <= fields.length) {
                    fields[tag - 1] = STRING.decode(reader);
                } else {
                    // Any other tag is kept as raw bytes so encode can write it back.
                    unknownFields = addUnknownField(reader, tag, unknownFields);
                }
            }
            reader.endMessage(token);
            // The argument order matches the field numbers: fields[4], from tag 5, becomes
            // iconUrl.
            return new AdApp(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], unknownFields);
        }

        @Override
        public void encode(MessageWriter writer, AdApp message) throws IOException {
            String[] fields = message.fields();
            for (int i = 0; i < fields.length; i++) {
                // The field number is the index plus one, so the order of fields() decides each
                // field's number.
                STRING.encodeWithTag(writer, i + 1, fields[i]);
            }
            writer.writeByteString(message.unknownFields());
        }

        @Override
        public int encodedSize(AdApp message) {
            String[] fields = message.fields();
            // Counts the same parts encode writes: each tagged field plus the unknown bytes.
            int size = message.unknownFields().size();
            for (int i = 0; i < fields.length; i++) {
                size += STRING.encodedSizeWithTag(i + 1, fields[i]);
            }
            return size;
        }
    };

    public final String name;
    public final String packageName;
    public final String version;
    public final String developer;
    public final String iconUrl;
    public final String privacyUrl;
    public final String permissionUrl;

    public AdApp(String name, String packageName, String version, String developer, String iconUrl,
                 String privacyUrl, String permissionUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.packageName = packageName;
        this.version = version;
        this.developer = developer;
        this.iconUrl = iconUrl;
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
    }

    /** The fields in field-number order. */
    private String[] fields() {
        // Keep this order in step with the constructor and the field list. Adding a field also
        // means growing the array in decode.
        return new String[]{name, packageName, version, developer, iconUrl, privacyUrl, permissionUrl};
    }
}
