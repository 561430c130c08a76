package com.fendelor.metrotrains.dubaimetroguide.Interfaces;

// FOR CLICK EVENT OF ITEM LIST
public interface ListItemClickListener {
    /**
     * Called with the index of the clicked item; implementers decide what that index maps to.
     */
    void onItemClick(int clickItemIndex);
}
