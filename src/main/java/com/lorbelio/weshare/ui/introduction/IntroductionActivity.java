/*
 * Introduction pager shown without a login. The adapter creates three pages and this activity
 * fills them once all exist; a page indicator follows the pager, and the skip button turns into a
 * close button on the last page. Skip, close and swiping past the last page all end in onClose,
 * which records that the introduction was shown, finishes and navigates on. Back moves one page
 * left until the first page is reached.
 */
package com.lorbelio.weshare.ui.introduction;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.widget.CircleIndicator;
import com.lorbelio.weshare.widget.viewpager.SwipeOutViewPager;

import app.ui.ExpenseDetailsNavigator;
import app.ui.TransitionUtils;

public class IntroductionActivity extends BaseActivity implements IntroductionPagerAdapter.PagesCreatedListener {
    /**
     * Binding fields (START)
     */
    protected SwipeOutViewPager viewPager;
    protected CircleIndicator viewPagerIndicator;
    protected View skipButton;
    protected View closeButton;
    /**
     * Binding fields (END)
     */

    private int lastPage = -1;
    /**
     * Created in onCreate with a count of 3, which setupPages must match case by case.
     */
    private IntroductionPagerAdapter pagerAdapter;

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_introduction;
    }

    /**
     * Shown before any sign-up, so it must not send itself to the login check.
     */
    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_introduction);
        ButterKnife.bind(this);

        // Create adapter
        pagerAdapter = new IntroductionPagerAdapter(
                this,
                this,
                3);

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the count keeps every page created and attached. This lets the adapter
        // report that all pages exist, and it keeps each page's rotation running while off screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Swiping past the last page closes the introduction; swiping before the first does
        // nothing.
        viewPager.setOnSwipeOutListener(
                new SwipeOutViewPager.OnSwipeOutListener() {
                    @Override
                    public void onSwipeOutAtEnd() {
                        onClose();
                    }

                    @Override
                    public void onSwipeOutAtStart() {
                    }
                });

        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // With three pages, selecting page 2 swaps skip for close, and selecting
                        // page 1 coming from page 2 swaps them back. lastPage starts at -1 and
                        // records each selection, so reaching page 1 from page 0 leaves the
                        // buttons alone.
                        if (position == pagerAdapter.getCount() - 1) {
                            showLastPageButtons();
                        } else if (position == pagerAdapter.getCount() - 2) {
                            if (lastPage == pagerAdapter.getCount() - 1) {
                                // show skip buttons
                                showSkipButtons();
                            }
                        }

                        lastPage = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        viewPagerIndicator.setViewPager(viewPager);

        // Skip button
        skipButton.setVisibility(View.VISIBLE);
    }

    protected void onSkip() {
        onClose();
    }

    protected void onClose() {
        // Skip, close and swipe-out all arrive here, so each of them sets the presented flag.
        AppConfiguration.getInstance().setIntroductionPresented(true);

        finish();

        ExpenseDetailsNavigator.navigateFromIntroduction(this);
    }

    @Override
    public void onPagesCreated() {
        setupPages();
    }

    @Override
    public void onBackPressed() {
        // Goes back one page with smooth scrolling; only from the first page does the default back
        // handling run.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            return;
        }

        super.onBackPressed();
    }

    /**
     * Swaps skip for close with forward animations; showSkipButtons plays the reverse pair.
     */
    private void showLastPageButtons() {
        TransitionUtils.animateOut(skipButton);
        TransitionUtils.animateIn(closeButton, false);
    }

    private void showSkipButtons() {
        TransitionUtils.animateOutReverse(closeButton);
        TransitionUtils.animateInReverse(skipButton, false);
    }

    private void setupPages() {
        // Each index gets fixed content: page 0 rotates four small images under a large one, page
        // 1 rotates four small texts, and page 2 shows one still small image. Any other index
        // throws, so the count passed to the adapter must stay 3 unless cases are added.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            IntroductionItemView itemView = (IntroductionItemView) pagerAdapter.getItemView(i);

            switch (i) {
                case 0: {
                    itemView.setBodyText(R.string.introduction_screen1_body_text);
                    itemView.setLargeImage(R.drawable.ic_intro_share);
                    itemView.setSmallImages(
                            R.drawable.ic_intro_tickets,
                            R.drawable.ic_intro_pizza,
                            R.drawable.ic_intro_coctail,
                            R.drawable.ic_intro_shopping);

                    break;
                }

                case 1: {
                    itemView.setBodyText(R.string.introduction_screen2_body_text);
                    itemView.setLargeImage(R.drawable.ic_intro_payments);

                    itemView.setSmallTexts(
                            R.string.introduction_screen1_small_text1,
                            R.string.introduction_screen1_small_text2,
                            R.string.introduction_screen1_small_text3,
                            R.string.introduction_screen1_small_text4);

                    break;
                }

                case 2: {
                    itemView.setBodyText(R.string.introduction_screen3_body_text);
                    itemView.setSmallImages(
                            R.drawable.ic_mobilepay_intro);

                    break;
                }

                default: {
                    throw new IllegalStateException("Unexpected item number: " + i);
                }
            }
        }
    }
}
