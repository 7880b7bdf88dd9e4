/*
 * Presents an ObjectMap as a set of Map.Entry objects. Every operation goes straight to the map,
 * so changes show in both directions.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends AbstractSet {
    public final ObjectMap map;

    public EntrySet(ObjectMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(map);
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean remove(Object o) {
        if (contains(o)) {
            map.remove(((Map.Entry) o).getKey());
            return true;
        }
        return false;
    }

    @Override
    public final boolean contains(Object o) {
        // An entry counts as present when the map's value for its key is the same object or equals
        // it; a null from get matches an entry whose value is null. Arguments that are not
        // Map.Entry throw ClassCastException.
        Object mapValue = map.get(((Map.Entry) o).getKey());
        Object entryValue = ((Map.Entry) o).getValue();
        return mapValue == entryValue || (mapValue != null && mapValue.equals(entryValue));
    }

    @Override
    public final boolean add(Object o) {
        Map.Entry adding = (Map.Entry) o;
        // Adds only when the pair is not already present and writes through map.set, so a new
        // value for an existing key replaces the old one; keys must be Key instances.
        if (!contains(adding)) {
            Key key = (Key) adding.getKey();
            Object value = adding.getValue();
            map.set(key, value);
            return true;
        }
        return false;
    }
}
