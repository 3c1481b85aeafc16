// Stand-in for the Facebook SDK's LoginClient (not served): its Request (a = behaviour, b = permissions,
// c = audience, G = the attempt's id, H = whether it re-asks a signed-in user), its result codes and k() =
// the request code of a login.
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class LoginClient {

    public static int k() {
        return com.facebook.internal.CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    public static final class Request implements Parcelable {
        public final LoginBehavior a;
        public final Set<String> b;
        public final DefaultAudience c;
        public final String d;
        public final String e;
        public final String G;
        public boolean H;

        public Request(LoginBehavior behavior, Set<String> permissions, DefaultAudience audience, String authType, String applicationId, String authId) {
            this.a = behavior;
            this.b = permissions;
            this.c = audience;
            this.d = authType;
            this.e = applicationId;
            this.G = authId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(a.name());
            dest.writeStringList(new ArrayList<>(b));
            dest.writeString(c.name());
            dest.writeString(d);
            dest.writeString(e);
            dest.writeString(G);
            dest.writeInt(H ? 1 : 0);
        }

        public static final Creator<Request> CREATOR = new Creator<Request>() {
            @Override
            public Request createFromParcel(Parcel in) {
                LoginBehavior behavior = LoginBehavior.valueOf(in.readString());
                ArrayList<String> permissions = new ArrayList<>();
                in.readStringList(permissions);
                Request request = new Request(behavior, new HashSet<>(permissions), DefaultAudience.valueOf(in.readString()),
                        in.readString(), in.readString(), in.readString());
                request.H = in.readInt() != 0;
                return request;
            }

            @Override
            public Request[] newArray(int size) {
                return new Request[size];
            }
        };
    }

    public static final class Result {
        public enum b_2 {
            SUCCESS, CANCEL, ERROR
        }
    }
}
