/*
 * A List type that also exposes a single associated value through getValue.
 */
package unnamed;

import java.util.List;

public interface ObjectList extends List {
    Object getValue();
}
