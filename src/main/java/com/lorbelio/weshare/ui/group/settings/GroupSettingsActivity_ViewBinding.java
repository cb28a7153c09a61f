/*
 * Connects GroupSettingsActivity to its layout. The constructor first runs the base class binding,
 * then finds each view by id in source, checks its type and stores it in the activity's protected
 * fields. It also routes clicks on the image button to onGroupImageClicked. Each field string
 * names its target in the error ButterKnife raises when a required view is missing.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GroupSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public GroupSettingsActivity_ViewBinding(GroupSettingsActivity target, View source) {
    super(target, source);

    // root is the base content view; the activity later searches it for the push switch row.
    target.root = Utils.findRequiredView(source, R.id.activity_base_content, "field 'root'");
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.group_settings_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.group_settings_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.groupNameEditText = Utils.findRequiredViewAsType(source, R.id.view_group_name_input, "field 'groupNameEditText'", EditText.class);
    target.groupImageView = Utils.findRequiredViewAsType(source, R.id.group_settings_image, "field 'groupImageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_settings_recycler_view, "field 'recyclerView'", RecyclerView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.ib_group_settings_image_button, "method 'onGroupImageClicked'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the first has been
    // handled, so one tap opens the image picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGroupImageClicked();
      }
    });
  }
}
