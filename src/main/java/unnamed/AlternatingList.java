package unnamed;

import java.util.Objects;

public final class AlternatingList extends CompactList {
  public final transient Object[] elements;
  public final transient boolean offset;
  public final transient int length;

  /**
   * Any nonzero offset counts as one.
   */
  public AlternatingList(Object[] elements, int offset, int length) {
    this.elements = elements;
    boolean bool = true;
    if (offset == 0) bool = false;
    this.offset = bool;
    this.length = length;
  }

  @Override
  public final Object get(int value) {
    IndexChecks.checkIndex(value, this.length);

    // Reads every second slot: with offset set, index 2 reads elements[5], otherwise elements[4].
    Object element = this.elements[value + value + (offset ? 1 : 0)];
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
