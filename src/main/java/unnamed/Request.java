/*
 * Contract for a request that can be begun, paused and cleared, and asked about its state and its
 * equivalence to another request.
 */
package unnamed;

public interface Request {
    void begin();

    void clear();

    boolean isCancelled();

    boolean isComplete();

    boolean isEquivalentTo(Request request);

    boolean isResourceSet();

    boolean isRunning();

    void pause();
}
