package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Adapts a BasePendingResult to PendingApiResult. getResult returns whatever the wrapped result's
 * a() method returns, typed as ApiResult.
 */
public final class PendingResultAdapter<R extends ApiResult> extends PendingApiResult<R> {
    public final BasePendingResult pendingResult;

    public PendingResultAdapter(BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }

    @Override
    public final ApiResult getResult() {
        return this.pendingResult.a();
    }
}
