/*
 * Holds a training setup: program config, warm-up and cool-down flags, exercise and set id arrays,
 * and a repeat count. The arrays are stored as passed, not copied. writeToParcel writes each field
 * under a numbered id inside one outer header, and CREATOR supplies the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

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
    public final void writeToParcel(Parcel out, int flags) {
        // The position from beginHeader is kept until every field is written, then passed to
        // finishHeader as the last step.
        int writePos = MiscUtils.beginHeader(out, 20293);
        MiscUtils.writeParcelable(out, 1, this.program, flags);
        // Each boolean is written as field id plus size 4, then an int of 1 or 0.
        MiscUtils.writeShortPair(out, 2, 4);
        out.writeInt(this.includeWarmup ? 1 : 0);
        MiscUtils.writeShortPair(out, 3, 4);
        out.writeInt(this.includeCooldown ? 1 : 0);
        // A null array is left out entirely, so fields 4 and 6 may be absent from the parcel.
        if (this.exerciseIds != null) {
            int writePos1 = MiscUtils.beginHeader(out, 4);
            out.writeIntArray(this.exerciseIds);
            MiscUtils.finishHeader(out, writePos1);
        }
        MiscUtils.writeShortPair(out, 5, 0x4);
        out.writeInt(this.repeatCount);
        if (this.setIds != null) {
            int writePos1 = MiscUtils.beginHeader(out, 6);
            out.writeIntArray(this.setIds);
            MiscUtils.finishHeader(out, writePos1);
        }
        MiscUtils.finishHeader(out, writePos);
    }

    public static final Parcelable.Creator<TrainingState> CREATOR = new TrainingStateCreator();
}
