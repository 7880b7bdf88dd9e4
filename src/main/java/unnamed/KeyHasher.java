/*
 * Maps a CacheKey to the hex text of its SHA-256 digest and keeps results in a BoundedCache
 * created with a limit of 1000. On a cache miss, hashKey borrows a pooled digest holder, lets the
 * key feed its bytes into it, hex-encodes the digest into a shared char buffer, and hands the
 * holder back in a finally block. The cache and the buffer are guarded by separate locks.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyHasher {
    public final BoundedCache<CacheKey, String> hashCache = new BoundedCache<>(1000L);
    public final ObjectPools.Pool digestPool = ObjectPools.synchronizedPool(10, new DigestFactory());

    public final String hashKey(CacheKey key) {
        String hash;
        synchronized (this.hashCache) {
            hash = this.hashCache.get(key);
        }
        if (hash == null) {
            DigestHolder holder = (DigestHolder) this.digestPool.acquire();
            try {
                key.updateDigest(holder.digest);
                // Calling digest() also resets the MessageDigest, so the pooled holder starts
                // clean for its next borrower.
                byte[] digest = holder.digest.digest();
                char[] buffer = HashUtil.digestBuffer;
                // The shared buffer stays locked for both the hex writes and the String copy, so
                // concurrent callers cannot mix their characters.
                synchronized (buffer) {
                    for (int i = 0; i < digest.length; i++) {
                        byte value = digest[i];
                        // Masking with 255 undoes sign extension. For example, byte -85 becomes
                        // 171, so hexDigits[10] and hexDigits[11] are written at offsets 2i and
                        // 2i+1.
                        int unsigned = value & 255;
                        int offset = i * 2;
                        char[] hexDigits = HashUtil.hexDigits;
                        buffer[offset] = hexDigits[unsigned >>> 4];
                        buffer[offset + 1] = hexDigits[unsigned & 15];
                    }
                    hash = new String(buffer);
                }
            } finally {
                this.digestPool.release(holder);
            }
        }
        synchronized (this.hashCache) {
            this.hashCache.put(key, hash);
        }
        return hash;
    }

    public static final class DigestFactory implements ObjectPools.Factory {
        @Override
        public final Object create() {
            try {
                return new DigestHolder(MessageDigest.getInstance("SHA-256"));
            } catch (NoSuchAlgorithmException e) {
                PreferenceKeys.handleException(e);
                return null;
            }
        }
    }

    public static final class DigestHolder implements ObjectPools.Poolable {
        public final UsageVerifier.Basic sink = new UsageVerifier.Basic();
        public final MessageDigest digest;

        public DigestHolder(MessageDigest messageDigest) {
            this.digest = messageDigest;
        }

        @Override
        public final UsageVerifier.Basic getSink() {
            return this.sink;
        }
    }
}
