package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * One in-app review request of a screen: the request, then the review flow once the request
 * succeeds. A request that has not come back within the timeout is given up.
 */
public final class ReviewHelper {
    public Activity activity;
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public Handler handler;
    /**
     * Set once the flow is launched or the request is given up: a later answer is ignored.
     */
    public boolean requested;

    public final Runnable timeout = () -> {
        Log.d("### ReviewUtil", "timeout");
        requested = true;
        handler = null;
    };

    /**
     * The request came back: the flow is launched if the screen is still there and in time.
     */
    public void onReviewInfo(Task<ReviewInfo> task) {
        if (handler != null) {
            handler.removeCallbacks(timeout);
            handler = null;
        }
        if (requested || activity == null || reviewManager == null) {
            return;
        }
        if (!task.isSuccessful()) {
            Log.d("### ReviewUtil", "request failed: " + task.getException());
            return;
        }
        requested = true;
        reviewInfo = task.getResult();
        reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new CompletionListener(this, (byte) 2));
    }

    /**
     * The flow ended (Play does not tell whether a review was left): the user is not asked again.
     */
    public void onFlowFinished() {
        Log.d("### ReviewUtil", "flow finished");
        AppSettings.putBoolean2("reviewed", true);
    }
}
