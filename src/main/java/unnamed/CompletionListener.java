package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A review task finished: kind 1 the request for review info, kind 2 the review flow.
 */
public final class CompletionListener implements OnCompleteListener {
    public final ReviewHelper helper;
    public final byte kind;

    public CompletionListener(ReviewHelper helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        if (kind == 1) {
            helper.onReviewInfo(task);
        } else {
            helper.onFlowFinished();
        }
    }
}
