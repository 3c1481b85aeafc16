/*
 * A song the user can pick, with its metadata, cover and audio, passed between screens in a
 * Parcel. The private constructor rebuilds it from the Parcel, and writeToParcel writes it.
 */
package com.rendarix.janu_status.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {

    public int id;
    public String title;
    public String artist;
    public String album;
    public String cover;
    public String audio;
    // Seconds.
    public int duration;
    // A link to the song's page.
    public String details;

    public Song() {
    }

    /**
     * Reads the eight fields in the order writeToParcel writes them: id, the five strings,
     * duration, then details. If the two methods fall out of step, duration could be read from a
     * string slot, and every later field would be wrong.
     */
    private Song(Parcel in) {
        id = in.readInt();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        cover = in.readString();
        audio = in.readString();
        duration = in.readInt();
        details = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        out.writeString(artist);
        out.writeString(album);
        out.writeString(cover);
        out.writeString(audio);
        out.writeInt(duration);
        out.writeString(details);
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
