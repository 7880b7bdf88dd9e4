/*
 * Message type with a kind, a status and a one-of payload that is either a page or a level
 * payload. Static setters write fields and record which are set, and dynamicMethod answers
 * framework requests for schema, new instances, builders and the shared default.
 */
package unnamed;

public final class EventMessage extends MessageBase implements MessageLike {
    private static final EventMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 marks kind as set, 2 marks status as set.
     */
    private int bitField0;
    private Object payload;
    private int kind_;
    /**
     * Says which payload is held: 3 for page, 4 for level, 0 for none.
     */
    private int payloadCase_ = 0;
    private int status_;

    static {
        EventMessage defaultInstance = new EventMessage();
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefaultInstance(EventMessage.class, defaultInstance);
    }

    public static void setKind(EventMessage eventMessage, int kind) {
        // The stored value is one less than the argument, so kind 1 is held as 0.
        eventMessage.kind_ = kind - 1;
        eventMessage.bitField0 |= 1;
    }

    public static EventMessageBuilder newBuilder() {
        return (EventMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setStatus(EventMessage eventMessage, EventStatus status) {
        eventMessage.status_ = status.number;
        eventMessage.bitField0 |= 2;
    }

    public static void setLevelPayload(EventMessage eventMessage, LevelPayload levelPayload) {
        // Setting either payload replaces the other, because both share the one payload field.
        eventMessage.payload = levelPayload;
        eventMessage.payloadCase_ = 4;
    }

    public static void setPagePayload(EventMessage eventMessage, PagePayload pagePayload) {
        eventMessage.payload = pagePayload;
        eventMessage.payloadCase_ = 3;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Requests are shifted down by one: 1 returns the byte 1, 3 the schema, 4 a new message, 5
        // a builder and 6 the default. Request 2 and any other value fall through.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            Object[] objects = {"", "", "", "", EventVerifiers.KIND, ExtraPayload.class, PagePayload.class, LevelPayload.class, "", EventVerifiers.STATUS};
            return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
        } else if (i == 3) {
            return new EventMessage();
        } else {
            if (i == 4) {
                return new EventMessageBuilder(DEFAULT_INSTANCE);
            }
            if (i == 5) {
                return DEFAULT_INSTANCE;
            }
            // Unsupported method index.
            throw null;
        }
    }

    public final LevelPayload getLevelPayload() {
        if (this.payloadCase_ == 4) {
            return (LevelPayload) this.payload;
        }
        // If the held payload is absent or is a page payload, the level payload's default instance
        // is returned instead of null.
        return LevelPayload.getDefaultInstance();
    }
}
