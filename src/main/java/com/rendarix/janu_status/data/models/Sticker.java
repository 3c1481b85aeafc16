/*
 * A sticker, an id and an image, that can travel in a Parcel. The constructor reads id, then
 * image, which is the order writeToParcel writes them in.
 */
package com.rendarix.janu_status.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Sticker implements Parcelable {

    public int id;
    public String image;

    public Sticker() {
    }

    private Sticker(Parcel in) {
        id = in.readInt();
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(image);
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}
