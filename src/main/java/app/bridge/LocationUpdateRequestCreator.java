/*
 * Rebuilds a zzo from a SafeParcel-encoded Parcel. The int in field 1 defaults to 1, and the zzm
 * in field 2 and the two binders in fields 3 and 4 default to null. Fields are read by id until
 * the end position from the header is reached, and unknown ids are skipped. The result is built
 * only after a check that the whole object was consumed.
 */
package app.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzm;
import com.google.android.gms.internal.location.zzo;

public final class LocationUpdateRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = SafeParcelReader.validateObjectHeader(parcel);
        zzm request = null;
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        // If field 1 is missing, the zzo is built with 1.
        int i = 1;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header hold the field id, and the cast keeps just those.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    // The nested zzm is decoded through its own CREATOR, which can be
                    // LocationRequestInternalCreator.
                    request = SafeParcelReader.createParcelable(parcel, readInt, zzm.CREATOR);
                    break;
                case 3:
                    iBinder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 4:
                    iBinder2 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                default:
                    // Skipping by encoded size keeps the reader aligned for the next field.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, readHeader);
        return new zzo(i, request, iBinder, iBinder2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzo[i];
    }
}
