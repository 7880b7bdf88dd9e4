/*
 * Parcelable record of nine values: version, flags, category, start and end times, title,
 * description, priority and status. writeToParcel calls xg.J first and passes its result to xg.K
 * last. Before each int or long, it calls xg.I with the field number and the byte size the value
 * takes, 4 or 8. The two strings go through xg.D as fields 6 and 7, so fields are numbered 1 to 9
 * in constructor order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductParcel extends l {
    public static final Parcelable.Creator<ProductParcel> CREATOR = new pu0();
    public final int versionCode;
    public final int flags;
    public final int category;
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String description;
    public final int priority;
    public final int status;

    public ProductParcel(int versionCode, int flags, int category, long startTime, long endTime, String title, String description, int priority, int status) {
        this.versionCode = versionCode;
        this.flags = flags;
        this.category = category;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
        this.priority = priority;
        this.status = status;
    }

    @java.lang.Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = xg.J(out, 20293);
        xg.I(out, 1, 4);
        out.writeInt(versionCode);
        xg.I(out, 2, 4);
        out.writeInt(this.flags);
        xg.I(out, 3, 4);
        out.writeInt(category);
        xg.I(out, 4, 8);
        out.writeLong(startTime);
        xg.I(out, 5, 8);
        out.writeLong(endTime);
        xg.D(out, 6, title);
        xg.D(out, 7, description);
        xg.I(out, 8, 4);
        out.writeInt(priority);
        xg.I(out, 9, 4);
        out.writeInt(status);
        xg.K(out, header);
    }
}
