package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A ModelLoader for translating Uris which correspond to local resources or files on disk into
 * their respective data.
 *
 * @param <Data> The type of data that will be loaded (InputStream, FileDescriptor).
 */
public final class UriLoader<Data> implements ModelLoader {

    /**
     * Uri schemes handled by this loader.
     */
    public static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
                            ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE)));

    /**
     * The factory decides what type of data is opened. The loader itself only checks the scheme
     * and wraps the Uri.
     */
    public final UriFetcherFactory<Data> fetcherFactory;

    public UriLoader(UriFetcherFactory<Data> factory) {
        fetcherFactory = factory;
    }

    /**
     * The model is cast to Uri without a check, so a model of any other type throws
     * ClassCastException. The scheme lookup is an exact, case-sensitive set match. A Uri with no
     * scheme gives null, which the set never contains, so it is not handled.
     */
    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The cache key is built from the Uri alone. Loads of equal Uris share a key whatever the
        // width, height or options.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), fetcherFactory.buildFetcher(uri));
    }

    /**
     * Opens data of a specific type for a Uri.
     *
     * @param <Data> The data type for the opened resource.
     * @see UriLoader
     */
    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    /**
     * Opens {@link AssetFileDescriptor}s for {@link Uri Uris} using a {@link ContentResolver}.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver resolver;
        public final boolean strict;

        public AssetFileDescriptorFactory(ContentResolver contentResolver, boolean strictMode) {
            resolver = contentResolver;
            strict = strictMode;
        }

        @Override
        public final DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            // The trailing byte is what sets this fetcher apart from the ParcelFileDescriptor one,
            // which passes 1 with the same resolver, Uri and strict flag.
            return new LocalFileDescriptorFetcher(resolver, uri, strict, (byte) 0);
        }

        @Override
        public final ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory dataSourceFactory) {
            // The dataSourceFactory is ignored. Every call returns a new loader that uses this
            // factory to build its fetchers.
            return new UriLoader<>(this);
        }
    }

    /**
     * Opens {@link ParcelFileDescriptor ParcelFileDescriptors} for {@link Uri Uris} using a
     * {@link ContentResolver}.
     */
    public static final class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver resolver;
        public final boolean strict;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver, boolean strictMode) {
            resolver = contentResolver;
            strict = strictMode;
        }

        @Override
        public final DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new LocalFileDescriptorFetcher(resolver, uri, strict, (byte) 1);
        }

        @Override
        public final ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory dataSourceFactory) {
            return new UriLoader<>(this);
        }
    }

    /**
     * Opens {@link InputStream}s for {@link Uri Uris} using a {@link ContentResolver}.
     */
    public static final class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        public final ContentResolver resolver;
        public final boolean strict;

        public StreamFactory(ContentResolver contentResolver, boolean strictMode) {
            resolver = contentResolver;
            strict = strictMode;
        }

        @Override
        public final DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new LocalStreamFetcher(resolver, uri, strict);
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory dataSourceFactory) {
            return new UriLoader<>(this);
        }
    }
}
