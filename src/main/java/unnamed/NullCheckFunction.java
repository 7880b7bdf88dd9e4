/*
 * Maps any input to Boolean true if it is null, else false.
 */
package unnamed;

public final class NullCheckFunction implements Function {
    @Override
    public final Object apply(Object value) {
        return value == null;
    }
}
