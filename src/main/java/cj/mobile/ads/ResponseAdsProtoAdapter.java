/*
 * Decodes, encodes and sizes ResponseAds as a length-delimited message. decode stores each known
 * tag's value in a local, keeps the bytes of any other tag in unknownFields, and builds the
 * message once the reader reports the end. encode writes fields 1 to 15 in order and then the kept
 * bytes, and encodedSize adds up the same parts in the same order, so fields this code does not
 * know survive a decode and re-encode.
 */
package cj.mobile.ads;

import java.io.IOException;

/**
 * ResponseAds on the wire, fields in constructor order: 1 id, 2 ad_id, 3 bid_price, 4 bid_type,
 * 5 action_type, 6 events, 7 creative, 8 ad_app, 9 wx_info, 10 ext, 11 click_type,
 * 12 interaction, 13 block_custom, 14 ad_bc, 15 fdop.
 */
public final class ResponseAdsProtoAdapter extends MessageAdapter<ResponseAds> {
    public ResponseAdsProtoAdapter() {
        super(WireType.LENGTH_DELIMITED, ResponseAds.class);
    }

    @Override
    public ResponseAds decode(MessageReader reader) throws IOException {
        // A field missing from the input stays null in the built message.
        String id = null, adId = null, ext = null;
        Integer bidPrice = null, bidType = null, actionType = null, clickType = null;
        Integer blockCustom = null, adBc = null, fdop = null;
        AdEvents events = null;
        ResponseCreative creative = null;
        AdApp adApp = null;
        WxInfo wxInfo = null;
        AdInteraction interaction = null;
        ByteString unknownFields = ByteString.EMPTY;
        // The token from beginMessage is handed back to endMessage after the loop, and the pair
        // brackets the reading of this message's fields.
        long token = reader.beginMessage();
        // nextTag returns -1 at the message's end, which stops the loop.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            // A tag that appears twice overwrites the earlier value: with tag 3 read as 5 and then
            // 7, bidPrice ends as 7.
            switch (tag) {
                case 1: id = STRING.decode(reader); break;
                case 2: adId = STRING.decode(reader); break;
                case 3: bidPrice = INT32.decode(reader); break;
                case 4: bidType = INT32.decode(reader); break;
                case 5: actionType = INT32.decode(reader); break;
                case 6: events = AdEvents.ADAPTER.decode(reader); break;
                case 7: creative = ResponseCreative.ADAPTER.decode(reader); break;
                case 8: adApp = AdApp.ADAPTER.decode(reader); break;
                case 9: wxInfo = WxInfo.ADAPTER.decode(reader); break;
                case 10: ext = STRING.decode(reader); break;
                case 11: clickType = INT32.decode(reader); break;
                case 12: interaction = AdInteraction.ADAPTER.decode(reader); break;
                case 13: blockCustom = INT32.decode(reader); break;
                case 14: adBc = INT32.decode(reader); break;
                case 15: fdop = INT32.decode(reader); break;
                // Any tag outside 1 to 15, for example 16, goes to addUnknownField with the bytes
                // kept so far, and the grown ByteString it returns replaces them.
                default: unknownFields = addUnknownField(reader, tag, unknownFields);
            }
        }
        reader.endMessage(token);
        // Arguments follow field numbers 1 to 15, then the unknown bytes, in the constructor's
        // order.
        return new ResponseAds(id, adId, bidPrice, bidType, actionType, events, creative, adApp, wxInfo, ext,
                clickType, interaction, blockCustom, adBc, fdop, unknownFields);
    }

    @Override
    public void encode(MessageWriter writer, ResponseAds value) throws IOException {
        STRING.encodeWithTag(writer, 1, value.id);
        STRING.encodeWithTag(writer, 2, value.adId);
        INT32.encodeWithTag(writer, 3, value.bidPrice);
        INT32.encodeWithTag(writer, 4, value.bidType);
        INT32.encodeWithTag(writer, 5, value.action_type);
        AdEvents.ADAPTER.encodeWithTag(writer, 6, value.events);
        ResponseCreative.ADAPTER.encodeWithTag(writer, 7, value.creative);
        AdApp.ADAPTER.encodeWithTag(writer, 8, value.ad_app);
        WxInfo.ADAPTER.encodeWithTag(writer, 9, value.wx_info);
        STRING.encodeWithTag(writer, 10, value.ext);
        INT32.encodeWithTag(writer, 11, value.click_type);
        AdInteraction.ADAPTER.encodeWithTag(writer, 12, value.interaction);
        INT32.encodeWithTag(writer, 13, value.blockCustom);
        INT32.encodeWithTag(writer, 14, value.adBc);
        INT32.encodeWithTag(writer, 15, value.fdop);
        // The kept bytes are always written after field 15, wherever they appeared in the input.
        writer.writeByteString(value.unknownFields());
    }

    @Override
    public int encodedSize(ResponseAds value) {
        // Each term matches one write in encode, plus the raw length of the kept bytes; a change
        // to encode needs the same change here.
        return STRING.encodedSizeWithTag(1, value.id) + STRING.encodedSizeWithTag(2, value.adId)
                + INT32.encodedSizeWithTag(3, value.bidPrice) + INT32.encodedSizeWithTag(4, value.bidType)
                + INT32.encodedSizeWithTag(5, value.action_type) + AdEvents.ADAPTER.encodedSizeWithTag(6, value.events)
                + ResponseCreative.ADAPTER.encodedSizeWithTag(7, value.creative)
                + AdApp.ADAPTER.encodedSizeWithTag(8, value.ad_app) + WxInfo.ADAPTER.encodedSizeWithTag(9, value.wx_info)
                + STRING.encodedSizeWithTag(10, value.ext) + INT32.encodedSizeWithTag(11, value.click_type)
                + AdInteraction.ADAPTER.encodedSizeWithTag(12, value.interaction)
                + INT32.encodedSizeWithTag(13, value.blockCustom) + INT32.encodedSizeWithTag(14, value.adBc)
                + INT32.encodedSizeWithTag(15, value.fdop) + value.unknownFields().size();
    }
}
