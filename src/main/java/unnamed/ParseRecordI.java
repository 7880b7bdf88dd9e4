/*
 * Parse object of the cloud class "ParseRecordI", with no members of its own.
 */
package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ParseRecordI")
public class ParseRecordI extends ParseObject {
}
