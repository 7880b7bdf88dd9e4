package unnamed;

/**
 * A builder over a LiteMessage that adds nothing to MessageBuilderBase.
 */
public final class ProtoBuilder extends MessageBuilderBase {
    public ProtoBuilder(LiteMessage message) {
        super(message);
    }
}
