/*
 * A serializable class that declares no fields or methods.
 */
package unnamed;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {}
