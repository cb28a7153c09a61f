/*
 * Callback for a long-pressed list item, with its view and adapter position.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View view, int position);

}
