/*
 * Binds the introduction's pager, indicator, skip and close views after the superclass binding,
 * and wires the two buttons to the activity's onSkip and onClose. Each lookup fails if the view is
 * missing or has the wrong type.
 */
package com.lorbelio.weshare.ui.introduction;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.lorbelio.weshare.widget.CircleIndicator;
import com.lorbelio.weshare.widget.viewpager.SwipeOutViewPager;

public class IntroductionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public IntroductionActivity_ViewBinding(final IntroductionActivity target, View source) {
    super(target, source);

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_introduction_viewpager, "field 'viewPager'", SwipeOutViewPager.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.activity_introduction_viewpager_indicator, "field 'viewPagerIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.activity_introduction_skip_button, "field 'skipButton' and method 'onSkip'");
    target.skipButton = view;
    // Butter Knife's debouncing listener ignores a second click that comes before the first has
    // been reset on the main thread, so a quick double tap on skip calls onSkip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_introduction_close_button, "field 'closeButton' and method 'onClose'");
    target.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }
}
