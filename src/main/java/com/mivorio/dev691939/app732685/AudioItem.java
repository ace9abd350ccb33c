package com.mivorio.dev691939.app732685;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that was playing when the audio paused, as InterstitialHelperBase records it.
 */
public final class AudioItem implements Parcelable {

    public AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
