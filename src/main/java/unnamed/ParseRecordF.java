/*
 * Parse object of the cloud class "ParseRecordF", with no members of its own.
 */
package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ParseRecordF")
public class ParseRecordF extends ParseObject {
}
