/*
 * Shows clips as a vertical pager of pages fed by a paged list kept in a retained view model, so a
 * new view after rotation reuses the same list and slider state. onCreate sets up the view model
 * once from the arguments and reads the interstitial settings; onViewCreated connects the adapter,
 * the swipe-to-refresh and loading views, and the page callbacks. Between onCreate and onDestroy
 * the fragment listens on the event bus, so other screens can move the slider or make the list
 * reload.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;
import com.rendarix.janu_status.data.models.Clip;

import ads.AdsController;
import app.events.RefreshEvent;
import app.events.ScrollEvent;
import app.paging.ClipListSource;
import app.runner.CallbackDispatcher;
import app.runner.EventRouter;
import app.ui.NativeAdFragment;
import app.util.AdConfigs;
import app.widget.KeyedDiffCallback;
import slider.PageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clips one above the other, a PlayerFragment page each (and a NativeAdFragment page for each ad
 * slot), from ClipListSource. Arguments: "first", the clip to start with, and "params", the
 * source's filters. Every settings.ads.getInterval() swipes an interstitial ad is shown, and a
 * ScrollEvent moves the slider on (-1: to the next page).
 */
public class PlayerSliderFragment extends Fragment {

    public static final int PAGE_SIZE = 10;

    public PlayerSliderViewModel viewModel;
    public SliderState sliderState;
    public final Settings settings = new Settings();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewPager2 slider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PlayerSliderViewModel.class);
        // sourceFactory is null only the first time this view model is made; a recreated fragment
        // gets the retained one and skips this setup, so the arguments are read just once.
        if (viewModel.sourceFactory == null) {
            Bundle args = requireArguments();
            Bundle given = args.getParcelable("params");
            // Works on a copy so the keys added below never change the caller's argument bundle.
            Bundle params = given == null ? new Bundle() : new Bundle(given);
            // getInt gives 0 when "first" is absent, so a missing or zero start clip adds nothing.
            if (args.getInt("first") > 0) {
                params.putInt("first", args.getInt("first"));
            }
            // A count given by the caller is kept; otherwise each request asks for PAGE_SIZE, 10.
            if (!params.containsKey("count")) {
                params.putInt("count", PAGE_SIZE);
            }
            // The flag is true only when the ads configuration has a native ad for the player.
            viewModel.init(params, AdConfigs.findAd("player", "native") != null);
        }
        // The state lives in the view model, so the position and swipe count outlast the
        // fragment's views.
        sliderState = viewModel.sliderState;
        // Null when no interstitial is configured, which skips the swipe callback in
        // onViewCreated.
        settings.ads = AdConfigs.findAd("player", "interstitial");
        // Registered while it lives, so a slider under another screen hears of deleted clips too.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_slider, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SliderAdapter adapter = new SliderAdapter(this);
        slider = view.findViewById(R.id.slider);
        slider.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        slider.setAdapter(adapter);
        // Tied to the view's lifecycle, so a view made again after the old one is destroyed does
        // not add a second live observer.
        viewModel.clips.observe(getViewLifecycleOwner(), new CallbackDispatcher(this, adapter));

        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new app.ui.CallbackDispatcher(this));
        View loading = view.findViewById(R.id.loading);
        // loadState follows whichever source is current, through the switchMap set up in init.
        viewModel.loadState.observe(getViewLifecycleOwner(), new EventRouter(swipe, loading));

        if (settings.ads != null) {
            final AdsController interstitial = new AdsController(settings.ads);
            final CallbackDispatcher swipes = new CallbackDispatcher(this, new Runnable() {
                @Override
                public void run() {
                    // prepareShow may give null, and then no ad is shown on this swipe.
                    Runnable show = interstitial.prepareShow(requireActivity());
                    if (show != null) {
                        show.run();
                    }
                }
            });
            slider.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    swipes.accept(new PageEvent(position));
                }
            });
        }
        slider.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Every page change is stored, so sliderState holds the last selected position.
                sliderState.startPosition = position;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events also arrive while the view is gone; the
        // handlers check for that.
        EventBus.getDefault().unregister(this);
    }

    /** Only the slider on screen moves. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(ScrollEvent event) {
        // isResumed keeps sliders behind other screens still; slider is null before the first view
        // exists.
        if (isResumed() && slider != null) {
            // A negative position steps one page on, e.g. from page 3 to page 4.
            slider.setCurrentItem(event.position < 0 ? slider.getCurrentItem() + 1 : event.position);
        }
    }

    /** A clip was deleted: the pages load again without it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Invalidating the current source makes the LivePagedListBuilder build a new list from a
        // fresh source; the source is null until the first list is built.
        ClipListSource source = viewModel.sourceFactory.sourceLiveData.getValue();
        if (source != null) {
            source.invalidate();
        }
    }

    /** Where the slider is (restored after the views are made again) and the swipes since the last interstitial. */
    public static class SliderState {
        public int startPosition;
        public int swipeCount;
    }

    /** The interstitial ad of the player, if the ads configuration has one. */
    public static class Settings {
        public Advertisement ads;
    }

    /** The pages: one per clip of the paged list. */
    public static class SliderAdapter extends FragmentStateAdapter {
        /**
         * Compares clips by clip.id and sends the changes to this adapter through
         * AdapterListUpdateCallback.
         */
        public final AsyncPagedListDiffer<Clip> differ;

        public SliderAdapter(Fragment fragment) {
            super(fragment);
            differ = new AsyncPagedListDiffer<>(new AdapterListUpdateCallback(this),
                    new AsyncDifferConfig.Builder<>(new KeyedDiffCallback<Clip>(clip -> clip.id)).build());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Clip clip = differ.getItem(position);
            // A null item or an ad slot both get a native ad page.
            if (clip == null || clip.ad) {
                Bundle args = new Bundle();
                args.putParcelable("advertisement", AdConfigs.findAd("player", "native"));
                NativeAdFragment fragment = new NativeAdFragment();
                fragment.setArguments(args);
                return fragment;
            }
            return PlayerFragment.newInstance(clip);
        }

        @Override
        public int getItemCount() {
            return differ.getItemCount();
        }

        /** A page is its clip's, so a refreshed list makes new pages; ad slots go by position. */
        @Override
        public long getItemId(int position) {
            Clip clip = differ.getItem(position);
            // Ad slots get negative ids, position 0 giving -1 and position 4 giving -5, so they
            // can't match a clip id that is zero or more.
            return clip == null || clip.ad ? -1 - position : clip.id;
        }

        @Override
        public boolean containsItem(long itemId) {
            // FragmentStateAdapter asks this to decide which kept pages still exist, so it must
            // agree with getItemId for every position.
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemId(i) == itemId) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class PlayerSliderViewModel extends ViewModel {
        public ClipListSource.Factory sourceFactory;
        public LiveData<PagedList<Clip>> clips;
        public LiveData<LoadState> loadState;
        public final SliderState sliderState = new SliderState();

        public void init(Bundle params, boolean showAds) {
            sourceFactory = new ClipListSource.Factory(params, showAds);
            clips = new LivePagedListBuilder<>(sourceFactory, new PagedList.Config.Builder()
                    .setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build()).build();
            loadState = Transformations.switchMap(sourceFactory.sourceLiveData, source -> source.loadState);
        }
    }
}
