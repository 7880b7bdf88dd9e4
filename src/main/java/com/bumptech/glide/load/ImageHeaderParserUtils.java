/*
 * Asks an ordered list of header parsers, one at a time, for an image's orientation or type, and
 * returns the first answer that is not the unknown value. The stream methods mark the stream once
 * and reset it after every attempt, so each parser reads from the same starting byte. The buffer
 * method does the same by moving the buffer back to position 0. Earlier parsers win, and an
 * exception from any parser ends the loop and propagates.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ArrayPool;
import unnamed.ByteBufferHolder;
import unnamed.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    // Returns the first orientation any parser reports, or -1 if none does.
    public static int getOrientation(ArrayList<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        int orientation;
        // A null stream skips the parsers entirely, so a null list is never touched in that case.
        if (inputStream == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        InputStream markedStream = inputStream;
        if (!inputStream.markSupported()) {
            // A stream that cannot mark is wrapped, so the mark and every reset below act on the
            // wrapper, which is also what the parsers read.
            markedStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes. A parser that reads past it may
        // leave reset unable to return to the start.
        markedStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                orientation = imageHeaderParser.getOrientation(markedStream, arrayPool);
                if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                    return orientation;
                }
            } finally {
                // This runs even when a parser returns a result or throws, so the stream is back
                // at the mark before the method returns or the next parser starts.
                markedStream.reset();
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    public static ImageHeaderParser.ImageType getType(ArrayList<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        ImageHeaderParser.ImageType imageType;
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream markedStream = inputStream;
        if (!inputStream.markSupported()) {
            markedStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        markedStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.getType(markedStream);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return imageType;
                }
            } finally {
                markedStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The buffer is never marked. The first parser sees the caller's position, and every later
     * parser starts at position 0.
     */
    public static ImageHeaderParser.ImageType getType(ArrayList<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType;
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.getType(byteBuffer);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return imageType;
                }
            } finally {
                // Touches the holder class, then rewinds the buffer for the next parser.
                AtomicReference<?> bufferRef = ByteBufferHolder.pool;
                ((Buffer) byteBuffer).position(0);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
