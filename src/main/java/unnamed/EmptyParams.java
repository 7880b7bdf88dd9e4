package unnamed;

import java.util.HashMap;

/**
 * The parameters of a cloud function that takes none.
 */
public final class EmptyParams<K, V> extends HashMap<K, V> {
}
