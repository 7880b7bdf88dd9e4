/*
 * Value object for a review: a non-null PendingIntent and a no-op flag. Equality covers any
 * ReviewInfo.
 */
package unnamed;

import android.app.PendingIntent;

/**
 * ReviewInfo implementation holding a PendingIntent and a no-op flag.
 */
public final class PendingReviewInfo extends ReviewInfo {
    public final PendingIntent pendingIntent;
    public final boolean isNoOp;

    public PendingReviewInfo(PendingIntent pendingIntent, boolean isNoOpFlag) {
        if (pendingIntent == null) {
            StringFormatter.reportNull("Null pendingIntent");
            // Throwing null raises a NullPointerException, so a null pendingIntent never gets
            // stored.
            throw null;
        }
        this.pendingIntent = pendingIntent;
        this.isNoOp = isNoOpFlag;
    }

    @Override
    public final PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    @Override
    public final boolean isNoOpFlag() {
        return isNoOp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof ReviewInfo) {
                ReviewInfo review = (ReviewInfo) obj;
                // The other side is compared through its getters, so any ReviewInfo with an equal
                // intent and the same flag counts as equal.
                if (pendingIntent.equals(review.getPendingIntent())
                        && isNoOp == review.isNoOpFlag()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = pendingIntent.hashCode();
        // 1231 and 1237 match Boolean.hashCode for true and false. The intent hash is mixed by XOR
        // and multiplication with 1000003 before the flag is combined.
        return (true == isNoOp ? 1231 : 1237) ^ ((hashCode ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "ReviewInfo{pendingIntent="
                + pendingIntent.toString()
                + ", isNoOp="
                + isNoOp
                + "}";
    }
}
