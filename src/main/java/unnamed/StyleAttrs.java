/*
 * Holds a fixed, shared array of ten integer attribute resource identifiers.
 */
package unnamed;

public final class StyleAttrs {
    public static final int[] attrIds = {2130969305, 2130969365, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969380};
}
