/*
 * Rebuilds a training state from a parcel written as tagged fields: reads each header, decodes the
 * matching field by id, skips unknown ones, and checks that reading ended exactly at the object's
 * end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // The array type is TrainingState even though the creator is declared with Object.
        return new TrainingState[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        RecordData record = null;
        // Returns the parcel position where this object's fields end; the loop reads until it gets
        // there.
        int end = ParcelReader.readHeader(parcel);
        int[] exerciseIds = null;
        int[] setIds = null;
        // A field that never appears keeps its default: null, false or 0.
        boolean includeWarmup = false;
        boolean includeCooldown = false;
        int repeatCount = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id, so a header whose low half is 5
            // fills repeatCount.
            switch ((char) header) {
                case 1:
                    record = ParcelReader.readParcelable(parcel, header, RecordData.CREATOR);
                    break;
                case 2:
                    includeWarmup = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    includeCooldown = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    int size = ParcelReader.readSize(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    // A zero-length array field decodes to null, not to an empty array.
                    if (size == 0) {
                        exerciseIds = null;
                        break;
                    } else {
                        int[] array = parcel.createIntArray();
                        // After reading, the position jumps to the field's start plus its declared
                        // size, so any trailing bytes are passed over.
                        parcel.setDataPosition(dataPosition + size);
                        exerciseIds = array;
                        break;
                    }
                case 5:
                    repeatCount = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    int size2 = ParcelReader.readSize(parcel, header);
                    int dataPosition2 = parcel.dataPosition();
                    if (size2 == 0) {
                        setIds = null;
                        break;
                    } else {
                        int[] array2 = parcel.createIntArray();
                        parcel.setDataPosition(dataPosition2 + size2);
                        setIds = array2;
                        break;
                    }
                default:
                    // Unknown ids are skipped by their size, so newer fields do not break reading.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Fails if reading ended anywhere other than the expected end.
        ParcelReader.checkEnd(parcel, end);
        return new TrainingState(record, includeWarmup, includeCooldown, exerciseIds, repeatCount, setIds);
    }
}
