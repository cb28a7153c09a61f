/*
 * Assigns the seven bound views of the introduction page layout to the item view's fields.
 * ButterKnife.bind in inflateLayout runs this right after inflation, so the fields are set before
 * any setter is called. Each lookup fails if its view is missing or has another type.
 */
package com.lorbelio.weshare.ui.introduction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class IntroductionItemView_ViewBinding implements Unbinder {
  public IntroductionItemView_ViewBinding(IntroductionItemView target, View source) {
    target.contentViewGroup = Utils.findRequiredViewAsType(source, R.id.view_introduction_item_content, "field 'contentViewGroup'", ViewGroup.class);
    target.largeImageView = Utils.findRequiredViewAsType(source, R.id.view_introduction_item_image_large, "field 'largeImageView'", ImageView.class);
    target.smallImageViewBelow = Utils.findRequiredViewAsType(source, R.id.view_introduction_item_image_small_below, "field 'smallImageViewBelow'", ImageView.class);
    target.smallImageViewAbove = Utils.findRequiredViewAsType(source, R.id.view_introduction_item_image_small_above, "field 'smallImageViewAbove'", ImageView.class);
    target.smallTextViewBelow = Utils.findRequiredViewAsType(source, R.id.view_introduction_item_small_text_below, "field 'smallTextViewBelow'", TextView.class);
    target.smallTextViewAbove = Utils.findRequiredViewAsType(source, R.id.view_introduction_item_small_text_above, "field 'smallTextViewAbove'", TextView.class);
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.view_introduction_item_body_text, "field 'bodyTextView'", TextView.class);
  }

  /**
   * Unbinding leaves the fields as they are.
   */
  @Override
  public void unbind() {
  }
}
