/*
 * Message payload whose final fields hold cid, adm, a landing URL, a deeplink and ddp, plus
 * unknown fields handed to the base class along with the shared adapter. Equality checks the
 * unknown fields first and then each field in order. The hash is computed once and cached, and
 * toString lists only the fields that are not null. ADAPTER handles the wire encoding, and CREATOR
 * builds Parcelable instances through it.
 */
package cj.mobile.ads;

import android.os.Parcelable;

public final class ResponseCreative extends ItemPayload {
    public static final MessageAdapter<ResponseCreative> ADAPTER = new ResponseCreativeAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * Static fields initialize in textual order, so ADAPTER must stay declared above this line or
     * CREATOR would receive null.
     */
    public static final Parcelable.Creator<ResponseCreative> CREATOR = new ParcelCreator(ADAPTER);
    public final String cid;
    public final CreativeMarkup adm;
    public final String landingUrl;
    public final String deeplink;
    public final Integer ddp;

    public ResponseCreative(String cid, CreativeMarkup adm, String landingUrl, String deeplink, Integer ddp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cid = cid;
        this.adm = adm;
        this.landingUrl = landingUrl;
        this.deeplink = deeplink;
        this.ddp = ddp;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ResponseCreative)) {
            return false;
        } else {
            ResponseCreative creative = (ResponseCreative)other;
            return this.unknownFields().equals(creative.unknownFields()) && ObjectUtil.areEqual(this.cid, creative.cid) && ObjectUtil.areEqual(this.adm, creative.adm) && ObjectUtil.areEqual(this.landingUrl, creative.landingUrl) && ObjectUtil.areEqual(this.deeplink, creative.deeplink) && ObjectUtil.areEqual(this.ddp, creative.ddp);
        }
    }

    @Override
    public int hashCode() {
        // The hash is computed once and cached in the base class.
        int result = this.cachedHashCode;
        // Zero marks the hash as not yet computed, so an object whose real hash is zero recomputes
        // it on every call.
        if (result == 0) {
            // Each step adds one field's hash and then multiplies by 37, and int overflow simply
            // wraps. For example, with every field null and an unknown-fields hash of 1, the
            // result is 37^5 = 69343957.
            result = this.unknownFields().hashCode() * 37;
            result = (result + (this.cid != null ? this.cid.hashCode() : 0)) * 37;
            result = (result + (this.adm != null ? this.adm.hashCode() : 0)) * 37;
            result = (result + (this.landingUrl != null ? this.landingUrl.hashCode() : 0)) * 37;
            result = (result + (this.deeplink != null ? this.deeplink.hashCode() : 0)) * 37;
            result = result + (this.ddp != null ? this.ddp.hashCode() : 0);
            this.cachedHashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Each present field appends a leading ", " separator, which the replace step below
        // consumes.
        StringBuilder builder = new StringBuilder();
        if (this.cid != null) {
            builder.append(", cid=").append(this.cid);
        }

        if (this.adm != null) {
            builder.append(", adm=").append(this.adm);
        }

        if (this.landingUrl != null) {
            // The label in the output is "land", not the field's name.
            builder.append(", land=").append(this.landingUrl);
        }

        if (this.deeplink != null) {
            builder.append(", deeplink=").append(this.deeplink);
        }

        if (this.ddp != null) {
            builder.append(", ddp=").append(this.ddp);
        }

        // Swap the leading ", " for the type name.
        builder.replace(0, 2, "ResponseCreative{");
        // With every field null the builder is empty, and replace(0, 2) on an empty builder just
        // inserts the prefix, giving "ResponseCreative{}". With only cid="a", the result is
        // "ResponseCreative{cid=a}".
        builder.append('}');
        return builder.toString();
    }
}
