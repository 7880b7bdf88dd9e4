/*
 * Describes a pending future by its completer's tag, which it reads through the owner's
 * completerReference.
 */
package unnamed;

public final class CompleterDescription extends ResolvingFuture {
    public final CompleterReference owner;

    public CompleterDescription(CompleterReference owner) {
        this.owner = owner;
    }

    @Override
    public final String pendingDescription() {
        Completer completer = (Completer) owner.completerReference.get();
        // When the reference returns null, a fixed warning is returned; otherwise a tag of "load"
        // gives "tag=[load]".
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return Strings.concat("tag=[", String.valueOf(completer.tag), "]");
    }
}
