/*
 * Binds the group-create screen's views into a GroupCreateActivity. The constructor first lets the
 * base binding fill the shared fields. It then looks up each remaining view by resource id and
 * stores it in the target's field. Finally it attaches click handlers that call the target's
 * image-button and create-group methods. All of this runs once, inside the constructor.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class GroupCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GroupCreateActivity_ViewBinding(GroupCreateActivity target, View source) {
        super(target, source);

        // Each required lookup throws if the id is missing from source, and the quoted text names
        // the field in that error. A layout change that drops an id therefore fails here instead
        // of leaving a null field.
        target.root = Utils.findRequiredView(source, R.id.activity_base_content, "field 'root'");
        target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
        target.toolbarView = Utils.findRequiredView(source, R.id.activity_base_toolbar_content, "field 'toolbarView'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.group_create_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.group_create_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_create_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.groupNameEditText = Utils.findRequiredViewAsType(source, R.id.view_group_name_input, "field 'groupNameEditText'", EditText.class);
        target.groupImageView = Utils.findRequiredViewAsType(source, R.id.group_create_image, "field 'groupImageView'", ImageView.class);
        // The image button's view is found once and used twice: cast to ImageButton for the field,
        // and given the click listener. The field and the handler therefore refer to the same
        // view.
        View view = Utils.findRequiredView(source, R.id.ib_group_create_image_button, "field 'groupImageButton' and method 'onGroupImageButtonClicked'");
        target.groupImageButton = Utils.castView(view, R.id.ib_group_create_image_button, "field 'groupImageButton'", ImageButton.class);
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGroupImageButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.group_create_bottom_button, "field 'createGroupButton' and method 'onCreateGroupClicked'");
        target.createGroupButton = Utils.castView(view, R.id.group_create_bottom_button, "field 'createGroupButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateGroupClicked();
            }
        });
    }
}
