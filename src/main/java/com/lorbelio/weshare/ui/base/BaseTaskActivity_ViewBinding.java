/*
 * Binds this activity's toolbar and its title TextView after the base class binds its own views.
 */
package com.lorbelio.weshare.ui.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class BaseTaskActivity_ViewBinding extends BaseActivity_ViewBinding {

    public BaseTaskActivity_ViewBinding(BaseTaskActivity target, View source) {
        super(target, source);

        // findRequiredViewAsType fails if the layout lacks either id, so every task layout must
        // include both.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);

        target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_title, "field 'toolbarTextView'", TextView.class);
    }
}
