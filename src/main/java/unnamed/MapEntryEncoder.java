/*
 * Encodes a Map.Entry as two fields, the key under MapEntryFields.KEY and then the value under
 * MapEntryFields.VALUE.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {

    @Override // unnamed.ObjectEncoder
    public final void encode(Object value, Object context) throws IOException {
        // The casts throw unless value is a Map.Entry and context is an ObjectEncoderContext.
        Map.Entry entry = (Map.Entry) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        objectEncoderContext.add(MapEntryFields.KEY, entry.getKey());
        objectEncoderContext.add(MapEntryFields.VALUE, entry.getValue());
    }
}
