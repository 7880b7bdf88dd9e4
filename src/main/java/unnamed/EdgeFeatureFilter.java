/*
 * Accepts a sidecar display feature whose rectangle touches the left or top edge, that is, when
 * left or top is 0.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class EdgeFeatureFilter extends AbstractPredicate<Boolean> implements Function<SidecarDisplayFeature, Boolean> {
    public static final EdgeFeatureFilter INSTANCE = new EdgeFeatureFilter(1);

    public EdgeFeatureFilter(int i) {
        super(i);
    }

    @Override
    public final Boolean apply(SidecarDisplayFeature feature) {
        // A null feature throws NullPointerException here, before the rectangle is read.
        feature.getClass();
        return feature.getRect().left == 0 || feature.getRect().top == 0;
    }
}
