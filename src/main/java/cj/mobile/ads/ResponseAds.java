/*
 * Immutable message describing one ad in a response: identifiers, bid price and type, action and
 * click types, events, creative, app and wx_info details, interaction, extension text and a few
 * integer flags, plus unknown fields kept for round trips. Serialization goes through ADAPTER, and
 * CREATOR is built from that same adapter. Equality and hashing cover every field together with
 * the unknown fields, the hash is cached after its first computation, and toString lists only the
 * fields that are set.
 */
package cj.mobile.ads;

import android.os.Parcelable;

public final class ResponseAds extends ItemPayload {
    private static final long serialVersionUID = 0;
    public final AdInteraction interaction;
    public final Integer blockCustom;
    public final AdApp ad_app;
    public final Integer action_type;
    public final String adId;
    public final Integer bidPrice;
    public final Integer bidType;
    public final Integer click_type;
    public final ResponseCreative creative;
    public final String ext;
    public final String id;
    public final WxInfo wx_info;
    public final AdEvents events;

    public static final MessageAdapter<ResponseAds> ADAPTER = new ResponseAdsProtoAdapter();
    /**
     * The Parcelable creator is built from ADAPTER, so parcel decoding follows the same message
     * format.
     */
    public static final Parcelable.Creator<ResponseAds> CREATOR = new ParcelCreator(ADAPTER);
    public final Integer adBc;
    public final Integer fdop;

