/*
 * Pairs a non-empty string key with a value and an Updater that receives key bytes, the value and
 * a MessageDigest. Options built with of get an updater that ignores all three.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * A keyed option whose identity is defined by its key alone.
 *
 * @param <T> The type of the option's value.
 */
public final class Option<T> {
    public static final Updater<Object> NO_OP_UPDATER =
            new Updater<Object>() {
                @Override
                public final void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
                    // Do nothing.
                }
            };
    public final String key;
    public final T value;
    public final Updater<T> updater;
    public volatile byte[] keyBytes;

    public Option(String key, T value, Updater<T> updater) {
        // TextUtils.isEmpty covers both null and "", so either key reaches argumentError, and the
        // constructor never returns normally.
        if (TextUtils.isEmpty(key)) {
            Errors.argumentError("Must not be null or empty");
            throw null;
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * Argument order is value first, then key.
     */
    public static Option of(Object value, String key) {
        return new Option<>(key, value, NO_OP_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        // Only keys are compared, so Option.of(1, "k") equals Option.of(2, "k"), and hashCode
        // agrees by using the key's hash alone.
        if (o instanceof Option) {
            Option<?> other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.finish(new StringBuilder("Option{key='"), key, "'}");
    }

    public interface Updater<T> {
        void update(
                byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
