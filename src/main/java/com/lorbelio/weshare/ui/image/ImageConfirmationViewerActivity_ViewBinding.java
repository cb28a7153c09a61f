package com.lorbelio.weshare.ui.image;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.b.b;
import butterknife.b.c_2;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the toolbar, preview image and send button. The send button's view is used for both the
 * field and the click listener, so a click always reaches onSendButtonClicked.
 */
public class ImageConfirmationViewerActivity_ViewBinding extends BaseActivity_ViewBinding {

    public ImageConfirmationViewerActivity_ViewBinding(ImageConfirmationViewerActivity target, View source) {
        super(target, source);

        target.toolbar = c_2.c(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView = c_2.c(source, R.id.image_confirmation_viewer_image, "field 'imageView'", ImageView.class);

        View view;
        view = c_2.a(source, R.id.image_confirmation_viewer_send_button, "field 'sendButton' and method 'onSendButtonClicked'");
        target.sendButton = c_2.a(view, R.id.image_confirmation_viewer_send_button, "field 'sendButton'", FloatingActionButton.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onSendButtonClicked();
            }
        });
    }
}
