/*
 * Rebuilds a zzm from a SafeParcel-encoded Parcel. It reads the object header to find where the
 * object ends, then reads tagged fields in any order up to that point. Field 1 is a zzj, field 2
 * is a ClientIdentity list and field 3 is a string. Fields that are absent keep the zzm.G and
 * zzm.F defaults, or null for the string.
 */
package app.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzm;
import com.google.android.gms.location.zzj;

import java.util.List;

public final class LocationRequestInternalCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults are returned unchanged when the parcel omits fields 1 or 2.
        List list = zzm.F;
        zzj request = zzm.G;
        String str = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of each field header, so the cast to char drops the
            // size bits stored above it.
            switch ((char) readInt) {
                case 1:
                    request = SafeParcelReader.createParcelable(parcel, readInt, zzj.CREATOR);
                    break;
                case 2:
                    list = SafeParcelReader.createTypedList(parcel, readInt, ClientIdentity.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so parcels from a writer with
                    // extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end position that the header gave.
        SafeParcelReader.ensureAtEnd(parcel, readHeader);
        return new zzm(request, list, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzm[i];
    }
}
