/*
 * A user profile that travels in a Parcel, with counts, flags, links and an optional level. Its
 * follow state is a combination of two things: the per-copy followed field and the static
 * FOLLOWING set, which every User object shares for the process. The followed() pair reads and
 * updates both together. The Parcel constructor and writeToParcel must keep the same field order,
 * including the markers that tell whether links and level are null.
 */
package com.rendarix.janu_status.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class User implements Parcelable {

    /**
     * Ids of the users followed in this session, so that every copy of a user shows the follow.
     */
    public static final Set<Integer> FOLLOWING = new HashSet<>();

    public int id;
    public String name;
    public String username;
    public String photo;
    public String bio;
    public String email;
    public String phone;
    public String location;
    /**
     * These are boxed so that a missing location stays null rather than becoming 0.0.
     */
    public Double latitude;
    public Double longitude;
    public boolean me;
    public boolean verified;
    public boolean business;
    public boolean followed;
    public boolean blocked;
    public boolean blocking;
    public int clipsCount;
    public int followersCount;
    public int followedCount;
    public int likesCount;
    public int viewsCount;
    public List<UserLink> links;
    public Level level;
    public String redemptionMode;
    public String redemptionAddress;

    public User() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. The links and level sections
     * are each preceded by a marker, so their presence is decided before any of their strings are
     * read.
     */
    private User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        username = in.readString();
        photo = in.readString();
        bio = in.readString();
        email = in.readString();
        phone = in.readString();
        location = in.readString();
        // readValue writes and reads a type tag, which lets a null Double round-trip as null.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        me = in.readInt() != 0;
        verified = in.readInt() != 0;
        business = in.readInt() != 0;
        followed = in.readInt() != 0;
        blocked = in.readInt() != 0;
        blocking = in.readInt() != 0;
        clipsCount = in.readInt();
        followersCount = in.readInt();
        followedCount = in.readInt();
        likesCount = in.readInt();
        viewsCount = in.readInt();
        // A count of -1 means links was null. A count of 0 gives an empty list, and 2 reads two
        // type/url pairs.
        int count = in.readInt();
        if (count >= 0) {
            links = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                UserLink link = new UserLink();
                link.type = in.readString();
                link.url = in.readString();
                links.add(link);
            }
        }
        // A 0 flag leaves level null; a 1 flag reads its name and color.
        if (in.readInt() != 0) {
            level = new Level();
            level.name = in.readString();
            level.color = in.readString();
        }
        redemptionMode = in.readString();
        redemptionAddress = in.readString();
    }

    /**
     * True if this copy was marked followed, or if any copy followed this id during the session.
     * Unfollowing on another copy removes the id from the set, but it does not clear this copy's
     * own field.
     */
    public boolean followed() {
        return followed || FOLLOWING.contains(id);
    }

    /**
     * Keeps the field and the shared set in step, so other User objects with the same id see the
     * change through followed().
     */
    public void followed(boolean followed) {
        this.followed = followed;
        if (followed) {
            FOLLOWING.add(id);
        } else {
            FOLLOWING.remove(id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(username);
        out.writeString(photo);
        out.writeString(bio);
        out.writeString(email);
        out.writeString(phone);
        out.writeString(location);
        out.writeValue(latitude);
        out.writeValue(longitude);
        out.writeInt(me ? 1 : 0);
        out.writeInt(verified ? 1 : 0);
        out.writeInt(business ? 1 : 0);
        // Only the field is parcelled; the shared set is not, so it is still consulted after the
        // object is read back.
        out.writeInt(followed ? 1 : 0);
        out.writeInt(blocked ? 1 : 0);
        out.writeInt(blocking ? 1 : 0);
        out.writeInt(clipsCount);
        out.writeInt(followersCount);
        out.writeInt(followedCount);
        out.writeInt(likesCount);
        out.writeInt(viewsCount);
        // -1 marks a null list, which keeps it distinct from an empty one when read back.
        out.writeInt(links == null ? -1 : links.size());
        if (links != null) {
            for (UserLink link : links) {
                out.writeString(link.type);
                out.writeString(link.url);
            }
        }
        // This presence flag tells the reader whether a name and color follow.
        out.writeInt(level == null ? 0 : 1);
        if (level != null) {
            out.writeString(level.name);
            out.writeString(level.color);
        }
        out.writeString(redemptionMode);
        out.writeString(redemptionAddress);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * A profile link; type is facebook, instagram, linkedin, snapchat, tiktok, twitter or youtube.
     */
    public static class UserLink {
        public String type;
        public String url;
    }

    /**
     * The user's level; color is a hex value without '#'.
     */
    public static class Level {
        public String name;
        public String color;
    }
}
