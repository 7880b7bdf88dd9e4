/*
 * Base class for request payloads: subclasses give the length and write the bytes to an
 * OutputSink. By default the body has no content type and is neither duplex nor one-shot.
 */
package unnamed;

import java.io.IOException;

public abstract class RequestBody {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public abstract long contentLength() throws IOException;

    public abstract void writeTo(OutputSink sink) throws IOException;

    public ContentMediaType contentType() {
        return null;
    }

    public boolean isDuplex() {
        return false;
    }

    public boolean isOneShot() {
        return false;
    }
}
