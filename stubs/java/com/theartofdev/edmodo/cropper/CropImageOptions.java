// Stand-in for Android-Image-Cropper's CropImageOptions (not served), with the members under the
// machine-made names the recovered code uses: O and P = the aspect ratio, N = whether it is fixed, k0 and
// l0 = the requested output size, a() = validate.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;
    public int O = 1;
    public int P = 1;
    public boolean N;
    public int k0;
    public int l0;

    public CropImageOptions() {
    }

    public void a() {
        if (O <= 0 || P <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (k0 < 0 || l0 < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0 ");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guidelines.name());
        dest.writeString(outputRequestSizeOptions.name());
        dest.writeInt(O);
        dest.writeInt(P);
        dest.writeInt(N ? 1 : 0);
        dest.writeInt(k0);
        dest.writeInt(l0);
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            CropImageOptions options = new CropImageOptions();
            options.guidelines = CropImageView.Guidelines.valueOf(in.readString());
            options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.valueOf(in.readString());
            options.O = in.readInt();
            options.P = in.readInt();
            options.N = in.readInt() != 0;
            options.k0 = in.readInt();
            options.l0 = in.readInt();
            return options;
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
