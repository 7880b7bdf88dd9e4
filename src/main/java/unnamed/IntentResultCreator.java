/*
 * Reads an IntentResult from a safe parcel: two ints and an Intent, each found by field id, with
 * unknown fields skipped.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for {@link IntentResult} parcels.
 */
public final class IntentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop, so fields outside this object are never read.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        // Fields missing from the parcel stay 0, 0 and null.
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast keeps the low 16 bits of the header, which serve as the field id.
            char c = (char) header;
            if (c == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (c == 2) {
                i2 = SafeParcelReader.readInt(parcel, header);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }
        // Checks that reading stopped exactly at end, so the parcel stays aligned for what
        // follows.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntentResult(i, i2, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntentResult[i];
    }
}
