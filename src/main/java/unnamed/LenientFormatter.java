/*
 * Builds messages from a template by replacing each "%s" in turn with the next argument. A failing
 * toString on an argument is never allowed to escape.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LenientFormatter {
    public static String lenientFormat(String template, Object... args) {
        int argCount = args.length;
        int templateLength = template.length();
        // Capacity allows 16 characters per argument beyond the template.
        StringBuilder builder = new StringBuilder(templateLength + argCount * 16);
        int nextArg = 0;
        int i = 0;
        // Stops when placeholders or arguments run out, whichever comes first. Spare "%s" stay
        // literal, so ("a %s b %s", 1) gives "a 1 b %s".
        while (nextArg < args.length) {
            int placeHolderIndex = template.indexOf("%s", i);
            if (placeHolderIndex == -1) {
                break;
            }
            builder.append(template, i, placeHolderIndex);
            builder.append(lenientToString(args[nextArg]));
            nextArg++;
            i = placeHolderIndex + 2;
        }
        builder.append(template, i, template.length());
        // Unused arguments are appended in brackets, so ("x %s", 1, 2, 3) gives "x 1 [2, 3]".
        if (nextArg < args.length) {
            String separator = " [";
            while (nextArg < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[nextArg]));
                separator = ", ";
                nextArg++;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception e) {
            String identity = StringHelper.concat(
                    o.getClass().getName(),
                    "@",
                    Integer.toHexString(System.identityHashCode(o)));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for " + identity, e);
            return "<" + identity + " threw " + e.getClass().getName() + ">";
        }
    }
}
