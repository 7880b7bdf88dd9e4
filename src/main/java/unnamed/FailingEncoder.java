/*
 * An encoder that always fails: encode throws EncoderException naming the canonical class name of
 * the value passed in.
 */
package unnamed;

public final class FailingEncoder implements ValueEncoder {
    @Override
    public final void encode(Object obj, Object context) {
        throw new EncoderException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
