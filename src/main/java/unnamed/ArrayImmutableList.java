/*
 * Immutable list backed by an array whose first size slots hold the elements. ImmutableListBase
 * sees it as the whole range 0..size of a non-partial backing array. The constructor keeps the
 * given array as is, so callers must not change it afterwards.
 */
package unnamed;

import java.util.Objects;

public final class ArrayImmutableList extends ImmutableListBase {
    /**
     * Shared empty instance with a zero-length array.
     */
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(0, new Object[0]);
    public final transient Object[] array;
    public final transient int size;

    public ArrayImmutableList(int size, Object[] array) {
        this.array = array;
        this.size = size;
    }

    @Override // unnamed.ImmutableListBase
    public final int copyInto(Object[] dst) {
        Object[] array = this.array;
        int size = this.size;
        System.arraycopy(array, 0, dst, 0, size);
        return size;
    }

    @Override // unnamed.ImmutableListBase
    public final int backingEnd() {
        return this.size;
    }

    @Override // unnamed.ImmutableListBase
    public final int backingStart() {
        return 0;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // The index is checked against size, not the array length, so slots past size are never
        // read. A null slot throws.
        Checks.checkElementIndex(i, this.size);
        Object element = this.array[i];
        Objects.requireNonNull(element);
        return element;
    }

    @Override // unnamed.ImmutableListBase
    public final boolean isPartial() {
        return false;
    }

    @Override // unnamed.ImmutableListBase
    public final Object[] backingArray() {
        return this.array;
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        return this.size;
    }
}
