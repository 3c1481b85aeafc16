/*
 * A live stream passed between screens: its id, the streaming service and the broadcaster, carried
 * in a Parcel. The private constructor must read the fields in exactly the order writeToParcel
 * writes them (id, service, user). A field added on one side must be added on the other at the
 * same place, or every later value is misread.
 */
package com.rendarix.janu_status.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStream implements Parcelable {

    public int id;
    // The streaming service; only "agora" is opened.
    public String service;
    public User user;

    public LiveStream() {
    }

    private LiveStream(Parcel in) {
        id = in.readInt();
        service = in.readString();
        // The User class loader is passed so the nested Parcelable can be rebuilt.
        user = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(service);
        out.writeParcelable(user, flags);
    }

    public static final Creator<LiveStream> CREATOR = new Creator<LiveStream>() {
        @Override
        public LiveStream createFromParcel(Parcel in) {
            return new LiveStream(in);
        }

        @Override
        public LiveStream[] newArray(int size) {
            return new LiveStream[size];
        }
    };
}
