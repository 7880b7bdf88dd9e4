/*
 * Exposes one shared instance; loading the class also calls Collections.emptyMap().
 */
package unnamed;

import java.util.Collections;

public final class EmptyMapSingleton {
    public static final EmptyMapSingleton INSTANCE = new EmptyMapSingleton();

    static {
        Collections.emptyMap();
    }
}
