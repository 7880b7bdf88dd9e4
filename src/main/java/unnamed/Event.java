/*
 * Immutable event holding a payload, with priority fixed at DEFAULT by the only constructor.
 * Equality and hashing use both the payload and the priority.
 */
package unnamed;

public final class Event<T> {
    public final EventPayload payload;
    public final Priority priority;

    public Event(EventPayload payload) {
        this.payload = payload;
        this.priority = Priority.DEFAULT;
    }
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof Event) {
            Event that = (Event) o;
            return this.payload.equals(that.payload) && this.priority.equals(that.priority);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // Multiplying by 1000003 before each XOR mixes the fields in order, so events with equal
        // payload and priority give equal hashes.
        int h = 1;
        h *= 1000003;
        // The code is always null and contributes nothing to the hash.
        h *= 1000003;
        h ^= this.payload.hashCode();
        h *= 1000003;
        h ^= this.priority.hashCode();
        return h;
    }
    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
