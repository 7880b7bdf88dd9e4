/*
 * Copies each animation frame's value, which must be a Float, into the alpha of the
 * FadeController's view, so the view fades as the animator runs.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeController host;

    public AlphaUpdateListener(FadeController host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float alpha = (Float) animator.getAnimatedValue();
        this.host.view.setAlpha(alpha);
    }
}
