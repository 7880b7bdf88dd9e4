package unnamed;

/**
 * A SizedSource whose every method runs throw null, so any call fails at once with a
 * NullPointerException.
 */
public final class UnsupportedStub implements SizedSource {
    @Override
    public final boolean isEmpty() {
        throw null;
    }

    @Override
    public final int getSize() {
        throw null;
    }

    @Override
    public final SourceIterator getIterator() {
        throw null;
    }
}
