/*
 * Immutable message for one ad impression, encoded and parceled through one shared adapter.
 * Equality, hashing and the text form all cover every field plus the unknown fields passed to the
 * constructor. The hash is computed lazily and stored in the superclass for reuse.
 */
package cj.mobile.ads;

import android.os.Parcelable;

public final class Impression extends ItemPayload {

    private static final long serialVersionUID = 0L;

    /**
     * CREATOR is built from this adapter, so ADAPTER must be declared first; static fields
     * initialize in textual order.
     */
    public static final MessageAdapter<Impression> ADAPTER = new ImpressionAdapter();
    public static final Parcelable.Creator<Impression> CREATOR =
            new ParcelCreator(ADAPTER);

    public final String impressionId;

    public final Integer slot;

    public final Integer bidFloor;

    public final Integer secure;

    public final Integer blockDp;

    public final Integer blockHap;

    public final Boolean isScreen;

    public Impression(String impressionId, Integer slot, Integer bidFloor, Integer secure,
                      Integer blockDp, Integer blockHap, Boolean isScreen,
                      ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.impressionId = impressionId;
        this.slot = slot;
        this.bidFloor = bidFloor;
        this.secure = secure;
        this.blockDp = blockDp;
        this.blockHap = blockHap;
        this.isScreen = isScreen;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Impression)) return false;
        Impression o = (Impression) other;
        // Unknown fields take part in equality, so two messages with identical declared fields but
        // different unknown data are not equal.
        return unknownFields().equals(o.unknownFields())
                && ObjectUtil.areEqual(impressionId, o.impressionId)
                && ObjectUtil.areEqual(slot, o.slot)
                && ObjectUtil.areEqual(bidFloor, o.bidFloor)
                && ObjectUtil.areEqual(secure, o.secure)
                && ObjectUtil.areEqual(blockDp, o.blockDp)
                && ObjectUtil.areEqual(blockHap, o.blockHap)
                && ObjectUtil.areEqual(isScreen, o.isScreen);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the superclass.
        int result = super.cachedHashCode;
        // Zero means not yet computed; a hash that truly comes out as 0 is just recomputed on each
        // call, giving the same value since all fields are final.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, using 0 for
            // null; for example a running 5 and an id hash of 2 give 5 * 37 + 2 = 187.
            result = result * 37 + (impressionId != null ? impressionId.hashCode() : 0);
            result = result * 37 + (slot != null ? slot.hashCode() : 0);
            result = result * 37 + (bidFloor != null ? bidFloor.hashCode() : 0);
            result = result * 37 + (secure != null ? secure.hashCode() : 0);
            result = result * 37 + (blockDp != null ? blockDp.hashCode() : 0);
            result = result * 37 + (blockHap != null ? blockHap.hashCode() : 0);
            result = result * 37 + (isScreen != null ? isScreen.hashCode() : 0);
            super.cachedHashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (impressionId != null)
            builder.append(", id=").append(impressionId);
        if (slot != null)
            builder.append(", slot=").append(slot);
        if (bidFloor != null)
            builder.append(", bid_floor=").append(bidFloor);
        if (secure != null)
            builder.append(", secure=").append(secure);
        if (blockDp != null)
            builder.append(", block_dp=").append(blockDp);
        if (blockHap != null)
            builder.append(", block_hap=").append(blockHap);
        if (isScreen != null)
            builder.append(", is_screen=").append(isScreen);
        // Every appended part starts with ", ", so replacing the first two characters with "Imp{"
        // drops the leading separator; with only slot=3 set the result is "Imp{slot=3}", and with
        // no fields set the empty builder becomes "Imp{}".
        return builder.replace(0, 2, "Imp{").append('}').toString();
    }
}
