/*
 * Binds the Parse cloud class named in the annotation to this subclass.
 */
package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ParseRecordH")
public class StatisticRecord extends ParseObject {
}
