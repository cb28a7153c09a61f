/*
 * Hosts a task screen inside a shared frame that has a toolbar and a close icon. onCreate sets the
 * base layout, inflates the subclass layout given by getLayoutResourceId into the content frame,
 * binds views, and then sets up the toolbar. Title changes are routed to a toolbar TextView rather
 * than to the default title.
 */
package com.lorbelio.weshare.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;

import app.ui.ToolbarAnimator;

public abstract class BaseTaskActivity extends BaseActivity {

    protected Toolbar toolbar;

    protected TextView toolbarTextView;

    /**
     * Layout inflated into the shared content frame; its views are bound together with the toolbar
     * views.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Used as the home/up indicator; subclasses can override it to show another icon.
     */
    protected Drawable getCloseIcon() {
        return ContextCompat.getDrawable(this, R.drawable.ic_close_24dp);
    }
    /**
     * This must run after setSupportActionBar, or getSupportActionBar() has no toolbar to
     * configure.
     */
    protected void setupToolbar() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getCloseIcon());

        ToolbarAnimator.animateToolbar(toolbar);
    }

    protected void inflateContent(int layoutId) {

        FrameLayout content = findViewById(R.id.activity_base_task_content);
        getLayoutInflater().inflate(layoutId, content, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_task);
        // The subclass content is inflated before binding so that the binding can find views in
        // both layouts.
        inflateContent(getLayoutResourceId());

        // bind views
        ButterKnife.bind(this);

        // setup toolbar
        setSupportActionBar(toolbar);

        setupToolbar();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before binding, toolbarTextView is null and the title is silently dropped.
        if(toolbarTextView != null) {
            toolbarTextView.setText(title);
        }
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    public void setTitle(int resid) {
        if(toolbarTextView != null) {
            toolbarTextView.setText(resid);
        }
    }
}
