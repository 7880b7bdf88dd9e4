/*
 * Gathers every result of a ParseQuery, one page at a time. Each step adds its page to one shared
 * list and query. While pages come back full, it moves skip forward by pageSize and chains a new
 * continuation on the next fetch.
 */
package unnamed;

import com.parse.ParseQuery;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public final class PagedQueryContinuation implements Continuation {
    public final ArrayList accumulated;
    public final int pageSize;
    public final ParseQuery query;
    public final int skip;

    public PagedQueryContinuation(ArrayList accumulated, int pageSize, ParseQuery query, int skip) {
        this.accumulated = accumulated;
        this.pageSize = pageSize;
        this.query = query;
        this.skip = skip;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) throws Exception {
        List result = (List) task.getResult();
        this.accumulated.addAll(result);
        // A short page ends the chain: with pageSize 100, pages of 100 and then 37 return 137
        // items. A last page of exactly 100 costs one more fetch, which returns none.
        if (result.size() != this.pageSize) {
            return Task.forResult(this.accumulated);
        }
        int nextSkip = this.skip + this.pageSize;
        this.query.setSkip(nextSkip);
        return this.query.findInBackground().onSuccessTask(new PagedQueryContinuation(this.accumulated, this.pageSize, this.query, nextSkip));
    }
}
