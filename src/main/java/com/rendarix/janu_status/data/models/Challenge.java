/*
 * Holds a challenge's hashtag and image and passes them between components as a Parcelable, with
 * the private Parcel constructor reading the two strings in the order writeToParcel writes them.
 */
package com.rendarix.janu_status.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Challenge implements Parcelable {

    // Without the leading '#'.
    public String hashtag;
    public String image;

    public Challenge() {
    }

    /**
     * Must read hashtag first and then image, to match writeToParcel.
     */
    private Challenge(Parcel in) {
        hashtag = in.readString();
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(hashtag);
        out.writeString(image);
    }

    /**
     * Rebuilds each challenge through the private Parcel constructor.
     */
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };
}
