package cj.mobile.ads;

public final class ParcelSerializer {
    private ParcelSerializer() {
    }

    /** The message's wire form, written by its own adapter. */
    public static byte[] serialize(ItemPayload payload) {
        return payload.encode();
    }
}
