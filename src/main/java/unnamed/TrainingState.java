package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable snapshot of a training setup, with each field written under its own numeric tag from
 * 1 to 6.
 */
public final class TrainingState extends BaseParcelable {
    public final ProgramConfig program;
    public final boolean includeWarmup;
    public final boolean includeCooldown;
    public final int[] exerciseIds;
    public final int repeatCount;
    public final int[] setIds;

    public TrainingState(ProgramConfig program, boolean includeWarmup, boolean includeCooldown, int[] exerciseIds, int repeatCount, int[] setIds) {
        this.program = program;
        this.includeWarmup = includeWarmup;
        this.includeCooldown = includeCooldown;
        this.exerciseIds = exerciseIds;
        this.repeatCount = repeatCount;
        this.setIds = setIds;
    }

    @Override
    public final void writeToParcel(Parcel p0, int p1) {
        int writePos = MiscUtils.beginHeader(p0, 20293);
        MiscUtils.writeParcelable(p0, 1, this.program, p1);
        // Tag 2 with a 4-byte size, followed by the flag written as int 1 or 0.
        MiscUtils.writeShortPair(p0, 2, 4);
        p0.writeInt(this.includeWarmup ? 1 : 0);
        MiscUtils.writeShortPair(p0, 3, 4);
        p0.writeInt(this.includeCooldown ? 1 : 0);
        // A null array writes nothing for tag 4, unlike the fixed-size fields, which always
        // appear.
        if (this.exerciseIds != null) {
            int writePos1 = MiscUtils.beginHeader(p0, 4);
            p0.writeIntArray(this.exerciseIds);
            MiscUtils.finishHeader(p0, writePos1);
        }
        MiscUtils.writeShortPair(p0, 5, 0x4);
        p0.writeInt(this.repeatCount);
        if (this.setIds != null) {
            int writePos1 = MiscUtils.beginHeader(p0, 6);
            p0.writeIntArray(this.setIds);
            MiscUtils.finishHeader(p0, writePos1);
        }
        // Closes the outer header opened first, so it must stay after every field.
        MiscUtils.finishHeader(p0, writePos);
    }

    public static final Parcelable.Creator<TrainingState> CREATOR = new TrainingStateCreator();
}
