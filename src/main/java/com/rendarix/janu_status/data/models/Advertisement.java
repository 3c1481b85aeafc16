package com.rendarix.janu_status.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad placement from the server's ad config: where it shows, which kind, the network that serves
 * it ("admob", "facebook", "adcolony", or "custom" for the server's own ads) and the unit to load.
 * Custom ads carry an image and a link instead of a unit.
 */
public class Advertisement implements Parcelable {

    public String location;
    public String type;
    public String network;
    public String unit;
    public int interval;
    public String image;
    public String link;

    public Advertisement() {
    }

    private Advertisement(Parcel in) {
        location = in.readString();
        type = in.readString();
        network = in.readString();
        unit = in.readString();
        interval = in.readInt();
        image = in.readString();
        link = in.readString();
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(location);
        out.writeString(type);
        out.writeString(network);
        out.writeString(unit);
        out.writeInt(interval);
        out.writeString(image);
        out.writeString(link);
    }

    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel in) {
            return new Advertisement(in);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
}
