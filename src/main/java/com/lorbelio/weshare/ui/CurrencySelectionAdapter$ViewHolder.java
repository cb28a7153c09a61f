/*
 * Holds the code, name and arrow views of one currency row for reuse.
 */
package com.lorbelio.weshare.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for our views
 */
public class CurrencySelectionAdapter$ViewHolder {
  protected TextView codeTextView;
  protected TextView nameTextView;
  protected ImageView arrowImageView;
}
