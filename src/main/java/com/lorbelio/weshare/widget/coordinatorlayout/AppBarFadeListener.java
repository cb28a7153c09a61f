/*
 * Cross-fades two views as an AppBarLayout collapses. The scrolled fraction of the total scroll
 * range decides whether the top view shows and the bottom view hides, and each fade runs only when
 * that state flips. The two booleans keep the last requested state, so repeated offset callbacks
 * don't restart animations. An optional listener is told about changes to the top view.
 */
package com.lorbelio.weshare.widget.coordinatorlayout;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarFadeListener implements AppBarLayout.OnOffsetChangedListener
{
  private View topView;
  private View bottomView;

  private boolean topVisible = false;
  private boolean bottomVisible = true;
  private FadeListener listener;

  public interface FadeListener {
    void onVisibilityChanged(boolean visible);
  }

  public AppBarFadeListener(View container, View topView, View bottomView)
  {
    this.topView = topView;
    this.bottomView = bottomView;

    // The top view starts laid out and visible but fully transparent, so later fades only need to
    // animate alpha.
    this.topView.setVisibility(View.VISIBLE);
    ViewCompat.setAlpha(topView, 0.0F);
  }

  public void setListener(FadeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
  {
    int maxScroll = appBarLayout.getTotalScrollRange();
    // Math.abs turns the app bar's negative offset positive; for example, -240 over a range of 300
    // gives 0.8, which shows the top view and hides the bottom one.
    float offset = (float) Math.abs(verticalOffset) /(float)maxScroll;

    // Show topView.
    if (offset >= 0.8) {
      if (!topVisible) {
        fadeView(topView, 200, View.VISIBLE);

        topVisible = true;
        if (listener != null)
          listener.onVisibilityChanged(true);
      }

    } else if (topVisible) {
      fadeView(topView, 200,  View.INVISIBLE);

      topVisible = false;
      if (listener != null)
        listener.onVisibilityChanged(false);
    }

    // Show bottomView.
    if (offset >= 0.2) {
      if (bottomVisible) {
        fadeView(bottomView, 200,  View.INVISIBLE);

        bottomVisible = false;
      }

    } else if (!bottomVisible) {
      fadeView(bottomView, 200, View.VISIBLE);

      bottomVisible = true;
    }
  }

  /**
   * Only alpha changes; visibility is never set here, so faded views keep their layout space.
   */
  private void fadeView(View v, long duration, int visibility) {
    if (visibility == View.VISIBLE)
      ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).setDuration(duration).start();
    else
      ObjectAnimator.ofFloat(v, "alpha", 1f, 0f).setDuration(duration).start();
  }
}
