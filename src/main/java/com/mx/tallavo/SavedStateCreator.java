/*
 * Parcelable creator for SavedState. It rebuilds each state through the (Parcel, byte) constructor
 * and makes arrays whose entries start null.
 */
package com.mx.tallavo;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SavedState> {
    SavedStateCreator() {
    }

    public final SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel, (byte)0);
    }

    public final SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
