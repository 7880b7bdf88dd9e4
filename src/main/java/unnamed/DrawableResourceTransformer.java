/*
 * Serves two roles through three untyped fields whose meaning depends on which interface is
 * called. As a Transcoder it converts a drawable resource. A BitmapDrawable's bitmap is wrapped
 * with the pool in the first field and passed to the bitmap transcoder, an AnimatedFrameDrawable
 * goes to the pass-through transcoder, and any other drawable gives null. As a ValueProvider it
 * builds a RuntimeBundle from the factories held in the same fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResourceTransformer implements Transcoder, ValueProvider {
    /**
     * Cast to BitmapStore when transcoding and to SchedulerFactory in get; each cast happens on
     * every call.
     */
    public final Object bitmapPool;
    public final Object bitmapTranscoder;
    public final Object drawableTranscoder;

    public DrawableResourceTransformer(Object bitmapPool, Object bitmapTranscoder, Object drawableTranscoder) {
        super();
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public ResourceHandle transcode(ResourceHandle resource, ProfileArchive options) {
        Drawable drawable = (Drawable) resource.get();
        ResourceHandle result;
        if (drawable instanceof BitmapDrawable) {
            BitmapTranscoder transcoder = (BitmapTranscoder) this.bitmapTranscoder;
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            result = transcoder.transcode(BitmapHandle.wrap((BitmapStore) this.bitmapPool, bitmap), options);
        } else if (drawable instanceof AnimatedFrameDrawable) {
            result = ((PassThroughTranscoder) this.drawableTranscoder).transcode(resource, options);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public Object get() {
        CommonUtils variant20 = new CommonUtils((byte) 20);
        CommonUtils variant18 = new CommonUtils((byte) 18);
        RuntimeScheduler scheduler = (RuntimeScheduler) ((SchedulerFactory) this.bitmapPool).get();
        RuntimeUploader uploader = (RuntimeUploader) ((UploaderFactory) this.bitmapTranscoder).get();
        RuntimeInitializer initializer = (RuntimeInitializer) ((InitializerFactory) this.drawableTranscoder).get();
        return new RuntimeBundle(variant20, variant18, scheduler, uploader, initializer);
    }

}
