package unnamed;

public final class DefaultWrapper extends MessageBuilder implements MessageView {
    public DefaultWrapper(Message delegate) {
        super(delegate);
    }
    /**
     * Always throws NullPointerException, so only the delegate constructor yields an instance.
     */
    public DefaultWrapper() {
        super(rejectDefaultConstruction());
    }

    // The no-argument constructor always fails before the superclass is initialized
    private static Message rejectDefaultConstruction() {
        throw new NullPointerException();
    }
}
