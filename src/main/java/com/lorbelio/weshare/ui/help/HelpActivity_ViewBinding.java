/*
 * Generated ButterKnife binding for HelpActivity: it stores the version text and the debug button
 * in fields, and routes clicks on the debug button, the FAQ wrapper, the terms wrapper and the
 * open-source button to the activity's handlers. A missing view throws with the quoted
 * description. The debounced click listeners drop rapid repeat taps.
 */
package com.lorbelio.weshare.ui.help;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;

public class HelpActivity_ViewBinding extends BaseTaskActivity_ViewBinding {
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    super(target, source);

    // Only stored here; HelpActivity.showVersion fills in the text.
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.help_version_text, "field 'versionTextView'", TextView.class);
    View view;
    // The debug button is both a field, so that onCreate can hide it on release builds, and a
    // click source.
    view = Utils.findRequiredView(source, R.id.help_debug_button, "field 'debugButton' and method 'onDebugClicked'");
    target.debugButton = Utils.castView(view, R.id.help_debug_button, "field 'debugButton'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDebugClicked();
      }
    });
    // FAQ and terms are bound on their wrapper views rather than on inner text views.
    view = Utils.findRequiredView(source, R.id.help_faq_wrapper, "method 'onFAQClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFAQClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_terms_wrapper, "method 'onTermsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_open_source_button, "method 'onOpenSourceClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenSourceClicked();
      }
    });
  }
}
