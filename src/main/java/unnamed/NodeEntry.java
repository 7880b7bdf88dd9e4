/*
 * Mutable map entry keyed by a FieldKey and owned by a sorted map. Entries sort by key, while
 * equality and hashing follow the standard Map.Entry rules over key and value. Value changes are
 * allowed only while the owner permits mutation.
 */
package unnamed;

import java.util.Map;

public final class NodeEntry implements Map.Entry, Comparable {
    public final FieldKey key;
    public final SortedEntryMap owner;
    public Object value;

    public NodeEntry(SortedEntryMap owner, FieldKey key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object o) {
        // Only keys take part in ordering; comparing with a non-NodeEntry throws
        // ClassCastException.
        return this.key.compareTo(((NodeEntry) o).key);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Map.Entry with an equal key and value matches, nulls included, as the Map.Entry
        // contract requires.
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object key = entry.getKey();
            FieldKey ownKey = this.key;
            if (ownKey == null ? key == null : ownKey.equals(key)) {
                Object ownValue = this.value;
                Object value = entry.getValue();
                if (ownValue == null ? value == null : ownValue.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        FieldKey ownKey = this.key;
        int hashCode = ownKey == null ? 0 : ownKey.hashCode();
        Object ownValue = this.value;
        // The key hash xor the value hash, with null counting as 0, matches the hashing that
        // Map.Entry specifies.
        return hashCode ^ (ownValue != null ? ownValue.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object value) {
        int marker = SortedEntryMap.INIT_MARKER;
        // The owner check runs before the write, so if it throws, the old value is kept.
        this.owner.checkMutable();
        Object previous = this.value;
        this.value = value;
        return previous;
    }

    @Override
    public final String toString() {
        return Strings.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
