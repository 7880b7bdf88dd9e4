/*
 * Exposes every other slot of a backing array as a list of length elements, starting at slot 0 or
 * slot 1.
 */
package unnamed;

import java.util.Objects;

public final class AlternatingList extends CompactList {
  public final transient Object[] elements;
  public final transient boolean offset;
  public final transient int length;

  public AlternatingList(Object[] elements, int offset, int length) {
    this.elements = elements;
    this.offset = offset != 0;
    this.length = length;
  }

  @Override
  public final Object get(int index) {
    IndexChecks.checkIndex(index, this.length);

    // Index i reads slot 2i, plus one when offset is set, so index 3 with offset reads slot 7; a
    // null slot throws.
    Object element = this.elements[index + index + (offset ? 1 : 0)];
    return Objects.requireNonNull(element);
  }

  @Override
  public final boolean isPartial() {
    return true;
  }

  @Override
  public final int size() {
    return this.length;
  }
}
