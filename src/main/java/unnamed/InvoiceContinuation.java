package unnamed;

import android.text.TextUtils;

import com.parse.ParseCloud;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * The invoice request, moved out of TaskContinuation (its kind 0); first, second and third must
 * match the casts below. Nothing creates it yet: the purchase issue writes InvoiceService,
 * ParamMap and ResultContinuation.
 */
public final class InvoiceContinuation implements Continuation {

    public final Object first;
    public final Object second;
    public final Object third;

    public InvoiceContinuation(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object then(Task task) {
        InvoiceService service = (InvoiceService) first;
        String id = (String) second;
        Integer price = (Integer) third;

        // Cloud sync counts as on when the preference is unset; disabled sync or an
        // unregistered user fails the task with a user-facing message.
        if (!AppSettings.getBoolean("pref_sync_cloud", true)) {
            return Task.forError(new InvoiceService.ServiceError("Включите синхронизацию данных в настройках приложения"));
        }

        if (!AppTags.isRegistered()) {
            return Task.forError(new InvoiceService.ServiceError("Пользователь не зарегистрирован на сервере приложения"));
        }

        // With an empty appId or purchase id no cloud call is made and the task completes
        // with null.
        if (!TextUtils.isEmpty(service.appId) && !TextUtils.isEmpty(id)) {
            ParamMap<String, Object> params = new ParamMap<>();
            params.put("appId", service.appId);
            params.put("purchaseId", id);
            params.put("price", price);
            // ResultContinuation runs only if getInvoice succeeds; a failure passes
            // through as the task's error.
            return ParseCloud.callFunctionInBackground("getInvoice", params).onSuccessTask(new ResultContinuation((byte) 1));
        }

        return Task.forResult(null);
    }
}
