/*
 * Passes ItemTouchHelper gestures on to an IItemTouchHelperAdapter. A move reports both adapter
 * positions to onItemMove, and a swipe reports one position to onItemDismiss. A view holder that
 * implements IItemTouchHelperViewHolder is told when its row is lifted and when it is released.
 * Gestures whose positions are already stale (NO_POSITION) are dropped.
 */
package com.LanmeNex.AliYunSmart.recyclerviewHelper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback: vertical drag reorders rows, a sideways swipe deletes one.
 * Dragging starts only from the handle (startDrag), not on long press.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final IItemTouchHelperAdapter mAdapter;

    public MyItemTouchHelperCallback(IItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END follow the layout direction, so swiping works the same way in
        // right-to-left layouts.
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Rows of different view types never swap places.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder that is being removed or rebound has no position, so the move is refused
        // instead of passing -1 to the adapter.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        mAdapter.onItemMove(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        // Count taken before the dismiss. It is -1 when the holder is no longer bound, and then
        // the row is not restored.
        int countBefore = adapter == null ? -1 : adapter.getItemCount();
        mAdapter.onItemDismiss(position);
        // The adapter may refuse the delete (e.g. outside edit mode): then bring the row back.
        if (adapter != null && adapter.getItemCount() == countBefore) {
            // notifyItemChanged rebinds the row, so the swiped-away view is drawn again in its
            // place.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper also calls this with IDLE and no holder when a gesture ends, so only the
        // start of a drag or swipe reaches onItemSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof IItemTouchHelperViewHolder) {
            ((IItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super resets the view's drawing state first; onItemClear then runs for the row just
        // released.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof IItemTouchHelperViewHolder) {
            ((IItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
