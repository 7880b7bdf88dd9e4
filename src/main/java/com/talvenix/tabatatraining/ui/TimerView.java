/*
 * Countdown dial: a circular track, an arc and optional wedge proportional to remaining time, the
 * remaining seconds as text, and a play or pause icon. start posts this view as a Runnable on its
 * Handler every 50 ms. Each run recomputes remainingTime from startTime and duration, plays short
 * beeps near the end, updates the text and invalidates. When time runs out it plays a finish beep,
 * notifies the listener and stops reposting. pause freezes remainingTime while ticks continue;
 * resume backdates startTime so counting continues where it stopped.
 */
package com.talvenix.tabatatraining.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import java.lang.ref.WeakReference;

import unnamed.AppSettings;
import unnamed.BeepHelper;

public class TimerView extends View implements Runnable {
    public final Paint arcPaint;
    public final RectF bounds;
    public boolean enableShortBeep;
    public final Paint fillPaint;
    public final Handler handler;
    public final Paint iconPaint;
    /**
     * A weak reference does not keep the listener alive; the caller must hold its own reference,
     * or onComplete is skipped.
     */
    public WeakReference<OnCompleteListener> listener;
    public String drawStyle;
    public boolean paused;
    public Path playPath;
    public Path pausePath;
    public long duration;
    public long remainingTime;
    /**
     * Wall-clock start in milliseconds; 0 marks the timer as stopped.
     */
    public long startTime;
    /**
     * Elapsed seconds that getValue reports while startTime is 0.
     */
    public int storedValue;
    public String text;
    public final TextPaint textPaint;
    public final Paint trackPaint;
    public float iconScale;
    /**
     * Remaining milliseconds below which the next short beep plays; it starts at 2000 and drops by
     * 1000 after each beep.
     */
    public long nextBeepTime;
    public int strokeWidth;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawStyle = "stroke";
        this.bounds = new RectF();
        this.text = "";
        this.handler = new Handler();
        this.listener = new WeakReference<>(null);
        this.nextBeepTime = 2000;
        this.enableShortBeep = true;
        this.strokeWidth = Math.round(2 * Program.appContext.getResources().getDisplayMetrics().density);
        int color = Color.WHITE;
        int trackColor;
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimerView, 0, 0);
            try {
                this.strokeWidth = array.getDimensionPixelSize(R.styleable.TimerView_timerStrokeWidth, this.strokeWidth);
                trackColor = array.getColor(R.styleable.TimerView_timerBackColor, 0x2fffffff);
                color = array.getColor(R.styleable.TimerView_timerColor, Color.WHITE);
                // Null when the attribute is absent; onDraw's "fill".equals check then draws the
                // stroke only.
                this.drawStyle = array.getString(R.styleable.TimerView_timerType);
            } finally {
                array.recycle();
            }
        } else {
            trackColor = 0x2fffffff;
        }
        this.trackPaint = new Paint();
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setColor(trackColor);
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.arcPaint = new Paint();
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setColor(color);
        this.arcPaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Keeps the color's RGB but ANDs its alpha with 0x2f, so opaque white becomes 0x2fffffff,
        // the same translucency as the default track.
        this.fillPaint.setColor(color & 0x2fffffff);
        this.fillPaint.setStrokeWidth(this.strokeWidth);
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(color);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        this.iconPaint = new Paint();
        this.iconPaint.setAntiAlias(true);
        this.iconPaint.setStyle(Paint.Style.FILL);
        this.iconPaint.setColor(color);
        BeepHelper.init();
    }

    public final void pause() {
        // The tick loop keeps posting while paused; run only skips the time update.
        this.paused = true;
        postInvalidate();
    }

    public final void resume() {
        if (!this.paused) {
            return;
        }
        this.paused = false;
        // Backdates startTime so elapsed time matches the moment of pausing: with duration 20000
        // and 8000 ms left, startTime becomes now - 12000, and the next tick again computes 8000
        // remaining.
        this.startTime = (System.currentTimeMillis() - this.duration) + this.remainingTime;
        postInvalidate();
    }

    public final void start(int seconds) {
        this.startTime = System.currentTimeMillis();
        long duration = seconds * 1000;
        this.duration = duration;
        this.remainingTime = duration;
        this.nextBeepTime = 2000;
        this.paused = false;
        this.text = Long.toString(seconds);
        // Drops any pending tick before posting, so repeated start calls leave a single 50 ms
        // loop.
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, 50);
        postInvalidate();
    }

    public final void stop() {
        if (this.paused) {
            // Resuming first makes startTime exclude the paused stretch, so the stored seconds
            // count only running time.
            resume();
        }
        if (this.startTime != 0) {
            this.storedValue = ((int) (System.currentTimeMillis() - this.startTime)) / 1000;
        }
        // The posted tick is not removed. That tick computes a negative remaining time, skips the
        // beep and stored value because startTime is 0, and still calls the listener.
        this.startTime = 0;
        this.duration = 0;
    }

    /**
     * Elapsed whole seconds: the stored value when stopped, duration minus remaining while paused,
     * otherwise clock time since startTime.
     */
    public int getValue() {
        if (this.startTime == 0) {
            return this.storedValue;
        }
        if (this.paused) {
            return ((int) (this.duration - this.remainingTime)) / 1000;
        }
        return ((int) (System.currentTimeMillis() - this.startTime)) / 1000;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), this.bounds.width() / 2.0F, this.trackPaint);
        // The sweep is proportional to remaining time and negative, so the arc runs
        // counter-clockwise from 12 o'clock and shrinks: 5000 of 20000 ms left gives 90 degrees.
        float degreesPerMs = 360.0F / this.duration;
        canvas.drawArc(this.bounds, -90.0F, -(this.remainingTime * degreesPerMs), false, this.arcPaint);
        if ("fill".equals(this.drawStyle)) {
            // With useCenter true this draws a pie wedge in the translucent fill paint.
            canvas.drawArc(this.bounds, -90.0F, -(this.remainingTime * degreesPerMs), true, this.fillPaint);
        }
        // Lowering the baseline by a quarter of the text size roughly centers the digits
        // vertically.
        canvas.drawText(this.text, this.bounds.centerX(), this.bounds.centerY() + (this.textPaint.getTextSize() / 4.0F), this.textPaint);
        // Play while paused, pause while running; both paths are built in onMeasure, so drawing
        // relies on a prior measure pass.
        Path path = this.paused ? this.playPath : this.pausePath;
        canvas.drawPath(path, this.iconPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(min, min);
        // Insets by half the stroke, because a stroke centered on the oval's edge would otherwise
        // be clipped by the view.
        int halfStroke = this.strokeWidth / 2;
        float left = getPaddingLeft() + halfStroke;
        float top = halfStroke + getPaddingTop();
        float right = min - getPaddingRight() - halfStroke;
        float bottom = min - getPaddingBottom() - halfStroke;
        this.bounds.set(left, top, right, bottom);
        // A 500 px side gives a text size of 200 and an icon scale of 80.
        float textSize = (int) (min / 2.5F);
        this.textPaint.setTextSize(textSize);
        this.pausePath = new Path();
        // Both icons are defined in a unit square and positioned by the matrix and offsets below.
        this.pausePath.moveTo(0.25f, 0.21f);
        this.pausePath.lineTo(0.42f, 0.21f);
        this.pausePath.lineTo(0.42f, 0.79f);
        this.pausePath.lineTo(0.25f, 0.79f);
        this.pausePath.lineTo(0.25f, 0.21f);
        this.pausePath.moveTo(0.58f, 0.21f);
        this.pausePath.lineTo(0.75f, 0.21f);
        this.pausePath.lineTo(0.75f, 0.79f);
        this.pausePath.lineTo(0.58f, 0.79f);
        this.pausePath.lineTo(0.58f, 0.21f);
        this.playPath = new Path();
        this.playPath.moveTo(0.31f, 0.16f);
        this.playPath.lineTo(0.8f, 0.5f);
        this.playPath.lineTo(0.31f, 0.84f);
        this.playPath.lineTo(0.31f, 0.16f);
        this.iconScale = textSize / 2.5f;
        Matrix matrix = new Matrix();
        // Scaling about (0.5, 0.5) maps a point p to 0.5 + iconScale * (p - 0.5). The offset then
        // places the icon at the circle's center, shifted 1.7 * iconScale down below the digits,
        // 136 px for a scale of 80.
        matrix.setScale(this.iconScale, this.iconScale, 0.5f, 0.5f);
        this.pausePath.transform(matrix);
        this.pausePath.offset(this.bounds.centerX(), this.bounds.centerY() + (this.iconScale * 1.7f));
        this.playPath.transform(matrix);
        this.playPath.offset(this.bounds.centerX(), this.bounds.centerY() + (this.iconScale * 1.7f));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Touches outside the circle return false and are not consumed, so only presses on the
        // dial reach the default click handling.
        if (!this.bounds.contains(x, y)) {
            return false;
        }
        x = this.bounds.centerX() - x;
        y = this.bounds.centerY() - y;
        float radius = this.bounds.width() / 2.0F;
        if (((x * x) + (y * y)) > radius * radius) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void run() {
        // Keeps ticking while paused, so the loop picks up again on its own after resume.
        if (this.paused) {
            this.handler.postDelayed(this, 50);
            return;
        }
        // Computed from the clock on every tick instead of decremented, so late ticks add no
        // drift.
        this.remainingTime = this.duration - (System.currentTimeMillis() - this.startTime);
        if (this.remainingTime <= 0) {
            if (this.startTime != 0) {
                this.storedValue = ((int) (System.currentTimeMillis() - this.startTime)) / 1000;
                BeepHelper.init();
                // Preference value divided by 5: the default of 5 gives full volume, 1.0.
                float volume = AppSettings.getPreferences().getInt("beep_volume", 5) / 5.0f;
                BeepHelper.soundPool.play(BeepHelper.finishBeep, volume, volume, 1, 0, 1.0f);
            }
            // Nothing is reposted in this branch, so the tick loop ends here.
            OnCompleteListener onCompleteListener = this.listener.get();
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(this);
                return;
            }
            return;
        }
        // Starting from 2000, this gives one short beep under 2 s left and another under 1 s; zero
        // or less is taken by the finish branch above.
        if (this.remainingTime < this.nextBeepTime) {
            if (this.enableShortBeep) {
                BeepHelper.init();
                float volume = AppSettings.getPreferences().getInt("beep_volume", 5) / 5.0f;
                BeepHelper.soundPool.play(BeepHelper.shortBeep, volume, volume, 1, 0, 1.0f);
            }
            this.nextBeepTime -= 1000;
        }
        // Whole seconds plus one: 4999 ms left shows 5, 1 ms shows 1, and exactly 5000 ms shows 6.
        this.text = Long.toString((this.remainingTime / 1000) + 1);
        this.handler.postDelayed(this, 50);
        postInvalidate();
    }

    public void setEnableShortBeep(boolean enabled) {
        this.enableShortBeep = enabled;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setValue(int value) {
        this.storedValue = value;
    }

    public interface OnCompleteListener {
        void onComplete(TimerView timerView);
    }
}
