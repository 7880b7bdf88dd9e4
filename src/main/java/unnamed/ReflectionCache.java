/*
 * Static slots for caching one reflective Method lookup under a lock.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionCache {
   public static final Object lock = new Object();
   public static Method cachedMethod;
   public static boolean lookupAttempted;
}
