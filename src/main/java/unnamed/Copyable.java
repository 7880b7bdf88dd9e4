/*
 * Declares a single copy method that returns another Copyable instance.
 */
package unnamed;

public interface Copyable {
    Copyable copy();
}
