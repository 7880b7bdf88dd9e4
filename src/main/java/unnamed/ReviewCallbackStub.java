/*
 * Binder stub for the in-app review service callback, holding the owning service, a tagged logger
 * and the task source to complete.
 */
package unnamed;

public final class ReviewCallbackStub extends BinderStub {
    public final ReviewService owner;
    public final PlayLogger logger;
    public final TaskSource finishListener;

    public ReviewCallbackStub(ReviewService owner, TaskSource finishListener) {
        super();
        // Attaching the descriptor lets a local lookup for this interface return this object.
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        this.owner = owner;
        this.logger = new PlayLogger("OnRequestInstallCallback");
        this.finishListener = finishListener;
    }
}
