/*
 * Declares only abstract getters and an empty nested Builder, so subclasses supply every value.
 */
package unnamed;

public abstract class ValueHolder2 {
    public abstract Integer getCount();

    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract DurationInfo getDuration();

    public abstract byte[] getPayload();

    public abstract String getLabel();

    public abstract long getId();

    public static abstract class Builder { }
}
