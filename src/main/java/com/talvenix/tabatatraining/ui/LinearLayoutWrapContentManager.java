/*
 * Measures a linear RecyclerView layout so that it wraps its children instead of filling the space
 * offered. Children are measured one at a time along the layout axis until the running total
 * reaches a bounded size, then padding is added and the result clamped. The last measured child
 * size is kept in a shared array and reused for positions that are not measured. When built from a
 * RecyclerView whose stored mode is OVER_SCROLL_IF_CONTENT_SCROLLS, it turns over-scroll off when
 * the content fits.
 */
package com.talvenix.tabatatraining.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.s;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;

import java.lang.reflect.Field;

public class LinearLayoutWrapContentManager extends LinearLayoutManager {

	/**
	 * Static, so one reflection failure turns the insets-dirty flag off for every instance in the
	 * process.
	 */
	private static boolean reflectionEnabled = true;
	private static Field insetsDirtyField;

	/**
	 * Holds {width, height} of the last measured child, margins included. It persists across
	 * measure passes, and unmeasured positions add these same values.
	 */
	private final int[] childSize = new int[2];
	/**
	 * Axis length assumed for a child before any child has been measured.
	 */
	private int initialSize = 100;

	/**
	 * Left at ALWAYS by the Context constructors, so only the RecyclerView constructors can enable
	 * the over-scroll switch at the end of measuring.
	 */
	private int overScrollMode = View.OVER_SCROLL_ALWAYS;
	private boolean skipChildMeasure;
	private final Rect decorBounds = new Rect();

	private final RecyclerView recyclerView;

	public LinearLayoutWrapContentManager(Context context) {
		super(context);
		recyclerView = null;
	}

	public LinearLayoutWrapContentManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		recyclerView = null;
	}

	public LinearLayoutWrapContentManager(RecyclerView recyclerView) {
		super(recyclerView.getContext());
		this.recyclerView = recyclerView;
		overScrollMode = s.a(recyclerView);
	}

	public LinearLayoutWrapContentManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
		super(recyclerView.getContext(), orientation, reverseLayout);
		this.recyclerView = recyclerView;
		this.overScrollMode = s.a(recyclerView);
	}

	public static int getUnspecifiedSpec() {
		return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	@Override
	public void a(RecyclerView.p recycler, RecyclerView.u state, int widthSpec, int heightSpec) {

		final int widthMode = MeasureSpec.getMode(widthSpec);
		final int heightMode = MeasureSpec.getMode(heightSpec);
		final int widthSize = MeasureSpec.getSize(widthSpec);
		final int heightSize = MeasureSpec.getSize(heightSpec);
		// AT_MOST and EXACTLY both give a bound that stops the loop and caps the total. EXACTLY
		// additionally replaces the total outright.
		final boolean wrapWidth = widthMode != MeasureSpec.UNSPECIFIED;
		final boolean wrapHeight = heightMode != MeasureSpec.UNSPECIFIED;
		final boolean extraWidthWrapSpace = widthMode == MeasureSpec.EXACTLY;
		final boolean extraHeightWrapSpace = heightMode == MeasureSpec.EXACTLY;
		final int unspecified = getUnspecifiedSpec();
		if (extraWidthWrapSpace && extraHeightWrapSpace) {
			// no need to wrap
			super.a(recycler, state, widthSpec, heightSpec);
			return;
		}

		final boolean vertical = (g() == LinearLayoutManager.VERTICAL);
		initChildSize(widthSize, heightSize, vertical);
		recycler.a();

		final int size = state.e();
		final int childCount = F();
		int width =0;
		int height = 0;
		for (int i = 0; i < childCount; i++) {
			if (vertical) {
				// Positions at or beyond state.e(), or any when skipChildMeasure is set, reuse the
				// size left in childSize.
				if (!skipChildMeasure && i < size) {
					measureChild(recycler, i, widthSize, unspecified, childSize);
				}
				height += childSize[1];
				// The cross-axis size comes from the first child alone.
				if (i == 0)
					width = childSize[0];

				// Example: AT_MOST 500 with 120-pixel children gives 120, 240, 360, 480, 600. The
				// loop stops after the fifth child, and the height is later clamped to 500.
				if (wrapHeight && height >= heightSize) {
					break;
				}
			} else {
				if (!skipChildMeasure && i < size) {
					measureChild(recycler, i, unspecified, heightSize, childSize);
				}
				width += childSize[0];
				if (i == 0)
					height = childSize[1];

				if (wrapWidth && width >= widthSize) {
					break;
				}
			}
		}

		// EXACTLY takes the spec size as is. Otherwise the A()+C() sum is added and the result is
		// capped only when bounded.
		if (extraWidthWrapSpace) {
			width = widthSize;
		} else {
			width += A() + C();
			if (wrapWidth) {
				width = Math.min(width, widthSize);
			}
		}

		if (extraHeightWrapSpace) {
			height = heightSize;
		} else {
			height += B() + D();
			if (wrapHeight) {
				height = Math.min(height, heightSize);
			}
		}

		f(width, height);

		if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {

			boolean contentFits = true;
			if (vertical) {
				// Equal to the bound counts as not fitting, so over-scroll stays ALWAYS.
				contentFits = (!wrapHeight || (wrapHeight && height < heightSize));
			} else {
				contentFits = (!wrapWidth || (wrapWidth && width < widthSize));
			}
			s.a(recyclerView, contentFits ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
		}
	}

	private void initChildSize(int widthSize, int heightSize, boolean vertical) {
		// Seeds only when both entries are zero, which happens on first use or after b() clears
		// them for an orientation change.
		if (childSize[0] == 0 && childSize[1] == 0) {
			if (vertical) {
				childSize[0] = widthSize;
				childSize[1] = initialSize;
			} else {
				childSize[0] = initialSize;
				childSize[1] = heightSize;
			}
		}
	}

	@Override
	public void b(int orientation) {
		if (childSize != null) {
			// Clearing both entries makes the next measure reseed childSize for the new axis.
			if (g() != orientation) {
				childSize[0] = 0;
				childSize[1] = 0;
			}
		}
		super.b(orientation);
	}

	private void measureChild(RecyclerView.p recycler, int position, int widthSpec, int heightSpec,
			int[] measuredDimension) {
		final View view;
		// On IndexOutOfBoundsException the output array is left untouched, so the caller adds the
		// previous child's size.
		try {
			view = recycler.c(position);
		} catch (IndexOutOfBoundsException e) {
			return;
		}

		final RecyclerView.j layoutParams = (RecyclerView.j) view.getLayoutParams();
		final int hPadding = A() + C();
		final int vPadding = B() + D();
		final int hMargin = layoutParams.leftMargin + layoutParams.rightMargin;
		final int vMargin = layoutParams.topMargin + layoutParams.bottomMargin;

		// mark the insets dirty before reading the decoration bounds
		setInsetsDirty(layoutParams);
		b(view, decorBounds);

		final int hDecoration = o(view) + n(view);
		final int vDecoration = l(view) + m(view);

		// The child's spec is derived from the parent spec, the total of padding, margins and
		// decoration, and the child's requested width.
		final int widthSpec2 = a(widthSpec, hPadding + hMargin + hDecoration, layoutParams.width, e());
		final int heightSpec2 = a(heightSpec, vPadding + vMargin + vDecoration, layoutParams.height, f());

		view.measure(widthSpec2, heightSpec2);

		// Margins are included here but decoration is not.
		measuredDimension[0] = f(view) + layoutParams.leftMargin + layoutParams.rightMargin;
		measuredDimension[1] = g(view) + layoutParams.bottomMargin + layoutParams.topMargin;

		// set insets dirty
		setInsetsDirty(layoutParams);

		recycler.a(view);
	}

	// sets the layout params' insets-dirty flag through reflection
	private static void setInsetsDirty(RecyclerView.j layoutParams) {
		// After a lookup or access failure, measuring continues without setting the flag.
		if (!reflectionEnabled) {
			return;
		}
		try {
			if (insetsDirtyField == null) {
				insetsDirtyField = RecyclerView.j.class.getDeclaredField("e");
				insetsDirtyField.setAccessible(true);
			}
			insetsDirtyField.set(layoutParams, true);
		} catch (NoSuchFieldException e) {
			disableReflection();
		} catch (IllegalAccessException e) {
			disableReflection();
		}
	}

	private static void disableReflection() {
		reflectionEnabled = false;
	}
}
