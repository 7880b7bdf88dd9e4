/*
 * An image view that cycles through a list of named images, one per second, loading each through
 * Glide or setting it directly. Every instance shares one static handler and ticker, started by
 * the first view constructed, which reposts itself each second and calls run() on each registered
 * view. run() shows the next frame and registers the view, while reset() unregisters it and
 * rewinds to the first image.
 */
package com.talvenix.tabatatraining.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talvenix.tabatatraining.Program;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeHelper;

public class AnimatedImageView extends AppCompatImageView implements Runnable {
    /**
     * Views the ticker advances; run() adds each at most once and reset() removes it.
     */
    private static List<Runnable> animatedViews = new ArrayList<>();
    private static Handler handler;
    // Advances every registered view by one frame each second
    private static Runnable ticker = new Runnable() {
        @Override
        public void run() {
            for (Runnable r : animatedViews) {
                r.run();
            }
            handler.postDelayed(ticker, 1000L);
        }
    };
    private int index = 0;
    private List<String> images;
    private boolean paused = false;
    private boolean glideEnabled = true;

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startTicker();
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startTicker();
    }

    public AnimatedImageView(Context context) {
        super(context);
        startTicker();
    }

    private static void startTicker() {
        if (handler == null) {
            // Handler() binds to the looper of the thread creating the first view, so ticks run on
            // that thread.
            handler = new Handler();
            // Running the ticker directly starts the one-second chain, and the null check keeps it
            // to a single chain.
            ticker.run();
        }
    }

    private void reset() {
        index = 0;
        paused = false;
        animatedViews.remove(this);
    }

    private void setImageResourceWithGlide(int resId) {
        RequestBuilder<Drawable> req = Glide.with(Program.appContext).load(Integer.valueOf(resId));

        req.dontAnimate();

        // Using the current drawable as placeholder keeps the previous frame on screen until the
        // new one loads.
        Drawable d = getDrawable();
        if (d == null) {
            req.placeholder(android.R.color.transparent);
        } else {
            req.placeholder(d);
        }

        req.into(this);
    }

    public void disableGlide() {
        glideEnabled = false;
    }

    public void stop() {
        reset();
        images = null;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Rewinds to the first image and re-registers through run().
        reset();
        super.onAttachedToWindow();
        if (images != null && !images.isEmpty())
            run();
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        if (images == null || images.isEmpty())
            return;

        // A paused view stays registered, so after resume() the next tick continues from the same
        // index.
        if (!paused) {
            // Index wraps around the list: with 3 images, index 4 shows the second one.
            int resId = ThemeHelper.getImageResource(images.get(index % images.size()));
            if (glideEnabled) {
                setImageResourceWithGlide(resId);
            } else {
                super.setImageResource(resId);
            }
            index++;
        }

        if (!animatedViews.contains(this)) {
            animatedViews.add(this);
        }
    }

    @Override
    public void setImageResource(int resId) {
        reset();
        // Clearing the list makes later ticks return early, so they don't replace this explicit
        // image.
        images = null;
        if (glideEnabled) {
            setImageResourceWithGlide(resId);
        } else {
            super.setImageResource(resId);
        }
    }

    public void setImages(List<String> images) {
        reset();
        this.images = images;
        run();
    }
}
