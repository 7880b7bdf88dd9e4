/*
 * A message with an optional detail message and a timestamp. A shared default instance is
 * registered when the class loads and is the prototype for builders. The setters record presence
 * in bitField: bit value 1 for detail and 2 for timestamp.
 */
package unnamed;

public final class WorkoutSetMessage extends LiteMessage implements MessageContract {
    private static final WorkoutSetMessage DEFAULT_INSTANCE;
    private int bitField;
    private DetailMessage detail;
    private long timestamp;

    static {
        WorkoutSetMessage workoutSetMessage = new WorkoutSetMessage();
        DEFAULT_INSTANCE = workoutSetMessage;
        LiteMessage.registerDefaultInstance(WorkoutSetMessage.class, workoutSetMessage);
    }

    public static WorkoutSetMessageBuilder newBuilder() {
        return (WorkoutSetMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setDetail(WorkoutSetMessage workoutSetMessage, DetailMessage detailMessage) {
        workoutSetMessage.detail = detailMessage;
        workoutSetMessage.bitField |= 1;
    }

    public static void setTimestamp(WorkoutSetMessage workoutSetMessage, long timestamp) {
        workoutSetMessage.bitField |= 2;
        workoutSetMessage.timestamp = timestamp;
    }

    /**
     * Dispatches on methodToInvoke minus one. A methodToInvoke of 1 returns byte 1, 3 a schema
     * over the default instance, 4 a new empty message, 5 a builder and 6 the default instance;
     * any other value throws NullPointerException.
     */
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new WorkoutSetMessageBuilder(DEFAULT_INSTANCE);
            }
            return new WorkoutSetMessage();
        }
        return new RawMessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
