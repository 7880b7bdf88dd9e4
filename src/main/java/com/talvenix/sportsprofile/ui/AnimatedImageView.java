/*
 * Image view that plays an animated drawable looked up by resource name. A null name clears it to
 * transparent and an unknown name shows a gray placeholder. Otherwise the resource is decoded with
 * ImageDecoder and started as an AnimatedImageDrawable.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimatedImageView extends AppCompatImageView {

    public AnimatedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setWebpAnimation(String name) {
        if (name == null) {
            setImageResource(android.R.color.transparent);
            return;
        }
        try {
            Resources resources = getResources();
            Context context = getContext().getApplicationContext();
            // The name is resolved at run time against the app's package; getIdentifier returns 0
            // when no drawable has that name.
            int identifier = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (identifier == 0) {
                setImageResource(android.R.color.darker_gray);
                return;
            }
            // ImageDecoder and AnimatedImageDrawable need API 28. A decoded drawable that is not
            // animated is set first, then fails the cast and lands in the catch.
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(resources, identifier));
            setImageDrawable(drawable);
            ((AnimatedImageDrawable) drawable).start();
        } catch (Exception exception) {
            Log.e("AnimatedImageDrawable", "exception with ".concat(name));
            exception.printStackTrace();
        }
    }

    public void setAnimation(String name) {
        // Resets any horizontal flip before the new image is shown.
        setScaleX(1);
        setWebpAnimation(name);
    }
}
