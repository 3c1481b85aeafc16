// Stand-in for the Facebook SDK's LoginClient (not served): its Request (authId = the attempt's id,
// isRerequest = whether it re-asks a signed-in user), its result codes and getLoginRequestCode() = the
// request code of a login.
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class LoginClient {

    public static int getLoginRequestCode() {
        return com.facebook.internal.CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    public static final class Request implements Parcelable {
        public final LoginBehavior loginBehavior;
        public final Set<String> permissions;
        public final DefaultAudience defaultAudience;
        public final String authType;
        public final String applicationId;
        public final String authId;
        public boolean isRerequest;

        public Request(LoginBehavior behavior, Set<String> permissions, DefaultAudience audience, String authType, String applicationId, String authId) {
            this.loginBehavior = behavior;
            this.permissions = permissions;
            this.defaultAudience = audience;
            this.authType = authType;
            this.applicationId = applicationId;
            this.authId = authId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven fields in this order, which createFromParcel reads back; the SDK's
            // Request parcels more fields, so the two formats differ.
            dest.writeString(loginBehavior.name());
            dest.writeStringList(new ArrayList<>(permissions));
            dest.writeString(defaultAudience.name());
            dest.writeString(authType);
            dest.writeString(applicationId);
            dest.writeString(authId);
            dest.writeInt(isRerequest ? 1 : 0);
        }

        public static final Creator<Request> CREATOR = new Creator<Request>() {
            @Override
            public Request createFromParcel(Parcel in) {
                LoginBehavior behavior = LoginBehavior.valueOf(in.readString());
                ArrayList<String> permissions = new ArrayList<>();
                in.readStringList(permissions);
                Request request = new Request(behavior, new HashSet<>(permissions), DefaultAudience.valueOf(in.readString()),
                        in.readString(), in.readString(), in.readString());
                request.isRerequest = in.readInt() != 0;
                return request;
            }

            @Override
            public Request[] newArray(int size) {
                return new Request[size];
            }
        };
    }

    public static final class Result {
        /**
         * Holds only this enum here, unlike the SDK's Result, which also carries the token, error
         * and request.
         */
        public enum Code {
            SUCCESS, CANCEL, ERROR
        }
    }
}
