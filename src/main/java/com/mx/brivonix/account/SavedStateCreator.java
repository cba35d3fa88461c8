/*
 * Parcelable creator for AccountPagerSlidingTab.SavedState: createFromParcel rebuilds one through
 * its constructor that takes a byte argument, and newArray allocates a typed array of the given
 * size.
 */
package com.mx.brivonix.account;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new AccountPagerSlidingTab.SavedState(parcel, (byte)0);
    }

    public final Object[] newArray(int size) {
        return new AccountPagerSlidingTab.SavedState[size];
    }
}
