package unnamed;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Helper class to deal with View alpha changes when a transition is running.
 */
public class ViewAlphaHelper {
    public static boolean useApi29 = true;
    public static Field transitionAlphaField;
    public static boolean fieldFetched;

    /**
     * Get and return the transition alpha of a view.
     */
    public float getAlpha(View view) {
        // useApi29 is static, so the first NoSuchMethodError turns the transition alpha path off
        // for every instance. From then on, all gets and sets use the plain alpha.
        if (useApi29) {
            try {
                return TransitionAlphaApi.getTransitionAlpha(view);
            } catch (NoSuchMethodError e) {
                useApi29 = false;
            }
        }
        return view.getAlpha();
    }

    /**
     * Sets the transition alpha of a view, falling back to the plain alpha when the
     * transition alpha methods are missing.
     */
    public void setAlpha(View view, float alpha) {
        // After falling back, setAlpha writes the view's ordinary alpha, the same property
        // getAlpha reads back on that path.
        if (useApi29) {
            try {
                TransitionAlphaApi.setTransitionAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {
                useApi29 = false;
            }
        }
        view.setAlpha(alpha);
    }

    public static final class TransitionAlphaApi {

        public static float getTransitionAlpha(View view) {
            return view.getTransitionAlpha();
        }

        public static void setTransitionAlpha(View view, float alpha) {
            view.setTransitionAlpha(alpha);
        }
    }
}
