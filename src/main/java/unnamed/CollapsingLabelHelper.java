/*
 * Animates a TextInputLayout's floating label between two states by interpolating position, text
 * size, colour, letter spacing, alpha and shadow over a fraction from 0 to 1. calculateOffsets
 * builds the layout at fraction 1 and at fraction 0 to fix the two anchor positions from the
 * bounds and gravities. recalculate then interpolates between those anchors for the current
 * fraction. updateTextLayout rebuilds the StaticLayout only when an input changed, and new
 * typefaces or colours re-run calculateOffsets.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class CollapsingLabelHelper {

    public final TextInputLayout textInputLayout;
    public boolean isRtl;
    public final boolean isTextDirectionAware;
    /**
     * Current animation fraction in [0, 1], clamped by setExpansionFraction.
     */
    public float expandedFraction;
    public CharSequence text;
    /**
     * Text of the last built layout; while null, updateTextLayout builds a layout whatever else
     * changed.
     */
    public CharSequence displayedText;
    public StaticLayout textLayout;
    /**
     * Single-line text cut to the layout width in calculateOffsets; its measured width becomes
     * textWidth.
     */
    public CharSequence ellipsizedText;
    public boolean useDescent;
    public float textWidth;
    public final float lineSpacingMultiplier;
    public final boolean includePad;
    public int[] currentState;
    public ColorStateList collapsedTextColor;
    public ColorStateList expandedTextColor;
    public float collapsedTop;
    public float collapsedLeft;
    public float expandedTop;
    public float expandedLeft;
    public float currentLeft;
    public float currentTop;
    public float expandedLetterSpacing;
    public float collapsedLetterSpacing;
    public float currentLetterSpacing;
    /**
     * Forces the next layout rebuild and is cleared on use, but only when the available width is
     * positive.
     */
    public boolean needsRecalc;
    public TimeInterpolator positionInterpolator;
    public TimeInterpolator textSizeInterpolator;
    public float collapsedTextSize;
    public float expandedTextSize;
    public float currentTextSize;
    public Typeface collapsedTypeface;
    public Typeface expandedTypeface;
    public Typeface resolvedCollapsedTypeface;
    public Typeface resolvedExpandedTypeface;
    public Typeface collapsedTypefaceRaw;
    public Typeface expandedTypefaceRaw;
    public Typeface currentTypeface;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;
    public float shadowRadiusTarget;
    public float shadowDxTarget;
    public float shadowDyTarget;
    public ColorStateList shadowColorList;
    public FontLoadCallback typefaceCallback;
    public int expandedGravity;
    public int collapsedGravity;
    public float expandedAlpha;
    public float collapsedAlpha;
    public int collapsedMaxLines;
    public int expandedMaxLines;
    public int currentMaxLines;
    public int lineCount;
    /**
     * Interpolated text size divided by expandedTextSize; any value other than 1 turns on linear
     * text.
     */
    public float textScale;
    /**
     * -1 means the collapsed height is measured from the paint's ascent.
     */
    public int fixedCollapsedHeight;
    public int fixedHeight;
    public final TextUtils.TruncateAt ellipsize;
    public final TextPaint expandedPaint;
    /**
     * Used only for measuring, so measuring never disturbs the size and typeface set on
     * expandedPaint, which is the paint that is drawn.
     */
    public final TextPaint collapsedPaint;
    public final Rect expandedBounds;
    public final Rect collapsedBounds;
    public final RectF currentBounds;

    /**
     * Both states start at size 15, vertically centred, one line, with end ellipsis; the
     * constructor ends by resolving typefaces and forcing offsets, which on API 31 and later runs
     * calculateOffsets even while text is still null.
     */
    public CollapsingLabelHelper(TextInputLayout textInputLayout) {
        super();
        this.textInputLayout = textInputLayout;
        this.isTextDirectionAware = true;
        this.expandedGravity = Gravity.CENTER_VERTICAL;
        this.collapsedGravity = Gravity.CENTER_VERTICAL;
        this.expandedTextSize = 15.0F;
        this.collapsedTextSize = 15.0F;
        this.ellipsize = TextUtils.TruncateAt.END;
        this.expandedMaxLines = 1;
        this.collapsedMaxLines = 1;
        this.lineSpacingMultiplier = 1.0F;
        this.includePad = true;
        this.fixedCollapsedHeight = -1;
        this.fixedHeight = -1;
        this.expandedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        this.collapsedPaint = new TextPaint(this.expandedPaint);
        this.expandedBounds = new Rect();
        this.collapsedBounds = new Rect();
        this.currentBounds = new RectF();
        this.updateTypefacesForConfig(textInputLayout.getContext().getResources().getConfiguration());
    }

    /**
     * Shapes the fraction with the interpolator when one is given; a null interpolator gives a
     * plain linear blend.
     */
    public static float lerp(float start, float end, float fraction, TimeInterpolator interpolator) {
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }

        return Interpolation.lerp(start, end, fraction);
    }

    /**
     * Mixes each ARGB channel linearly: ratio 0 returns from and 1 returns to. At 0.5, black
     * 0xFF000000 and white 0xFFFFFFFF give colour channels of 127.5, rounded to 128.
     */
    public static int blendColors(float ratio, int from, int to) {
        float inverse = 1.0F - ratio;
        return Color.argb(Math.round(Color.alpha(from) * inverse + Color.alpha(to) * ratio), Math.round(Color.red(from) * inverse + Color.red(to) * ratio), Math.round(Color.green(from) * inverse + Color.green(to) * ratio), Math.round(Color.blue(from) * inverse + Color.blue(to) * ratio));
    }

    /**
     * Sets the current bounds and drawing origin from the anchors computed by calculateOffsets:
     * fraction 0 gives the collapsed* values and 1 the expanded* values. It then refreshes the
     * layout and sets alpha, colour, letter spacing and shadow on expandedPaint, posting an
     * invalidation after each group.
     */
    public final void recalculate() {
        float fraction = this.expandedFraction;
        RectF bounds = this.currentBounds;
        bounds.left = lerp(this.collapsedBounds.left, this.expandedBounds.left, fraction, this.positionInterpolator);
        bounds.top = lerp(this.collapsedTop, this.expandedTop, fraction, this.positionInterpolator);
        bounds.right = lerp(this.collapsedBounds.right, this.expandedBounds.right, fraction, this.positionInterpolator);
        bounds.bottom = lerp(this.collapsedBounds.bottom, this.expandedBounds.bottom, fraction, this.positionInterpolator);
        this.currentLeft = lerp(this.collapsedLeft, this.expandedLeft, fraction, this.positionInterpolator);
        this.currentTop = lerp(this.collapsedTop, this.expandedTop, fraction, this.positionInterpolator);
        this.updateTextLayout(fraction, false);
        View view = this.textInputLayout;
        view.postInvalidateOnAnimation();
        CurveInterpolator alphaInterpolator = Interpolation.SPRING;
        // Both alphas follow the SPRING curve, but collapsedAlpha is driven by the mirrored
        // fraction 1 - fraction.
        this.collapsedAlpha = 1.0F - lerp(0.0F, 1.0F, 1.0F - fraction, alphaInterpolator);
        view.postInvalidateOnAnimation();
        this.expandedAlpha = lerp(1.0F, 0.0F, fraction, alphaInterpolator);
        view.postInvalidateOnAnimation();
        Paint paint = this.expandedPaint;
        // Compares references: two different ColorStateList objects blend from the expanded colour
        // at fraction 0 to the collapsed colour at 1, while one shared object skips blending.
        if (this.collapsedTextColor != this.expandedTextColor) {
            paint.setColor(blendColors(fraction, this.getStateColor(this.expandedTextColor), this.getStateColor(this.collapsedTextColor)));
        } else {
            paint.setColor(this.getStateColor(this.collapsedTextColor));
        }

        if (this.expandedLetterSpacing != this.collapsedLetterSpacing) {
            paint.setLetterSpacing(lerp(this.collapsedLetterSpacing, this.expandedLetterSpacing, fraction, alphaInterpolator));
        } else {
            paint.setLetterSpacing(this.expandedLetterSpacing);
        }

        // The shadow grows from nothing at fraction 0 to the target radius and offsets at 1, and
        // its colour fades in from fully transparent.
        this.shadowRadius = Interpolation.lerp(0.0F, this.shadowRadiusTarget, fraction);
        this.shadowDx = Interpolation.lerp(0.0F, this.shadowDxTarget, fraction);
        this.shadowDy = Interpolation.lerp(0.0F, this.shadowDyTarget, fraction);
        this.shadowColor = blendColors(fraction, 0, this.getStateColor(this.shadowColorList));
        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
        view.postInvalidateOnAnimation();
    }

    /**
     * With direction awareness, which the constructor always turns on, the first strong character
     * decides, and the view's layout direction (1 is RTL) is the fallback.
     */
    public final boolean isTextRtl(CharSequence source) {
        boolean rtlLayout = this.textInputLayout.getLayoutDirection() == 1;
        return this.isTextDirectionAware ? (rtlLayout ? TextDirectionRules.FIRSTSTRONG_RTL : TextDirectionRules.FIRSTSTRONG_LTR).isRtl(source, source.length()) : rtlLayout;
    }

    /**
     * Picks text size, letter spacing, typeface, scale, width and line limit for the fraction,
     * then rebuilds the StaticLayout only if one of them changed, needsRecalc is set or there is
     * no displayed text yet. Does nothing while text is null.
     */
    public final void updateTextLayout(float fraction, boolean forceRecalculate) {
        if (this.text != null) {
            float expandedWidth = (float) this.expandedBounds.width();
            float availableWidth = (float) this.collapsedBounds.width();
            float textSize;
            float letterSpacing;
            Typeface typeface;
            // Fraction 1, within 1e-5: a single collapsed line uses the collapsed size at scale 1
            // across the full expanded width; otherwise the expanded size is used and scaled
            // toward the collapsed size.
            if (Math.abs(fraction - 1.0F) < 1.0E-5F) {
                if (this.isCollapsedSingleLine()) {
                    textSize = this.collapsedTextSize;
                } else {
                    textSize = this.expandedTextSize;
                }

                if (this.isCollapsedSingleLine()) {
                    letterSpacing = this.expandedLetterSpacing;
                } else {
                    letterSpacing = this.collapsedLetterSpacing;
                }

                if (this.isCollapsedSingleLine()) {
                    this.textScale = 1.0F;
                } else {
                    // With no interpolator, an expanded size of 16 and a collapsed size of 12 give
                    // a scale of 0.75 at fraction 1.
                    this.textScale = lerp(this.expandedTextSize, this.collapsedTextSize, fraction, this.textSizeInterpolator) / this.expandedTextSize;
                }

                if (this.isCollapsedSingleLine()) {
                    availableWidth = expandedWidth;
                }

                typeface = this.expandedTypeface;
            } else {
                textSize = this.expandedTextSize;
                letterSpacing = this.collapsedLetterSpacing;
                typeface = this.collapsedTypeface;
                if (Math.abs(fraction - 0.0F) < 1.0E-5F) {
                    this.textScale = 1.0F;
                } else {
                    this.textScale = lerp(this.expandedTextSize, this.collapsedTextSize, fraction, this.textSizeInterpolator) / this.expandedTextSize;
                }

                // Caps the width when the collapsed width scaled by the size ratio overflows the
                // expanded width. Sizes 20 and 10 give a ratio of 0.5; with widths 300 and 100,
                // 150 > 100, so the width becomes min(200, 300) = 200.
                float sizeRatio = this.collapsedTextSize / this.expandedTextSize;
                if (!forceRecalculate && availableWidth * sizeRatio > expandedWidth && this.isCollapsedSingleLine()) {
                    availableWidth = Math.min(expandedWidth / sizeRatio, availableWidth);
                }
            }

            int maxLines;
            // The line limit switches at the halfway point.
            if (fraction < 0.5F) {
                maxLines = this.expandedMaxLines;
            } else {
                maxLines = this.collapsedMaxLines;
            }

            TextPaint paint = this.expandedPaint;
            boolean updateDrawText = false;
            // A zero or negative width leaves the cached values alone, so then only a missing
            // displayedText can cause a rebuild.
            if (availableWidth > 0.0F) {
                boolean textSizeChanged = this.currentTextSize != textSize;
                boolean letterSpacingChanged = this.currentLetterSpacing != letterSpacing;
                boolean typefaceChanged = this.currentTypeface != typeface;
                // Compares against the built layout's width, so a resize forces a rebuild even
                // when the text settings are unchanged.
                boolean layoutWidthChanged = this.textLayout != null && availableWidth != (float) this.textLayout.getWidth();
                boolean maxLinesChanged = this.currentMaxLines != maxLines;
                boolean changed = textSizeChanged || letterSpacingChanged || layoutWidthChanged || typefaceChanged || maxLinesChanged || this.needsRecalc;

                this.currentTextSize = textSize;
                this.currentLetterSpacing = letterSpacing;
                this.currentTypeface = typeface;
                this.needsRecalc = false;
                this.currentMaxLines = maxLines;
                paint.setLinearText(this.textScale != 1.0F);
                updateDrawText = changed;
            }

            if (this.displayedText == null || updateDrawText) {
                paint.setTextSize(this.currentTextSize);
                paint.setTypeface(this.currentTypeface);
                paint.setLetterSpacing(this.currentLetterSpacing);
                boolean rtl = this.isRtl = this.isTextRtl(this.text);
                // Right-to-left text and single-line configurations are laid out on one line.
                int layoutLines = this.expandedMaxLines <= 1 && this.collapsedMaxLines <= 1 || rtl ? 1 : maxLines;
                // The width is scaled by textScale only when the collapsed state allows several
                // lines.
                this.textLayout = this.createStaticLayout(layoutLines, paint, this.text, availableWidth * (!this.isCollapsedSingleLine() ? this.textScale : 1.0F), this.isRtl);
                this.displayedText = this.textLayout.getText();
            }
        }
    }

    /**
     * A single line always uses ALIGN_NORMAL. Otherwise the horizontal part of expandedGravity
     * decides: CENTER_HORIZONTAL gives CENTER, RIGHT gives OPPOSITE in LTR and NORMAL in RTL, and
     * anything else gives NORMAL in LTR and OPPOSITE in RTL.
     */
    public final StaticLayout createStaticLayout(int maxLines, TextPaint paint, CharSequence source, float width, boolean rtl) {
        try {
            Layout.Alignment alignment;
            if (maxLines == 1) {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else {
                int horizontalGravity = Gravity.getAbsoluteGravity(this.expandedGravity, this.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (horizontalGravity != Gravity.CENTER_HORIZONTAL) {
                    boolean isRtl = this.isRtl;
                    alignment = horizontalGravity != Gravity.RIGHT
                            ? (isRtl ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL)
                            : (isRtl ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE);
                } else {
                    alignment = Layout.Alignment.ALIGN_CENTER;
                }
            }

            // Builds with the configured end ellipsis, no added line spacing and fallback line
            // spacing off; the width is truncated to an int.
            TextLayoutBuilder builder = new TextLayoutBuilder(source, paint, (int) width);
            builder.ellipsize = this.ellipsize;
            builder.isRtl = rtl;
            builder.alignment = alignment;
            builder.fallbackLineSpacing = false;
            builder.maxLines = maxLines;
            builder.lineSpacingAdd = 0.0F;
            builder.lineSpacingMultiplier = this.lineSpacingMultiplier;
            builder.includePad = this.includePad;
            builder.configurer = null;
            StaticLayout layout = builder.build();
            // Dereferences the result so that a null layout fails here with NullPointerException.
            layout.getClass();
            return layout;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A single collapsed line changes the size, scale, width and ellipsis choices in
     * updateTextLayout and calculateOffsets.
     */
    public final boolean isCollapsedSingleLine() {
        return this.collapsedMaxLines == 1;
    }

    /**
     * Returns the fixed height when one is set; otherwise the positive ascent at the collapsed
     * size with the expanded typeface and spacing, without the descent.
     */
    public final float getCollapsedTextHeight() {
        if (this.fixedCollapsedHeight != -1) {
            return (float) this.fixedCollapsedHeight;
        } else {
            this.collapsedPaint.setTextSize(this.collapsedTextSize);
            this.collapsedPaint.setTypeface(this.expandedTypeface);
            this.collapsedPaint.setLetterSpacing(this.expandedLetterSpacing);
            return -this.collapsedPaint.ascent();
        }
    }

    /**
     * A null list gives 0 (transparent), and without a current state the list's default colour is
     * used.
     */
    public final int getStateColor(ColorStateList colors) {
        if (colors == null) {
            return 0;
        } else {
            return this.currentState != null ? colors.getColorForState(this.currentState, 0) : colors.getDefaultColor();
        }
    }

    /**
     * Only on API 31 and later: re-resolves each raw typeface that is set for the configuration,
     * keeps the raw one when resolution yields null, and forces offsets. Earlier versions leave
     * everything unchanged.
     */
    public final void updateTypefacesForConfig(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Typeface typeface;
            if (this.expandedTypefaceRaw != null) {
                this.resolvedExpandedTypeface = TypefaceWeights.adjust(configuration, this.expandedTypefaceRaw);
            }

            if (this.collapsedTypefaceRaw != null) {
                this.resolvedCollapsedTypeface = TypefaceWeights.adjust(configuration, this.collapsedTypefaceRaw);
            }

            typeface = this.resolvedExpandedTypeface;
            if (typeface == null) {
                typeface = this.expandedTypefaceRaw;
            }

            this.expandedTypeface = typeface;
            typeface = this.resolvedCollapsedTypeface;
            if (typeface == null) {
                typeface = this.collapsedTypefaceRaw;
            }

            this.collapsedTypeface = typeface;
            this.calculateOffsets(true);
            return;
        }
    }

    /**
     * Skips the work when the view has no size unless forced. Builds at fraction 1 to place the
     * expandedTop/expandedLeft anchor using collapsedGravity and clamps it inside expandedBounds.
     * Then builds at fraction 0 to place collapsedTop/collapsedLeft using expandedGravity, and
     * finally restores the layout for the current fraction and calls recalculate.
     */
    public final void calculateOffsets(boolean forceRecalculate) {
        View view = this.textInputLayout;
        if ((view.getHeight() <= 0 || view.getWidth() <= 0) && !forceRecalculate) {
            return;
        }
        this.updateTextLayout(1.0F, forceRecalculate);
        TextPaint paint = this.expandedPaint;
        if (this.displayedText != null && this.textLayout != null) {
            CharSequence displayed = this.displayedText;
            if (this.isCollapsedSingleLine()) {
                // Single-line text is ellipsized to the layout width so textWidth measures only
                // what fits.
                this.ellipsizedText = TextUtils.ellipsize(displayed, paint, (float) this.textLayout.getWidth(), this.ellipsize);
            } else {
                this.ellipsizedText = displayed;
            }
        }
        CharSequence ellipsized = this.ellipsizedText;
        if (ellipsized != null) {
            this.textWidth = paint.measureText(ellipsized, 0, ellipsized.length());
        } else {
            this.textWidth = 0.0F;
        }
        int collapsedAbsoluteGravity = Gravity.getAbsoluteGravity(this.collapsedGravity, this.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Anything other than TOP and BOTTOM centers.
        int verticalGravity = collapsedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (verticalGravity != Gravity.TOP) {
            if (verticalGravity != Gravity.BOTTOM) {
                // Centred: with an ascent of -14 and a descent of 4, half the height is 9, so a
                // centreY of 50 puts the top at 41.
                float halfTextHeight = (paint.descent() - paint.ascent()) / 2.0F;
                this.expandedTop = this.expandedBounds.centerY() - halfTextHeight;
            } else {
                // The ascent is negative, so adding it raises the top above the bottom edge by the
                // text's ascent.
                this.expandedTop = this.expandedBounds.bottom + paint.ascent();
            }
        } else {
            this.expandedTop = this.expandedBounds.top;
        }

        int horizontalGravity = collapsedAbsoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        if (horizontalGravity != Gravity.CENTER_HORIZONTAL) {
            if (horizontalGravity != Gravity.RIGHT) {
                this.expandedLeft = this.expandedBounds.left;
            } else {
                this.expandedLeft = this.expandedBounds.right - this.textWidth;
            }
        } else {
            this.expandedLeft = this.expandedBounds.centerX() - this.textWidth / 2.0F;
        }

        // Keep text that fits inside the bounds from overflowing them.
        if (this.textWidth <= this.expandedBounds.width()) {
            // Shifts right by any overhang past the left edge, then left by any overhang past the
            // right edge. With bounds 0..100, width 40 and left -10, the left becomes 0 and stays
            // 0 because 0 + 40 ≤ 100.
            float left = Math.max(0.0F, this.expandedBounds.left - this.expandedLeft) + this.expandedLeft;
            this.expandedLeft = left;
            this.expandedLeft = Math.min(0.0F, this.expandedBounds.right - (this.textWidth + left)) + left;
        }

        Paint measurePaint = this.collapsedPaint;
        measurePaint.setTextSize(this.collapsedTextSize);
        measurePaint.setTypeface(this.expandedTypeface);
        measurePaint.setLetterSpacing(this.expandedLetterSpacing);
        float ascent = -measurePaint.ascent();
        // Applies the same clamp vertically, but only when the text height at the collapsed size
        // fits the bounds height.
        if (measurePaint.descent() + ascent <= this.expandedBounds.height()) {
            float top = Math.max(0.0F, this.expandedBounds.top - this.expandedTop) + this.expandedTop;
            this.expandedTop = top;
            this.expandedTop = Math.min(0.0F, this.expandedBounds.bottom - (this.getCollapsedTextHeight() + top)) + top;
        }

        // The second pass at fraction 0 supplies the layout measured for the other anchor.
        this.updateTextLayout(0.0F, forceRecalculate);
        float layoutHeight;
        if (this.textLayout != null) {
            layoutHeight = (float) this.textLayout.getHeight();
        } else {
            layoutHeight = 0.0F;
        }

        float layoutWidth;
        // A multi-line expanded state uses the layout's box width; a single line uses the measured
        // text width.
        if (this.textLayout != null && this.expandedMaxLines > 1) {
            layoutWidth = (float) this.textLayout.getWidth();
        } else {
            CharSequence displayed = this.displayedText;
            if (displayed != null) {
                layoutWidth = paint.measureText(displayed, 0, displayed.length());
            } else {
                layoutWidth = 0.0F;
            }
        }

        StaticLayout layout = this.textLayout;
        this.lineCount = layout != null ? layout.getLineCount() : 0;

        int expandedAbsoluteGravity = Gravity.getAbsoluteGravity(this.expandedGravity, this.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        int expandedVertical = expandedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (expandedVertical != Gravity.TOP) {
            if (expandedVertical != Gravity.BOTTOM) {
                this.collapsedTop = this.collapsedBounds.centerY() - layoutHeight / 2.0F;
            } else {
                // Bottom gravity adds the paint descent only when useDescent is set.
                this.collapsedTop = this.collapsedBounds.bottom - layoutHeight + (this.useDescent ? paint.descent() : 0.0F);
            }
        } else {
            this.collapsedTop = this.collapsedBounds.top;
        }

        int expandedHorizontal = expandedAbsoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        if (expandedHorizontal != Gravity.CENTER_HORIZONTAL) {
            if (expandedHorizontal != Gravity.RIGHT) {
                this.collapsedLeft = this.collapsedBounds.left;
            } else {
                this.collapsedLeft = this.collapsedBounds.right - layoutWidth;
            }
        } else {
            this.collapsedLeft = this.collapsedBounds.centerX() - layoutWidth / 2.0F;
        }

        // Restores the layout for the current fraction, since both passes above replaced it.
        this.updateTextLayout(this.expandedFraction, false);
        view.postInvalidateOnAnimation();
        this.recalculate();

    }

    /**
     * Uses one list for both states; because the check compares references, setting the same
     * object again does nothing.
     */
    public final void setTextColors(ColorStateList colors) {
        if (this.collapsedTextColor != colors || this.expandedTextColor != colors) {
            this.collapsedTextColor = colors;
            this.expandedTextColor = colors;
            this.calculateOffsets(false);
        }
    }

    /**
     * Setting a typeface directly mutes any pending font callback. Returns true only when the raw
     * typeface changed, and leaves recalculating offsets to the caller.
     */
    public final boolean setExpandedTypeface(Typeface typeface) {
        FontLoadCallback callback = this.typefaceCallback;
        if (callback != null) {
            callback.ignoreCallbacks = true;
        }

        if (this.expandedTypefaceRaw != typeface) {
            this.expandedTypefaceRaw = typeface;
            Typeface resolved = TypefaceWeights.adjust(this.textInputLayout.getContext().getResources().getConfiguration(), typeface);
            this.resolvedExpandedTypeface = resolved;
            typeface = this.resolvedExpandedTypeface;
            if (typeface == null) {
                typeface = this.expandedTypefaceRaw;
            }

            this.expandedTypeface = typeface;
            return true;
        } else {
            return false;
        }
    }

    public final void setExpansionFraction(float fraction) {
        // Values outside the range are clamped, so 1.3 becomes 1; an unchanged value skips
        // recalculation.
        fraction = CommonUtils.clamp(fraction, 0.0F, 1.0F);
        if (fraction != this.expandedFraction) {
            this.expandedFraction = fraction;
            this.recalculate();
        }

    }

    /**
     * Applies the same typeface to both states and runs calculateOffsets once if either state
     * changed.
     */
    public final void setCollapsedTypeface(Typeface typeface) {
        boolean expandedChanged = this.setExpandedTypeface(typeface);
        boolean collapsedChanged;
        if (this.collapsedTypefaceRaw != typeface) {
            this.collapsedTypefaceRaw = typeface;
            Typeface resolved = TypefaceWeights.adjust(this.textInputLayout.getContext().getResources().getConfiguration(), typeface);
            this.resolvedCollapsedTypeface = resolved;
            typeface = this.resolvedCollapsedTypeface;
            if (typeface == null) {
                typeface = this.collapsedTypefaceRaw;
            }

            this.collapsedTypeface = typeface;
            collapsedChanged = true;
        } else {
            collapsedChanged = false;
        }

        if (expandedChanged || collapsedChanged) {
            this.calculateOffsets(false);
        }

    }

    // Rethrows a checked exception from the layout builder without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
