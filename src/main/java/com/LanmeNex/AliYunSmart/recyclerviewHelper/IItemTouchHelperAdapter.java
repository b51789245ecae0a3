package com.LanmeNex.AliYunSmart.recyclerviewHelper;

/**
 * Adapter side of drag-to-reorder and swipe-to-delete.
 */
public interface IItemTouchHelperAdapter {
    /**
     * A dragged row passed over another one.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * A row was swiped away.
     */
    void onItemDismiss(int position);
}
