/*
 * Registers itself with the RecyclerView in its constructor. It installs click handlers on each
 * row view as the view is attached and removes them on detach. Each handler looks up the view's
 * adapter position at the moment of the click, so the listener gets the row's current position
 * even after rows have moved.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click support for a RecyclerView's rows: a tap reports the row to the ItemClickListener, and a
 * long press toggles it when the listener is also a SelectionListener.
 */
public final class ItemClickHelper implements RecyclerView.OnChildAttachStateChangeListener {

    public interface ItemClickListener {
        void onItemClick(RecyclerView parent, View clickedView, int position);
    }

    public interface SelectionListener {
        void toggleSelection(int position);
    }

    public final RecyclerView recyclerView;
    public final ItemClickListener listener;

    public ItemClickHelper(RecyclerView recyclerView, ItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(v -> {
            int position = recyclerView.getChildAdapterPosition(v);
            // A row with no adapter position, such as one being removed, is ignored.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(recyclerView, v, position);
            }
        });
        if (listener instanceof SelectionListener) {
            view.setOnLongClickListener(v -> {
                int position = recyclerView.getChildAdapterPosition(v);
                if (position == RecyclerView.NO_POSITION) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
                ((SelectionListener) listener).toggleSelection(position);
                return true;
            });
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Cleared on detach, so a recycled view carries no handler until it is attached again.
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
    }
}
