/*
 * Encodes a value by casting it to Boolean and adding it to the ValueEncoderContext it is given.
 */
package unnamed;

import java.io.IOException;

/**
 * Encodes Boolean values.
 */
public final class BooleanEncoder implements ValueEncoder {
    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a Boolean fails here with ClassCastException.
        Boolean bool = (Boolean) value;
        ((ValueEncoderContext) context).add(bool);
    }
}
