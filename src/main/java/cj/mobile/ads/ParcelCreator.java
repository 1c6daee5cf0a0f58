/*
 * Rebuilds a message by decoding the single byte array read from the parcel with the given
 * adapter; newArray uses the adapter's class so the array has the message's real type.
 */
package cj.mobile.ads;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Makes a message back from the wire form that {@link ItemPayload#writeToParcel} put in the
 * parcel.
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    private final MessageAdapter<T> adapter;

    public ParcelCreator(MessageAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T createFromParcel(Parcel in) {
        try {
            return adapter.decode(in.createByteArray());
        } catch (IOException e) {
            // createFromParcel cannot throw checked exceptions, so bytes that fail to decode
            // surface as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        return (T[]) Array.newInstance(adapter.type, size);
    }
}
