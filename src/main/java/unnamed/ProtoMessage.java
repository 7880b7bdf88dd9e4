/*
 * Message type with one text field whose dynamicMethod answers framework requests for the schema,
 * new instances, builders and the shared default.
 */
package unnamed;

public final class ProtoMessage extends MessageBase implements MessageLike {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String text_ = "";

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Same mapping as the other message types: after the shift by one, 0 returns the byte 1, 2
        // the schema, 3 a new message, 4 a builder and 5 the default.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            Object[] objects = {"", ""};
            return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
        } else if (i == 3) {
            return new ProtoMessage();
        } else {
            if (i == 4) {
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }
            if (i == 5) {
                return DEFAULT_INSTANCE;
            }
            // Unsupported method index.
            throw null;
        }
    }
}
