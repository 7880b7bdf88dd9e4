/*
 * Extends BaseHost with a nested callback type that receives a single boolean result.
 */
package unnamed;

public interface CallbackHost extends BaseHost {
    public interface ResultCallback {
        void onResult(boolean result);
    }
}
