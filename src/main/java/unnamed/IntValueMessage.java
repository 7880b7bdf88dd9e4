/*
 * Lite message holding one int field. A shared default instance is created and registered when the
 * class loads. Builders come from that instance, and handleMethod answers the runtime's numbered
 * requests.
 */
package unnamed;

public final class IntValueMessage extends LiteMessage implements LiteMessageView {
    private static final IntValueMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int value;

    static {
        IntValueMessage instance = new IntValueMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(IntValueMessage.class, instance);
    }

    public static IntValueMessageBuilder newBuilder() {
        return (IntValueMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setValue(IntValueMessage message, int value) {
        // Stores one less than the argument, so setValue(m, 3) keeps 2, and sets the lowest bit of
        // bitField0.
        message.value = value - 1;
        message.bitField0 |= 1;
    }

    @Override
    public final Object handleMethod(int method) {
        // The switch works on method - 1: method 1 returns byte 1, 3 the schema info, 4 a new
        // message, 5 a new builder and 6 the default instance. Any other value reaches throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueKind.VERIFIER});
            case 3:
                return new IntValueMessage();
            case 4:
                return new IntValueMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
