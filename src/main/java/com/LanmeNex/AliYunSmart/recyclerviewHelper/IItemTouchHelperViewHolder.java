package com.LanmeNex.AliYunSmart.recyclerviewHelper;

/**
 * View holder side of drag-to-reorder: told when its row is picked up and put down.
 */
public interface IItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
