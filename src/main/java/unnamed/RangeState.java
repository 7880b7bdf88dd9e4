/*
 * Stores a raw pair of ints and maps them to a minimum and a maximum, swapping their roles when
 * reversed is set. Integer.MIN_VALUE in either position leaves that bound unchanged.
 */
package unnamed;

public final class RangeState {
    public int maxValue;
    public int minValue;
    public int pendingMax;
    public int pendingMin;
    public int rawFirst;
    public int rawSecond;
    public boolean hasValue;
    public boolean reversed;

    /**
     * Example: reversed with (5, 2) sets min 2 and max 5; not reversed with (MIN_VALUE, 9) keeps
     * the old min and sets max 9.
     */
    public final void update(int first, int second) {
        this.rawFirst = first;
        this.rawSecond = second;
        this.hasValue = true;
        if (this.reversed) {
            if (second != Integer.MIN_VALUE) {
                this.minValue = second;
            }
            if (first != Integer.MIN_VALUE) {
                this.maxValue = first;
                return;
            }
            return;
        }
        if (first != Integer.MIN_VALUE) {
            this.minValue = first;
        }
        if (second != Integer.MIN_VALUE) {
            this.maxValue = second;
        }
    }
}
