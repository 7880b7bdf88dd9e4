/*
 * A record type that adds no members to BaseRecord.
 */
package unnamed;

public final class Placeholder extends BaseRecord {}
