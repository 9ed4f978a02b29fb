/*
 * Rebuilds ExchangeRecord objects from a Parcel; the untyped Creator methods delegate to typed
 * helpers.
 */
package com.jalsanex.sdk.parcel;

import android.os.Parcel;
import android.os.Parcelable;

class ExchangeRecordCreator implements android.os.Parcelable.Creator {
    public ExchangeRecord readRecord(Parcel in) {
        // Starts from the no-argument constructor, so fields not read here keep their defaults.
        ExchangeRecord record = new ExchangeRecord();
        record.title = in.readString();
        record.subtitle = in.readString();
        record.imageUrl = in.readString();
        record.description = in.readString();
        record.status = in.readInt();
        record.count = in.readInt();
        return record;
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    public ExchangeRecord[] createArray(int size) {
        return new ExchangeRecord[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readRecord(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
