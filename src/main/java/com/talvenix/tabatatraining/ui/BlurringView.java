/*
 * Draws a blurred copy of another view. onDraw renders the view given to setBlurredView into a
 * bitmap one eighth its size, runs a two-pass stack blur over that bitmap's pixels, then scales
 * the result back up onto this view's canvas. The small bitmap and its canvas are kept in fields.
 * They are rebuilt, redrawn and reblurred only when the blurred view's downsampled size changes;
 * otherwise each onDraw repaints the cached bitmap. Until a view is set, nothing is drawn beyond
 * super.onDraw. A radius below 1 leaves the downsampled copy unblurred.
 */
package com.talvenix.tabatatraining.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import unnamed.ThemeColors;

public class BlurringView extends View {
    /**
     * Cached downsampled copy of blurredView; its size is compared against the current target size
     * on every draw.
     */
    public Bitmap blurBitmap;
    /**
     * Canvas over blurBitmap, pre-scaled by 1/downsampleFactor so the blurred view draws in its
     * own full-size coordinates into the small bitmap.
     */
    public Canvas blurCanvas;
    /**
     * Radius in bitmap pixels, not screen pixels, because the blur runs after downsampling.
     */
    public int blurRadius;
    public View blurredView;
    /**
     * Each side of the blurred view is divided by this before blurring, and this view's canvas is
     * scaled up by it when drawing.
     */
    public final byte downsampleFactor = 8;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One pixel per density unit, rounded: a density of 2.75 gives a radius of 3.
        setBlurRadius(Math.round(1.0f * Program.appContext.getResources().getDisplayMetrics().density));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View view = this.blurredView;
        if (view != null) {
            int width = view.getWidth() / this.downsampleFactor;
            int height = this.blurredView.getHeight() / this.downsampleFactor;
            // Rounds down to a multiple of 4 and then adds 4, so each side is a multiple of 4 and
            // at least 4: 1080 / 8 = 135 becomes 136, an exact 128 becomes 132, and a zero-sized
            // view still yields 4.
            width = width - (width % 4) + 4;
            height = height - (height % 4) + 4;
            // The snapshot and blur happen only here, when the size changes, not on every draw.
            if (this.blurBitmap == null || this.blurBitmap.getWidth() != width || this.blurBitmap.getHeight() != height) {
                this.blurBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (this.blurBitmap != null) {
                    this.blurCanvas = new Canvas(this.blurBitmap);
                    this.blurCanvas.scale(1.0f / this.downsampleFactor, 1.0f / this.downsampleFactor);
                    // Fills the bitmap with the theme color first, so transparent parts of the
                    // blurred view show that color after blurring.
                    this.blurBitmap.eraseColor(ThemeColors.getAttrColor(R.attr.theme_color_action_text));
                    this.blurredView.draw(this.blurCanvas);
                    Bitmap bitmap = this.blurBitmap;
                    int radius = this.blurRadius;
                    if (radius >= 1) {
                        // Stack blur: a horizontal pass into the channel arrays, then a vertical pass back into the pixels
                        try {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            int pixelCount = bitmapWidth * bitmapHeight;
                            int[] pixels = new int[pixelCount];
                            bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                            int maxX = bitmapWidth - 1;
                            int maxY = bitmapHeight - 1;
                            int diameter = radius + radius;
                            // The sliding window covers 2 * radius + 1 pixels, one stack slot
                            // each.
                            int stackSize = diameter + 1;
                            int[] reds = new int[pixelCount];
                            int[] greens = new int[pixelCount];
                            int[] blues = new int[pixelCount];
                            int[] offsets = new int[Math.max(bitmapWidth, bitmapHeight)];
                            int halfSum = (diameter + 2) >> 1;
                            // halfSum is radius + 1, and its square equals the sum of the
                            // triangular weights: for radius 2 the weights 1, 2, 3, 2, 1 add up to
                            // 9 = 3 * 3.
                            int divisor = halfSum * halfSum;
                            int tableSize = divisor * 256;
                            // Lookup table replacing division: a weighted sum of 8-bit channel
                            // values is at most 255 * divisor, below tableSize, so every sum
                            // indexes the table and maps to its weighted average.
                            int[] divideTable = new int[tableSize];
                            for (int index = 0; index < tableSize; index++) {
                                divideTable[index] = index / divisor;
                            }
                            // Each row holds the red, green and blue of one pixel in the sliding
                            // window.
                            int[][] stack = new int[stackSize][3];
                            int radiusPlusOne = radius + 1;
                            int rowIndex = 0;
                            int rowStart = 0;
                            // Horizontal pass: each row slides the window left to right and writes
                            // the blurred channels into reds, greens and blues; alpha is not read
                            // here.
                            for (int y = 0; y < bitmapHeight; y++) {
                                int redSum = 0;
                                int greenSum = 0;
                                int blueSum = 0;
                                // Out sums hold the center and left half of the window, whose
                                // weights fall as the window moves right; in sums hold the right
                                // half, whose weights rise.
                                int redOutSum = 0;
                                int redInSum = 0;
                                int greenOutSum = 0;
                                int greenInSum = 0;
                                int blueOutSum = 0;
                                int blueInSum = 0;
                                for (int offset = -radius; offset <= radius; offset++) {
                                    // Clamping to the row makes pixels left of column 0 repeat the
                                    // first pixel; rowIndex equals rowStart at this point because
                                    // the row has not advanced yet.
                                    int pixel = pixels[rowIndex + Math.min(maxX, Math.max(offset, 0))];
                                    int[] entry = stack[offset + radius];
                                    entry[0] = (pixel & 0xff0000) >> 16;
                                    entry[1] = (pixel & 0xff00) >> 8;
                                    entry[2] = pixel & 0xff;
                                    // Triangular weight: radius + 1 at the center, falling to 1 at
                                    // both ends.
                                    int weight = radiusPlusOne - Math.abs(offset);
                                    redSum += entry[0] * weight;
                                    greenSum += entry[1] * weight;
                                    blueSum += entry[2] * weight;
                                    if (offset > 0) {
                                        redInSum += entry[0];
                                        greenInSum += entry[1];
                                        blueInSum += entry[2];
                                    } else {
                                        redOutSum += entry[0];
                                        greenOutSum += entry[1];
                                        blueOutSum += entry[2];
                                    }
                                }
                                int stackPointer = radius;
                                for (int x = 0; x < bitmapWidth; x++) {
                                    reds[rowIndex] = divideTable[redSum];
                                    greens[rowIndex] = divideTable[greenSum];
                                    blues[rowIndex] = divideTable[blueSum];
                                    // Moving one step right lowers every left-side weight by one,
                                    // which is subtracting the out sum; adding the in sum after
                                    // the new pixel enters raises the right side's weights.
                                    redSum -= redOutSum;
                                    greenSum -= greenOutSum;
                                    blueSum -= blueOutSum;
                                    // Slot of the pixel leaving at the left edge; it is removed
                                    // from the out sum and reused for the pixel entering at the
                                    // right.
                                    int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                                    redOutSum -= entry[0];
                                    greenOutSum -= entry[1];
                                    blueOutSum -= entry[2];
                                    if (y == 0) {
                                        // Source column entering the window for each x, computed
                                        // on the first row and reused by every later row; clamping
                                        // to maxX repeats the last pixel past the right edge.
                                        offsets[x] = Math.min(x + radius + 1, maxX);
                                    }
                                    int pixel = pixels[rowStart + offsets[x]];
                                    entry[0] = (pixel & 0xff0000) >> 16;
                                    entry[1] = (pixel & 0xff00) >> 8;
                                    entry[2] = pixel & 0xff;
                                    redInSum += entry[0];
                                    greenInSum += entry[1];
                                    blueInSum += entry[2];
                                    redSum += redInSum;
                                    greenSum += greenInSum;
                                    blueSum += blueInSum;
                                    stackPointer++;
                                    stackPointer %= stackSize;
                                    // The slot now at the window's center moves from the rising
                                    // side to the falling side.
                                    int[] nextEntry = stack[stackPointer % stackSize];
                                    redOutSum += nextEntry[0];
                                    greenOutSum += nextEntry[1];
                                    blueOutSum += nextEntry[2];
                                    redInSum -= nextEntry[0];
                                    greenInSum -= nextEntry[1];
                                    blueInSum -= nextEntry[2];
                                    rowIndex++;
                                }
                                rowStart += bitmapWidth;
                            }
                            // Vertical pass: the same window per column, reading the horizontal
                            // results and writing back into pixels.
                            for (int x = 0; x < bitmapWidth; x++) {
                                int offset = -radius;
                                // Starts radius rows above the top; Math.max below maps those rows
                                // to row 0, so the first row repeats upward.
                                int sourceRow = offset * bitmapWidth;
                                int redSum = 0;
                                int greenSum = 0;
                                int blueSum = 0;
                                int redOutSum = 0;
                                int redInSum = 0;
                                int greenOutSum = 0;
                                int greenInSum = 0;
                                int blueOutSum = 0;
                                int blueInSum = 0;
                                for (; offset <= radius; offset++) {
                                    int index = Math.max(0, sourceRow) + x;
                                    int[] entry = stack[offset + radius];
                                    entry[0] = reds[index];
                                    entry[1] = greens[index];
                                    entry[2] = blues[index];
                                    int weight = radiusPlusOne - Math.abs(offset);
                                    redSum += reds[index] * weight;
                                    greenSum += greens[index] * weight;
                                    blueSum += blues[index] * weight;
                                    if (offset > 0) {
                                        redInSum += entry[0];
                                        greenInSum += entry[1];
                                        blueInSum += entry[2];
                                    } else {
                                        redOutSum += entry[0];
                                        greenOutSum += entry[1];
                                        blueOutSum += entry[2];
                                    }
                                    // Stops advancing at the last row, so when the radius reaches
                                    // past the bottom the last row repeats.
                                    if (offset < maxY) {
                                        sourceRow += bitmapWidth;
                                    }
                                }
                                int pixelIndex = x;
                                int stackPointer = radius;
                                for (int y = 0; y < bitmapHeight; y++) {
                                    // Keeps each pixel's original alpha byte and replaces only
                                    // red, green and blue.
                                    pixels[pixelIndex] = pixels[pixelIndex] & ~0xffffff | divideTable[redSum] << 16 | divideTable[greenSum] << 8 | divideTable[blueSum];
                                    redSum -= redOutSum;
                                    greenSum -= greenOutSum;
                                    blueSum -= blueOutSum;
                                    int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                                    redOutSum -= entry[0];
                                    greenOutSum -= entry[1];
                                    blueOutSum -= entry[2];
                                    if (x == 0) {
                                        // offsets now holds row start indexes, overwriting the
                                        // finished horizontal pass's columns; they are computed
                                        // for column 0 and reused for the rest.
                                        offsets[y] = Math.min(y + radiusPlusOne, maxY) * bitmapWidth;
                                    }
                                    int index = offsets[y] + x;
                                    entry[0] = reds[index];
                                    entry[1] = greens[index];
                                    entry[2] = blues[index];
                                    redInSum += entry[0];
                                    greenInSum += entry[1];
                                    blueInSum += entry[2];
                                    redSum += redInSum;
                                    greenSum += greenInSum;
                                    blueSum += blueInSum;
                                    stackPointer++;
                                    stackPointer %= stackSize;
                                    int[] nextEntry = stack[stackPointer];
                                    redOutSum += nextEntry[0];
                                    greenOutSum += nextEntry[1];
                                    blueOutSum += nextEntry[2];
                                    redInSum -= nextEntry[0];
                                    greenInSum -= nextEntry[1];
                                    blueInSum -= nextEntry[2];
                                    pixelIndex += bitmapWidth;
                                }
                            }
                            // Pixels are written back only after both passes, so an exception
                            // earlier leaves the bitmap as drawn but unblurred; the catch only
                            // prints the trace.
                            bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (this.blurBitmap != null) {
                canvas.save();
                // Scales the small bitmap back up by 8; because the sides were rounded up, it can
                // extend slightly past the blurred view, 136 * 8 = 1088 against 1080.
                canvas.scale(this.downsampleFactor, this.downsampleFactor);
                canvas.drawBitmap(this.blurBitmap, 0.0f, 0.0f, null);
                canvas.restore();
            }
        }
    }

    public void setBlurRadius(int radius) {
        this.blurRadius = radius;
    }

    public void setBlurredView(View view) {
        this.blurredView = view;
    }
}
