/*
 * Wraps a non-null Bitmap together with the pool it came from, so the resource code can report its
 * byte size, prepare it for drawing and, on recycle, hand the bitmap back to that pool for reuse.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResource implements PooledResource, PreparableResource {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(BitmapPool bitmapPool, Bitmap bitmap) {
        Checks.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmap = bitmap;
        Checks.checkNotNull(bitmapPool, "BitmapPool must not be null");
        this.bitmapPool = bitmapPool;
    }

    /**
     * Factory that accepts null: a null bitmap returns null instead of failing the constructor's
     * check.
     */
    public static BitmapResource obtain(BitmapPool bitmapPool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmapPool, bitmap);
    }

    @Override
    public final Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public final int getSize() {
        return BitmapSizes.getBitmapByteSize(this.bitmap);
    }

    @Override
    public final void recycle() {
        this.bitmapPool.put(this.bitmap);
    }

    @Override
    public final void prepare() {
        this.bitmap.prepareToDraw();
    }

    @Override
    public final Object get() {
        return this.bitmap;
    }
}
