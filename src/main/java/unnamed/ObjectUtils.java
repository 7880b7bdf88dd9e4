/*
 * Null-safe equality plus a builder that collects label=value pairs and renders them after the
 * subject's simple class name.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        if (a == b) {
            return true;
        }
        // equal(null, null) is true through the identity check; a null first argument with a
        // non-null second is false.
        return a != null && a.equals(b);
    }

    public static final class ToStringHelper {
        public final ArrayList fieldEntries = new ArrayList();
        public final Object subject;

        public ToStringHelper(Object subject) {
            this.subject = subject;
        }

        public final void addField(Object value, String label) {
            String valueString = String.valueOf(value);
            // The capacity exactly fits label, equals sign and value.
            StringBuilder sb = new StringBuilder(label.length() + 1 + valueString.length());
            sb.append(label);
            sb.append("=");
            sb.append(valueString);
            this.fieldEntries.add(sb.toString());
        }

        @Override
        public final String toString() {
            // Produces, for example, "Point{x=1, y=2}" in insertion order; with no fields it gives
            // "Point{}".
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.subject.getClass().getSimpleName());
            sb.append('{');
            ArrayList fieldEntries = this.fieldEntries;
            int size = fieldEntries.size();
            for (int i = 0; i < size; i++) {
                sb.append((String) fieldEntries.get(i));
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
