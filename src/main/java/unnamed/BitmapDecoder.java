/*
 * Decodes an ImageDecoder source into a bitmap at a requested size and wraps the result in a
 * resource tied to the decoder's own bitmap pool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapDecoder implements ImageSourceDecoder {
    public final DecoderBitmapPool bitmapPool = new DecoderBitmapPool();

    @Override
    public final boolean handles(Object source, DecodeOptions options) throws IOException {
        // The cast throws ClassCastException for any other source type; a source that passes the
        // cast is always accepted.
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
        return true;
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        return decodeBitmap((ImageDecoder.Source) source, width, height, options);
    }

    public final BitmapResource decodeBitmap(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        // HeaderListener receives the requested width, height and options and applies them while
        // the source header is read.
        Bitmap decodeBitmap = ImageDecoder.decodeBitmap(source, new HeaderListener(width, height, options));
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            int width2 = decodeBitmap.getWidth();
            int height2 = decodeBitmap.getHeight();
            StringBuilder sb = new StringBuilder();
            // The numbers are joined with an empty separator, so a 100 by 200 bitmap is logged as
            // "100200".
            Log.v("BitmapImageDecoder", "Decoded [" + sb.append(width2).append("").append(height2).toString() + "] for [" + width + "" + height + "]");
        }
        return new BitmapResource(this.bitmapPool, decodeBitmap);
    }
}
