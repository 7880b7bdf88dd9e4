/*
 * Holds one shared static Options instance, created when the class loads.
 */
package unnamed;

public final class Defaults {
    public static final Options defaults = new Options();
}
