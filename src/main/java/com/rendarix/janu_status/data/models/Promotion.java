/*
 * A promotion banner (title, description, image) that can travel in a Parcel. Its three strings
 * are written and read in the same order: title, description, image. Changing the order on one
 * side only would put each value into the wrong field.
 */
package com.rendarix.janu_status.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Promotion implements Parcelable {

    public String title;
    public String description;
    public String image;

    public Promotion() {
    }

    private Promotion(Parcel in) {
        title = in.readString();
        description = in.readString();
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(description);
        out.writeString(image);
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
