/*
 * Carries the tab strip's scrollPosition through state saving: writeToParcel appends it after the
 * parent state, and the Parcel constructor reads it back in that same order.
 */
package com.mx.tallavo;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	int scrollPosition;

	SavedState(Parcel parcel, byte marker) {
		this(parcel);
	}

	public SavedState(Parcelable savedState) {
		super(savedState);
	}

	private SavedState(Parcel parcel) {
		super(parcel);
		scrollPosition = parcel.readInt();
	}

	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeInt(scrollPosition);
	}
}
