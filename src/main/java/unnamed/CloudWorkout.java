/*
 * Parse object of the cloud class "Workout2", with nothing beyond its parent's members.
 */
package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Workout2")
public class CloudWorkout extends ParseObject {
    public static final int DEFAULT_TYPE = 0;

    public CloudWorkout() {
    }
}
