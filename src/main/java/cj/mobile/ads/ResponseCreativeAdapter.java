/*
 * Decodes, encodes and sizes ResponseCreative, a length-delimited message of five fields. decode
 * stores tags 1 to 5 in locals and keeps any other tag's bytes, encode writes fields 1 to 5 and
 * then those bytes, and encodedSize sums the same parts, so unknown fields survive a round trip.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * ResponseCreative on the wire: 1 cid, 2 adm (CreativeMarkup), 3 landing URL, 4 deeplink, 5 ddp.
 */
public final class ResponseCreativeAdapter extends MessageAdapter<ResponseCreative> {
    public ResponseCreativeAdapter() {
        super(WireType.LENGTH_DELIMITED, ResponseCreative.class);
    }

    @Override
    public ResponseCreative decode(MessageReader reader) throws IOException {
        String cid = null;
        CreativeMarkup adm = null;
        String landingUrl = null;
        String deeplink = null;
        Integer ddp = null;
        ByteString unknownFields = ByteString.EMPTY;
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1: cid = STRING.decode(reader); break;
                // Field 2 is a nested message read by CreativeMarkup's own adapter; the other
                // fields are strings and an int.
                case 2: adm = CreativeMarkup.ADAPTER.decode(reader); break;
                case 3: landingUrl = STRING.decode(reader); break;
                case 4: deeplink = STRING.decode(reader); break;
                case 5: ddp = INT32.decode(reader); break;
                // An unknown tag's bytes are added to unknownFields, so they are written back by
                // encode.
                default: unknownFields = addUnknownField(reader, tag, unknownFields);
            }
        }
        reader.endMessage(token);
        // A field absent from the input is passed on as null.
        return new ResponseCreative(cid, adm, landingUrl, deeplink, ddp, unknownFields);
    }

    @Override
    public void encode(MessageWriter writer, ResponseCreative value) throws IOException {
        STRING.encodeWithTag(writer, 1, value.cid);
        CreativeMarkup.ADAPTER.encodeWithTag(writer, 2, value.adm);
        STRING.encodeWithTag(writer, 3, value.landingUrl);
        STRING.encodeWithTag(writer, 4, value.deeplink);
        INT32.encodeWithTag(writer, 5, value.ddp);
        // The kept bytes come after field 5, whatever their position in the input.
        writer.writeByteString(value.unknownFields());
    }

    @Override
    public int encodedSize(ResponseCreative value) {
        // This sum mirrors encode term by term, including the kept bytes' length, and must change
        // along with it.
        return STRING.encodedSizeWithTag(1, value.cid) + CreativeMarkup.ADAPTER.encodedSizeWithTag(2, value.adm)
                + STRING.encodedSizeWithTag(3, value.landingUrl) + STRING.encodedSizeWithTag(4, value.deeplink)
                + INT32.encodedSizeWithTag(5, value.ddp) + value.unknownFields().size();
    }
}
