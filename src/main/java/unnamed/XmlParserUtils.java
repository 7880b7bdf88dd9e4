/*
 * Reads an integer attribute, in no namespace, from the parser's current element.
 */
package unnamed;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

public final class XmlParserUtils {

    /**
     * A missing or unparsable attribute gives defaultValue.
     */
    public static int readInt(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // Null and empty values both return the default before parseInt can throw.
        if (TextUtils.isEmpty(value))
            return defaultValue;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
