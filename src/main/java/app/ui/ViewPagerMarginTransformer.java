package app.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerMarginTransformer implements ViewPager2.PageTransformer{
/**
 * First argument is adjacent visibility, second is current margin.
 */
public final float adjacentVisibility; public final float currentMargin; public ViewPagerMarginTransformer(float adjacentVisibility, float currentMargin) { this.adjacentVisibility = adjacentVisibility; this.currentMargin = currentMargin; }

    // Pulls neighbouring pages in so a part of them stays visible beside the current one.
    @Override
    public void transformPage(View page, float position) {
        // With visibility 40, margin 16 and position 1, the page moves -56 px; position 0 stays
        // put.
        page.setTranslationX(-(adjacentVisibility + currentMargin) * position);
    } }
