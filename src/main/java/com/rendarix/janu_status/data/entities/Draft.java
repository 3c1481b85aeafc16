/*
 * Holds one draft as a Room row in the drafts table and also carries it between components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order that writeToParcel
 * writes them, and CREATOR rebuilds each instance through that constructor.
 */
package com.rendarix.janu_status.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A clip saved for later upload: the video and its upload form, in the drafts table.
 */
@Entity(tableName = "drafts")
public class Draft implements Parcelable {
    /**
     * Room assigns the id on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String video;
    public String screenshot;
    public String preview;
    public String description;
    public String language;
    @ColumnInfo(name = "is_private")
    public boolean isPrivate;
    @ColumnInfo(name = "has_comments")
    public boolean commentsEnabled;
    @ColumnInfo(name = "allow_duet")
    public boolean duetEnabled;
    @ColumnInfo(name = "cta_label")
    public String ctaLabel;
    @ColumnInfo(name = "cta_link")
    public String ctaLink;
    @ColumnInfo(name = "location")
    public String locationName;
    /**
     * Boxed, so a draft without a place or a song keeps null rather than a 0 that would read as a
     * real value.
     */
    public Double latitude;
    public Double longitude;
    @ColumnInfo(name = "song_id")
    public Integer songId;

    public Draft() {
    }

    /**
     * Reads each field in the same order writeToParcel writes it, so reordering only one side
     * shifts every later field.
     */
    protected Draft(Parcel in) {
        id = in.readInt();
        video = in.readString();
        screenshot = in.readString();
        preview = in.readString();
        description = in.readString();
        language = in.readString();
        // Booleans travel as ints, with 1 for true, and any nonzero value reads back as true.
        isPrivate = in.readInt() != 0;
        commentsEnabled = in.readInt() != 0;
        duetEnabled = in.readInt() != 0;
        ctaLabel = in.readString();
        ctaLink = in.readString();
        locationName = in.readString();
        // readValue brings back null for the boxed coordinates and song id, which readDouble or
        // readInt could not do.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        songId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(video);
        dest.writeString(screenshot);
        dest.writeString(preview);
        dest.writeString(description);
        dest.writeString(language);
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeInt(commentsEnabled ? 1 : 0);
        dest.writeInt(duetEnabled ? 1 : 0);
        dest.writeString(ctaLabel);
        dest.writeString(ctaLink);
        dest.writeString(locationName);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(songId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<Draft> CREATOR = new Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel in) {
            return new Draft(in);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };
}
