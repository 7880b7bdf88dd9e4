/*
 * Orders any two objects by their own compareTo through one shared instance; both arguments must
 * be Comparable, or the cast throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public final int compare(Object x, Object y) {
        Comparable a = (Comparable) x;
        Comparable b = (Comparable) y;
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ic0.a;
    }
}
