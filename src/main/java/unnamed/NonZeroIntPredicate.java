/*
 * Accepts an int when Utils.enumForNumber returns a nonzero result for it.
 */
package unnamed;

public final class NonZeroIntPredicate implements IntFilter {

    public static final NonZeroIntPredicate INSTANCE = new NonZeroIntPredicate();

    @Override
    public final boolean accept(int value) {
        return Utils.enumForNumber(value) != 0;
    }
}
