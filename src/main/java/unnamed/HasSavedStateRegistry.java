/*
 * Extends LifecycleHolder with a getSavedStateRegistry accessor.
 */
package unnamed;

public interface HasSavedStateRegistry extends LifecycleHolder {
    androidx.savedstate.a getSavedStateRegistry();
}
