package unnamed;

import android.text.TextUtils;

import com.parse.ParseCloud;
import com.parse.ParseInstallation;
import com.parse.ParseQuery;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

/**
 * One continuation for three actions chosen by kind; first, second and third must match the casts
 * of that branch.
 */
public final class TaskContinuation implements Continuation {

    public final byte kind; // 0 = invoice request | 1 = ParseInstallation | otherwise ParseQuery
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
            case 0: {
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
            case 1: {
                ParseInstallation parseInstallation = (ParseInstallation) first;
                String str = (String) second;
                Task task1 = (Task) third;

                // The completed previous task is handed on as the last argument.
                return ParseInstallation.c0(parseInstallation, str, task1, task);
            }
            default: {
                ParseQuery parseQuery = (ParseQuery) first;
                ParseQuery.State state = (ParseQuery.State) second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) third;

                return ParseQuery.e(parseQuery, state, taskCompletionSource, task);
            }
        }
    }
}
