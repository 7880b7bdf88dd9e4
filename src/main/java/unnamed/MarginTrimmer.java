/*
 * Strips a "|" margin from each line of a multi-line string. The text is split into lines, and a
 * blank first or last line is dropped. On each kept line, leading whitespace followed by "|" is
 * removed, and lines without that prefix stay unchanged. The kept lines are joined by
 * Joiner.joinTo into a StringBuilder presized to the input length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MarginTrimmer extends MiscUtils {
    public static String trimMargin(String text) {
        // Guards that the margin prefix is non-blank; otherwise LogUtil.fail is called with a
        // message and null is returned.
        if (!StringHelper.isBlank("|")) {
            List<String> lines = StringHelper.lines(text);
            int totalLength = text.length();
            Iterator<String> iterator = lines.iterator();
            int lastIndex = lines.size() - 1;
            ArrayList result = new ArrayList();

            int index = 0;
            while (iterator.hasNext()) {
                String value = iterator.next();
                // The post-incremented index turns negative only after passing Integer.MAX_VALUE,
                // which triggers the overflow error.
                int indexCopy = index++;
                if (indexCopy < 0) {
                    Errors.throwIndexOverflow();
                    throw null;
                }
                String processed = value;
                // Blank first and last lines are dropped
                if (indexCopy == 0 || indexCopy == lastIndex) {
                    if (StringHelper.isBlank(value)) {
                        processed = null;
                    }
                }
                if (processed != null) {
                    String line = processed;
                    String trimmedLine = null;

                    // Finds the first non-whitespace position, or -1 when the line is empty or all
                    // whitespace; for example, "  |a" gives 2.
                    int i = 0;
                    int len = line.length();
                    while (true) {
                        if (i >= len) {
                            i = -1;
                            break;
                        }
                        char ch = line.charAt(i);
                        if (!MiscUtils.isWhitespaceOrSpace(ch)) {
                            break;
                        }
                        i++;
                    }

                    // A whitespace-only middle line skips the prefix check and is kept unchanged.
                    if (i != -1) {
                        String pattern = "|";
                        if (StringHelper.startsWith(line, pattern, i, false)) {
                            // For "  |a" with i = 2, this takes substring(3), which is "a".
                            trimmedLine = line.substring(i + pattern.length());
                        }
                    }

                    processed = trimmedLine != null ? trimmedLine : line;
                }

                if (processed != null) {
                    result.add(processed);
                }
            }

            StringBuilder sb = new StringBuilder(totalLength);
            Joiner.joinTo(result, sb);
            return sb.toString();
        }

        LogUtil.fail("marginPrefix must be non-blank string.");
        return null;
    }
}
