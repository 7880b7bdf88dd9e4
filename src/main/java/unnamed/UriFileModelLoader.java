/*
 * Maps a Uri to a local File through the content resolver. b pairs new o30(uri) with a
 * LocalUriFileFetcher, a accepts the Uri only when p00.a does, and the factory returns a new
 * loader for its context on each d call. The fetcher keeps no state beyond its context and Uri;
 * cancel and b do nothing, so a started lookup always runs to the end.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriFileModelLoader implements q10 {
    public final Context context;

    public UriFileModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public final q10.a b(Object model, int width, int height, v40 options) {
        Uri uri = (Uri) model;
        return new q10.a<>(new o30(uri), new LocalUriFileFetcher(context, uri));
    }

    @Override
    public final boolean a(Object model) {
        return p00.a((Uri) model);
    }

    public static final class UriFileModelLoaderFactory implements r10<Uri, File> {
        public final Context context;

        public UriFileModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public final q10<Uri, File> d(f20 factory) {
            return new UriFileModelLoader(context);
        }
    }

    public static final class LocalUriFileFetcher implements ng<File> {
        public final Context context;
        public final Uri uri;

        public static final String[] PROJECTION = new String[]{android.provider.MediaStore.MediaColumns.DATA};

        public LocalUriFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void b() {
            // Do nothing.
        }

        @Override
        public final pg f() {
            return pg.LOCAL;
        }

        @Override
        public final Class<File> a() {
            return File.class;
        }

        @Override
        public final void c(f80 priority, ng.a<? super File> callback) {
            String path = null;
            // Only the MediaStore DATA column is requested, and only the first row is read; the
            // cursor is closed in finally even when getColumnIndexOrThrow throws.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.DATA);
                        path = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
            // TextUtils.isEmpty covers a null cursor, no rows and an empty path alike, and each of
            // these reports a FileNotFoundException naming the Uri.
            if (!TextUtils.isEmpty(path)) {
                callback.e(new File(path));
            } else {
                callback.d(new FileNotFoundException("Failed to find file path for: " + uri));
            }
        }
    }
}