    /**
     * The parameter order differs from the field declaration order: id, adId, the bid fields,
     * action type, events, creative, app, wx info, ext, click type, interaction, blockCustom, adBc
     * and fdop, with unknown fields last; callers must keep to this order because several adjacent
     * parameters share a type.
     */
    public ResponseAds(String id, String adId, Integer bidPrice, Integer bidType, Integer actionType, AdEvents events, ResponseCreative creative, AdApp adApp, WxInfo wxInfo, String ext, Integer clickType, AdInteraction interaction, Integer blockCustom, Integer adBc, Integer fdop, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.adId = adId;
        this.bidPrice = bidPrice;
        this.bidType = bidType;
        this.action_type = actionType;
        this.events = events;
        this.creative = creative;
        this.ad_app = adApp;
        this.wx_info = wxInfo;
        this.ext = ext;
        this.click_type = clickType;
        this.interaction = interaction;
        this.blockCustom = blockCustom;
        this.adBc = adBc;
        this.fdop = fdop;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A null argument fails the instanceof test and returns false.
        if (!(obj instanceof ResponseAds)) {
            return false;
        }
        ResponseAds other = (ResponseAds) obj;
        // Unknown fields are compared first, then each field in constructor order.
        return unknownFields().equals(other.unknownFields()) && ObjectUtil.areEqual(this.id, other.id) && ObjectUtil.areEqual(this.adId, other.adId) && ObjectUtil.areEqual(this.bidPrice, other.bidPrice) && ObjectUtil.areEqual(this.bidType, other.bidType) && ObjectUtil.areEqual(this.action_type, other.action_type) && ObjectUtil.areEqual(this.events, other.events) && ObjectUtil.areEqual(this.creative, other.creative) && ObjectUtil.areEqual(this.ad_app, other.ad_app) && ObjectUtil.areEqual(this.wx_info, other.wx_info) && ObjectUtil.areEqual(this.ext, other.ext) && ObjectUtil.areEqual(this.click_type, other.click_type) && ObjectUtil.areEqual(this.interaction, other.interaction) && ObjectUtil.areEqual(this.blockCustom, other.blockCustom) && ObjectUtil.areEqual(this.adBc, other.adBc) && ObjectUtil.areEqual(this.fdop, other.fdop);
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed; an object whose hash really is 0 recomputes it on
        // every call.
        int result = this.cachedHashCode;
        if (result != 0) {
            return result;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, with null
        // adding 0. Example: unknownFields hash 0, id null and adId "a" (hash 97) give 97;
        // bidPrice 5 then gives 97 * 37 + 5 = 3594. Int overflow wraps silently.
        result = (((unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0)) * 37) + (this.adId != null ? this.adId.hashCode() : 0);
        Integer bidPrice = this.bidPrice;
        result = (result * 37) + (bidPrice != null ? bidPrice.hashCode() : 0);
        Integer bidType = this.bidType;
        result = (result * 37) + (bidType != null ? bidType.hashCode() : 0);
        Integer actionType = this.action_type;
        result = (result * 37) + (actionType != null ? actionType.hashCode() : 0);
        AdEvents events = this.events;
        result = (result * 37) + (events != null ? events.hashCode() : 0);
        ResponseCreative creative = this.creative;
        result = (result * 37) + (creative != null ? creative.hashCode() : 0);
        AdApp adApp = this.ad_app;
        result = (result * 37) + (adApp != null ? adApp.hashCode() : 0);
        WxInfo wxInfo = this.wx_info;
        result = (result * 37) + (wxInfo != null ? wxInfo.hashCode() : 0);
        String ext = this.ext;
        result = (result * 37) + (ext != null ? ext.hashCode() : 0);
        Integer clickType = this.click_type;
        result = (result * 37) + (clickType != null ? clickType.hashCode() : 0);
        AdInteraction interaction = this.interaction;
        result = (result * 37) + (interaction != null ? interaction.hashCode() : 0);
        Integer blockCustom = this.blockCustom;
        result = (result * 37) + (blockCustom != null ? blockCustom.hashCode() : 0);
        Integer adBc = this.adBc;
        result = (result * 37) + (adBc != null ? adBc.hashCode() : 0);
        Integer fdop = this.fdop;
        result += (fdop != null ? fdop.hashCode() : 0);
        // Later calls return this stored value without recomputing.
        this.cachedHashCode = result;
        return result;
    }

    @Override
    public String toString() {
        // Each non-null field is appended as ", name=value" using snake_case labels such as ad_id
        // and block_custom.
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }
        if (this.adId != null) {
            builder.append(", ad_id=");
            builder.append(this.adId);
        }
        if (this.bidPrice != null) {
            builder.append(", bid_price=");
            builder.append(this.bidPrice);
        }
        if (this.bidType != null) {
            builder.append(", bid_type=");
            builder.append(this.bidType);
        }
        if (this.action_type != null) {
            builder.append(", action_type=");
            builder.append(this.action_type);
        }
        if (this.events != null) {
            builder.append(", events=");
            builder.append(this.events);
        }
        if (this.creative != null) {
            builder.append(", creative=");
            builder.append(this.creative);
        }
        if (this.ad_app != null) {
            builder.append(", ad_app=");
            builder.append(this.ad_app);
        }
        if (this.wx_info != null) {
            builder.append(", wx_info=");
            builder.append(this.wx_info);
        }
        if (this.ext != null) {
            builder.append(", ext=");
            builder.append(this.ext);
        }
        if (this.click_type != null) {
            builder.append(", click_type=");
            builder.append(this.click_type);
        }
        if (this.interaction != null) {
            builder.append(", interaction=");
            builder.append(this.interaction);
        }
        if (this.blockCustom != null) {
            builder.append(", block_custom=");
            builder.append(this.blockCustom);
        }
        if (this.adBc != null) {
            builder.append(", ad_bc=");
            builder.append(this.adBc);
        }
        if (this.fdop != null) {
            builder.append(", fdop=");
            builder.append(this.fdop);
        }
        // Replace the leading ", " with the type name
        StringBuilder replace = builder.replace(0, 2, "ResponseAds{");
        // Example: id "x" and bidPrice 5 give ", id=x, bid_price=5", which becomes
        // "ResponseAds{id=x, bid_price=5}"; with every field null the builder is empty, replace
        // clamps its end to the length, and the result is "ResponseAds{}".
        replace.append('}');
        return replace.toString();
    }
}
