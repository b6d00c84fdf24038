package crtv.crtvnews.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ReplaySource from a Parcel written by ReplaySource.writeToParcel.
 */
class ReplaySourceCreator implements Parcelable.Creator<ReplaySource> {
    @Override
    public ReplaySource createFromParcel(Parcel in) {
        return new ReplaySource(in);
    }

    @Override
    public ReplaySource[] newArray(int size) {
        return new ReplaySource[size];
    }
}
