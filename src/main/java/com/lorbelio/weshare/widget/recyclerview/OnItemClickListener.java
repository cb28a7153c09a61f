/*
 * Callback for a tapped list item, with its view and adapter position.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
