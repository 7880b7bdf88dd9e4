/*
 * A BaseHolder subtype that keeps the HolderSource passed to its constructor.
 */
package unnamed;

public final class ValueHolder<T> extends BaseHolder<T>{public final HolderSource source;;public ValueHolder(HolderSource source){this.source=source;;}}
