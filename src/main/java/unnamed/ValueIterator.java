/*
 * Iterator contract: awaitNext takes a Resumable continuation, and next returns an element.
 */
package unnamed;

public interface ValueIterator<E> {
    Object awaitNext(Resumable continuation);

    E next();
}
