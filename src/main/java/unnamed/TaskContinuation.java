package unnamed;

import android.text.TextUtils;

import com.parse.ParseCloud;

import java.util.HashMap;

import bolts.Continuation;
import bolts.Task;

/**
 * The web payment's invoice request: first is the PurchaseController, second the purchase id,
 * third the price. It resolves to the payment page and the form posted to it, or to null.
 */
public final class TaskContinuation implements Continuation {

    public final byte kind; // 0 = invoice request
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskContinuation(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object then(Task task) {

        switch (kind) {
            default: {
                PurchaseController service = (PurchaseController) first;
                String id = (String) second;
                Integer price = (Integer) third;

                // Cloud sync counts as on when the preference is unset; disabled sync or an
                // unregistered user fails the task with a user-facing message.
                if (!AppSettings.getBoolean2("pref_sync_cloud", true)) {
                    return Task.forError(new Exception("Включите синхронизацию данных в настройках приложения"));
                }

                if (!AppTags.isRegistered()) {
                    return Task.forError(new Exception("Пользователь не зарегистрирован на сервере приложения"));
                }

                // With an empty appId or purchase id no cloud call is made and the task completes
                // with null.
                if (!TextUtils.isEmpty(service.productId) && !TextUtils.isEmpty(id)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("appId", service.productId);
                    params.put("purchaseId", id);
                    params.put("price", price);
                    // ResultContinuation runs only if getInvoice succeeds; a failure passes
                    // through as the task's error.
                    return ParseCloud.callFunctionInBackground("getInvoice", params).onSuccessTask(new ResultContinuation((byte) 1));
                }

                return Task.forResult(null);
            }
        }
    }
}
