package unnamed;

/**
 * Text put together from parts.
 */
public final class StringFormatter {

    /**
     * Appends the parts to the builder and returns the whole text.
     */
    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
