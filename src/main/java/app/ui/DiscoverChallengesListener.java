/*
 * Serves DiscoverFragment in two roles. As a swipe-refresh listener it invalidates the current
 * ClipSectionDataSource so the clip section reloads. As an observer, given a non-empty challenge
 * list, it shows the challenges section and sets up its pager, spacing, dot indicator and optional
 * auto-scroll.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.paging.ClipSectionDataSource;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.fragments.DiscoverFragment;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.List;

public final class DiscoverChallengesListener implements SwipeRefreshLayout.OnRefreshListener, Observer {
/**
 * Refresh does nothing while the factory has no source yet.
 */
public final DiscoverFragment fragment; @Override public void onRefresh() { ClipSectionDataSource d = (ClipSectionDataSource) fragment.viewModel.clipSectionFactory.source.getValue(); if (d != null) {
                d.invalidate();
            }} @Override public void onChanged(Object value) { DiscoverFragment f = this.fragment;
        List l = (List) value;

        // A null or empty list leaves the section's views untouched.
        if (l != null && !l.isEmpty()) {
            f.getView().findViewById(R.id.challenges).setVisibility(View.VISIBLE);
            f.pager = f.getView().findViewById(R.id.pager);

            DiscoverFragment.ChallengesAdapter adapter = new DiscoverFragment.ChallengesAdapter(f, l);
            f.pager.setAdapter(adapter);
            // Keeping one page bound on each side lets the neighbours that peek in be laid out.
            f.pager.setOffscreenPageLimit(1);

            float adjacentSpacing = f.getResources().getDimension(R.dimen.viewpager_adjacent_visibility);
            float currentMargin = f.getResources().getDimension(R.dimen.viewpager_current_margin);
            f.pager.addItemDecoration(new ChallengeSpacingDecoration(f, currentMargin));
            // The decoration insets each page by currentMargin on both sides, and the transformer
            // shifts it by (adjacentSpacing + currentMargin) times position: with 40 and 20 px,
            // the page at position 1 moves 60 px left.
            ViewPagerMarginTransformer marginTransformer = new ViewPagerMarginTransformer(adjacentSpacing, currentMargin);
            f.pager.setPageTransformer(marginTransformer);

            ((WormDotsIndicator) f.getView().findViewById(R.id.indicator)).setViewPager2(f.pager);

            if (f.getResources().getBoolean(R.bool.challenges_auto_scroll)) {
                int interval = f.getResources().getInteger(R.integer.challenges_auto_scroll_interval);
                // The first auto-scroll is posted interval milliseconds from now.
                f.handler.postDelayed(f.autoScrollRunnable, interval);
            }
        }}
     public DiscoverChallengesListener(DiscoverFragment fragment, int kind) { this.fragment = fragment; } }
