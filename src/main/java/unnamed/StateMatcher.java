package unnamed;

public final class StateMatcher extends LinkedNode.ConditionalOp {
    public final JobHolder source;
    public final JobState expected;

    public StateMatcher(JobEntry parent, JobHolder source, JobState expected) {
        super(parent);
        this.source = source;
        this.expected = expected;
    }

    /**
     * Compares with ==, so the holder must report the very same JobState instance, not merely an
     * equal one.
     */
    @Override
    public final MarkerSymbol resolve(Object value) {
        LinkedNode state = (LinkedNode) value;

        // Succeeds only while the holder is still in the expected state
        return (source.getState() == expected) ? null : Symbols.CONDITION_FALSE;
    }
}
