package cj.mobile.ads;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ItemPayload extends BaseModel implements Parcelable {

    public ItemPayload(MessageAdapter adapter, ByteString unknownFields) {
        super(adapter, unknownFields);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the whole object as one serialized byte array. This is final, so subclasses cannot
     * change the parcel format.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(ParcelSerializer.serialize(this));
    }
}
