/*
 * Bolts continuation for PurchaseController's web payment, with the byte type choosing one of two
 * behaviours. Type 0 takes a URL and post-body pair and opens the payment page in the controller's
 * web view; when the pair is null, it chains a type 1 status check instead. Type 1 reads a Boolean
 * status: a fault shows an error dialog, true hides the controller and tells the activity that
 * activation changed, and false reports an unconfirmed payment.
 */
package unnamed;

import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.talvenix.tabatatraining.activities.ActivationActivity;
import bolts.Continuation;
import bolts.Task;

import java.nio.charset.StandardCharsets;

public final class PaymentStatusContinuation implements Continuation {
    public final byte type;
    public final PurchaseController owner;

    @Override
    public final Object then(Task task) {
        switch (this.type) {
            case 0: {
                WebView webView = this.owner.webView;
                Pair pair = (Pair) task.getResult();
                if (pair == null) {
                    AppTags.fetch(this.owner.productId).onSuccess(new PaymentStatusContinuation(this.owner, (byte) 1), Task.UI_THREAD_EXECUTOR);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    this.owner.overlayView.setVisibility(View.VISIBLE);
                    webView.postUrl((String) pair.first, ((String) pair.second).getBytes(StandardCharsets.UTF_8));
                }
                return null;
            }
            default: {
                BaseActivationActivity activity = this.owner.activity;
                if (task.isFaulted()) {
                    activity.showError("Не удалось проверить статус платежа");
                } else if ((Boolean) task.getResult()) {
                    // The owning activity must be an ActivationActivity, or this cast throws
                    // ClassCastException.
                    this.owner.hide();
                    ((ActivationActivity) activity).onActivationChanged();
                } else {
                    this.owner.onPaymentNotConfirmed();
                }
                return null;
            }
        }
    }

    public PaymentStatusContinuation(PurchaseController purchaseController, byte b) {
        this.type = b;
        this.owner = purchaseController;
    }
}
