/*
 * Fills the confirmation viewer's toolbar, image and send button fields by view id after the base
 * binding's constructor has run, and routes send-button clicks to onSendButtonClicked.
 */
package com.lorbelio.weshare.ui.image;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ImageConfirmationViewerActivity_ViewBinding extends BaseActivity_ViewBinding {

    public ImageConfirmationViewerActivity_ViewBinding(ImageConfirmationViewerActivity target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // so a layout mismatch fails at bind time rather than later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_confirmation_viewer_image, "field 'imageView'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.image_confirmation_viewer_send_button, "field 'sendButton' and method 'onSendButtonClicked'");
        target.sendButton = Utils.castView(view, R.id.image_confirmation_viewer_send_button, "field 'sendButton'", FloatingActionButton.class);
        // The debouncing listener ignores a rapid second click, so a double tap does not start two
        // sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendButtonClicked();
            }
        });
    }
}
