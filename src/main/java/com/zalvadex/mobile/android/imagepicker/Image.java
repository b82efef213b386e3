/*
 * Holds one picked image (media id, display name, file path and a selection flag) and passes it
 * between Android components through a Parcel. The Parcel constructor and writeToParcel must keep
 * the same field order, and equality and hash depend only on the path.
 */
package com.zalvadex.mobile.android.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable, Comparable {

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public final Image createFromParcel(Parcel parcel) {
            return new Image(parcel);
        }

        @Override
        public final Image[] newArray(int size) {
            return new Image[size];
        }
    };
    public final String displayName;
    public final long mediaId;
    public final String path;
    public boolean selected = false;

    /**
     * Reads the fields in the exact order writeToParcel writes them: long, string, string, then a
     * byte where any nonzero value means selected.
     */
    public Image(Parcel in) {
        mediaId = in.readLong();
        displayName = in.readString();
        path = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Two images with the same path are equal even when their ids, names or selection differ, and
     * two null paths also count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Image)) {
            return false;
        }
        String objPath = ((Image) obj).path;
        if (path == null) {
            return objPath == null;
        }
        return path.equals(objPath);
    }

    @Override
    public final int hashCode() {
        // Matches equals: a null path hashes to 0, so images that compare equal always share a
        // hash.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mediaId);
        dest.writeString(displayName);
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public final int compareTo(Object o) {
        throw null;
    }
}
