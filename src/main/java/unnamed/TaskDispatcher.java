package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one small action on target, picked by kind. Target must have the type the chosen case casts
 * it to, or run throws ClassCastException.
 */
public final class TaskDispatcher implements Runnable {
    public final byte kind;
    public final Object target;

    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object obj = this.target;
        // Kinds 0 to 7 have their own case. Any other kind value treats target as a Toolbar.
        switch (kind) {
            case 0:
                PurchaseCallbacks.Callback buyingListener = ((PurchaseCallbacks.Holder) obj).callback;
                if (buyingListener != null) {
                    buyingListener.invoke();
                }
                return;
            case 1:
                ComponentActivity.e executor = (ComponentActivity.e) obj;
                Runnable runnable = executor.i;
                if (runnable != null) {
                    runnable.run();
                    // The runnable is cleared only after it returns, so a later dispatch does not
                    // run it again. If it throws, it stays set.
                    executor.i = null;
                    return;
                }
                return;
            case 2:
                PopupController popupController = (PopupController) obj;
                boolean isPopupShowing = popupController.view.isPopupShowing();
                // setPopupShowing is called before the field is assigned, so during that call
                // popupShowing still holds the previous state.
                popupController.setPopupShowing(isPopupShowing);
                popupController.popupShowing = isPopupShowing;
                return;
            case 3:
                BillingHelper billingHelper = (BillingHelper) obj;
                // In-app products and subscriptions are queried separately, with product types
                // "inapp" and "subs".
                List<String> productIds = Arrays.asList("com.talvenix.tabatatraining.activation", "com.talvenix.tabatatraining.activation.2", "com.talvenix.tabatatraining.activation.5", "com.talvenix.tabatatraining.activation.10");
                if (!productIds.isEmpty()) {
                    ArrayList products = new ArrayList();
                    for (String productId : productIds) {
                        com.android.billingclient.api.f.b.a productBuilder = new com.android.billingclient.api.f.b.a();
                        productBuilder.a = productId;
                        productBuilder.b = "inapp";
                        products.add(productBuilder.a());
                    }
                    com.android.billingclient.api.f.a paramsBuilder = new com.android.billingclient.api.f.a();
                    paramsBuilder.a(products);
                    com.android.billingclient.api.b client = billingHelper.billingClient;
                    // Returning here also skips the subscription query and both purchase queries
                    // that follow.
                    if (paramsBuilder.a == null) {
                        LogUtil.log("Product list must be set to a non empty list.");
                        return;
                    }
                    client.d(new com.android.billingclient.api.f(paramsBuilder), billingHelper);
                }
                List<String> subscriptionIds = Arrays.asList("com.talvenix.tabatatraining.subscription.1", "com.talvenix.tabatatraining.subscription.2");
                if (!subscriptionIds.isEmpty()) {
                    ArrayList subscriptions = new ArrayList();
                    for (String subscriptionId : subscriptionIds) {
                        com.android.billingclient.api.f.b.a productBuilder2 = new com.android.billingclient.api.f.b.a();
                        productBuilder2.a = subscriptionId;
                        productBuilder2.b = "subs";
                        subscriptions.add(productBuilder2.a());
                    }
                    com.android.billingclient.api.f.a paramsBuilder2 = new com.android.billingclient.api.f.a();
                    paramsBuilder2.a(subscriptions);
                    com.android.billingclient.api.b client2 = billingHelper.billingClient;
                    if (paramsBuilder2.a == null) {
                        LogUtil.log("Product list must be set to a non empty list.");
                        return;
                    }
                    client2.d(new com.android.billingclient.api.f(paramsBuilder2), billingHelper);
                }
                // Each purchase query runs now if the helper is ready. Otherwise it is handed to
                // the client wrapped in a BillingSetupListener. With no client, nothing runs.
                PurchaseQueryTask purchaseQueryTask = new PurchaseQueryTask(billingHelper, "inapp", (byte) 1);
                com.android.billingclient.api.b client3 = billingHelper.billingClient;
                if (client3 != null) {
                    if (billingHelper.ready) {
                        purchaseQueryTask.run();
                    } else {
                        client3.e(new BillingSetupListener(billingHelper, purchaseQueryTask));
                    }
                }
                PurchaseQueryTask purchaseQueryTask2 = new PurchaseQueryTask(billingHelper, "subs", (byte) 1);
                com.android.billingclient.api.b client4 = billingHelper.billingClient;
                if (client4 != null) {
                    if (billingHelper.ready) {
                        purchaseQueryTask2.run();
                    } else {
                        client4.e(new BillingSetupListener(billingHelper, purchaseQueryTask2));
                    }
                }
                return;
            case 4:
                androidx.lifecycle.j owner = (androidx.lifecycle.j) obj;
                androidx.lifecycle.h registry = owner.m;
                // ON_STOP needs j set and h at zero. This case sets j only together with sending
                // ON_PAUSE.
                if (owner.i == 0) {
                    owner.j = true;
                    registry.f(androidx.lifecycle.e.a.ON_PAUSE);
                }
                if (owner.h == 0 && owner.j) {
                    registry.f(androidx.lifecycle.e.a.ON_STOP);
                    owner.k = true;
                    return;
                }
                return;
            case 5:
                Context context = (Context) obj;
                // Core size 0 and keep-alive 0 let the single worker thread exit once the task
                // ends. Each dispatch builds a new executor.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ContextTask(context, (byte) 1));
                return;
            case 6:
                ((PendingWork) obj).perform();
                return;
            case 7:
                SpeechHelper.speak((String) obj);
                return;
            default:
                Toolbar toolbar = (Toolbar) obj;
                Toolbar.f presenter = toolbar.T;
                // A missing presenter means there is no expanded item to collapse.
                androidx.appcompat.view.menu.h item = presenter == null ? null : presenter.i;
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
        }
    }
}
