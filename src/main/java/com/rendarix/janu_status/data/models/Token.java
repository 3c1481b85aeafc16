/*
 * The sign-in result, carried in a Parcel so it can be handed between screens.
 */
package com.rendarix.janu_status.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's answer to a sign-in: the bearer token and whether the account was just created.
 */
public class Token implements Parcelable {

    public String token;
    public boolean registered;

    public Token() {
    }

    private Token(Parcel in) {
        token = in.readString();
        // The boolean travels as an int: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero value reads back as true.
        registered = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
        out.writeInt(registered ? 1 : 0);
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            return new Token(in);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
