/*
 * Parse object of the cloud class "ParseRecordN", with no members of its own.
 */
package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ParseRecordN")
public class ParseRecordN extends ParseObject {
}
