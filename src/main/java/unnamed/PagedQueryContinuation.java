package unnamed;

import com.parse.ParseQuery;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public final class PagedQueryContinuation implements Continuation {
    public final ArrayList accumulated;
    public final short pageSize;
    public final ParseQuery query;
    public final int skip;

    public PagedQueryContinuation(ArrayList arrayList, int pageSize, ParseQuery parseQuery, int skip) {
        this.accumulated = arrayList;
        this.pageSize = (short) pageSize;
        this.query = parseQuery;
        this.skip = skip;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) throws Exception {
        List result = (List) task.getResult();
        ArrayList arrayList = this.accumulated;
        arrayList.addAll(result);
        if (result.size() != this.pageSize) {
            return Task.forResult(arrayList);
        }
        int nextSkip = this.skip + this.pageSize;
        ParseQuery parseQuery = this.query;
        parseQuery.setSkip(nextSkip);
        return parseQuery.findInBackground().onSuccessTask(new PagedQueryContinuation(arrayList, this.pageSize, parseQuery, nextSkip));
    }
}
