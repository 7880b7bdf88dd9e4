/*
 * Parse object of the cloud class "ParseRecordD", with no members of its own.
 */
package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ParseRecordD")
public class ParseRecordD extends ParseObject {
}
