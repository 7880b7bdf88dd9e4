/*
 * A ValueSource that can also return a ValueSource for a given index.
 */
package unnamed;

public interface IndexedSource<T> extends ValueSource<T> {
    ValueSource<T> viewAt(int i);
}
