/*
 * Builds the discover screen: a header with two icon buttons, an optional horizontal row of live
 * streams with the user's own entry, a vertical paged list of clip sections that each hold a
 * horizontal paged list of clips, and a banner ad. A fragment-scoped DiscoverViewModel owns the
 * paged LiveData for sections and live streams, plus the challenges list and its load state. The
 * fragment observes these with the view lifecycle owner, so the observers end with the view.
 * Challenges are requested on resume unless already loaded or loading. Live streams are reloaded
 * by invalidating the current data source on every resume and on each live stream event, which
 * EventBus delivers only between onStart and onStop.
 */
package com.rendarix.janu_status.fragments;

import app.ads.BannerAd;
import app.api.ApiService;
import app.events.LiveStreamEvent;
import app.listeners.ActionClickListener;
import app.listeners.ItemClickListener;
import app.listeners.ViewStateObserver;
import app.mappers.ClipKeyExtractors;
import app.mappers.LiveStreamExecutor;
import app.mappers.LoadStateObserver;
import app.mappers.MainThreadExecutor;
import app.paging.ClipKeyedSource;
import app.paging.ClipSectionDataSource;
import app.paging.LiveStreamDataSource;
import app.runner.EventRouter;
import app.runner.LiveStreamMappers;
import app.runner.MapperRegistry;
import app.runner.TabRegistry;
import app.ui.CallbackDispatcher;
import app.ui.ChallengeFragment;
import app.ui.DiscoverChallengesListener;
import app.ui.DiscoverClickListener;
import app.util.AdConfigs;
import app.util.TimeFormat;
import app.widget.KeyedDiffCallback;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.LiveStreamAgoraActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;
import com.rendarix.janu_status.data.models.Challenge;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.ClipSection;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0;
    /** The page size of the discover lists (sections, live streams and each section's clips). */
    public static final int PAGE_SIZE = 15;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment;
     * autoScrollRunnable re-posts itself on it, and onPause removes it.
     */
    public final Handler handler = new Handler();

    /**
     * Scoped to this fragment, so its paged lists, challenges and load state outlive a recreated
     * view and are re-observed in onViewCreated.
     */
    public DiscoverViewModel viewModel;
    /**
     * Scoped to the activity, so login state and the current user are shared with the host and
     * with openLiveStream.
     */
    public MainActivity.MainViewModel mainViewModel;
    /**
     * Stays null when no ad is configured for the discover banner, and onViewCreated then skips
     * loading it.
     */
    public BannerAd banner;

    public ViewPager2 pager;
    /**
     * Advances the challenge pager one page and re-posts itself after the configured interval,
     * wrapping at the end: with 4 challenges and current item 3, (3 + 1) % 4 = 0 returns to the
     * first. It keeps rescheduling until onPause removes it.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter().getItemCount();
            int next = (pager.getCurrentItem() + 1) % count;
            pager.setCurrentItem(next);
            int delay = getResources().getInteger(R.integer.challenges_auto_scroll_interval);
            handler.postDelayed(this, delay);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the ad for placement "discover" and type "banner"; when there is none the
        // banner field stays null.
        Advertisement ad = AdConfigs.findAd("discover", "banner");
        if (ad != null) banner = new BannerAd(ad);

        // Both ViewModels are created here, before onViewCreated and onResume read them.
        viewModel = new ViewModelProvider(this).get(DiscoverViewModel.class);
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    /**
     * Delivered on the main thread because refreshLiveStreams touches the paged data source and
     * the resources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveStreamStartStopEvent(LiveStreamEvent event) {
        refreshLiveStreams();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The runnable reschedules itself, so without this removal the pager would keep advancing
        // while the screen is not in front.
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any state other than LOADED or LOADING, such as the initial IDLE, starts a new request,
        // so a later resume retries a load that did not finish while a completed load is not
        // fetched again.
        LoadState state = viewModel.loadState.getValue();
        if (state != LoadState.LOADED && state != LoadState.LOADING) {
            // LOADING is set before the call is enqueued; DiscoverCallback receives the fragment
            // so the result can reach the ViewModel.
            viewModel.loadState.postValue(LoadState.LOADING);
            MainApplication.services.get(ApiService.class).getChallenges().enqueue(new DiscoverCallback(this));
        }
        // Runs on every resume, so the live row shows current streams after returning from another
        // screen.
        refreshLiveStreams();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so live stream events reach only a
        // started fragment and the two calls stay balanced.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView back = view.findViewById(R.id.header_back);
        // The back slot of the shared header becomes an explore button here.
        back.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_travel_explore_24));
        back.setOnClickListener(new DiscoverClickListener(this, 0));
        // INVISIBLE rather than GONE keeps the button's space, so the title keeps its position
        // when news is off.
        if (!getResources().getBoolean(R.bool.news_enabled)) back.setVisibility(View.INVISIBLE);
        TextView title = view.findViewById(R.id.header_title);
        title.setText(R.string.discover_label);
        ImageButton more = view.findViewById(R.id.header_more);
        more.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_search_24));
        // The two header buttons and the user's photo each get a DiscoverClickListener bound to
        // this fragment, with the indexes 0, 1 and 2.
        more.setOnClickListener(new DiscoverClickListener(this, 1));

        boolean enabled = getResources().getBoolean(R.bool.live_streaming_enabled);
        View liveStreamsContainer = view.findViewById(R.id.live_streams_container);
        // With live streaming off, the row is GONE and none of its adapter or observers are
        // created, so the live stream LiveData is never observed from this view.
        liveStreamsContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            View liveStreamSelf = view.findViewById(R.id.live_stream_self);
            boolean loggedIn = mainViewModel.isLoggedIn();
            // Only a logged-in user sees the own entry; its photo follows later changes of the
            // shared user LiveData.
            if (loggedIn) {
                liveStreamSelf.setVisibility(View.VISIBLE);
                SimpleDraweeView photo = view.findViewById(R.id.photo);
                photo.setOnClickListener(new DiscoverClickListener(this, 2));
                mainViewModel.user.observe(getViewLifecycleOwner(), new EventRouter(view, photo));
            } else {
                liveStreamSelf.setVisibility(View.GONE);
            }

            RecyclerView liveStreams = view.findViewById(R.id.live_streams);
            liveStreams.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
            OverScrollDecoratorHelper.setUpOverScroll(liveStreams, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            LiveStreamsAdapter liveStreamsAdapter = new LiveStreamsAdapter();
            // The animation adapter wraps the paged adapter; paged lists are handed to the inner
            // liveStreamsAdapter through the observer.
            liveStreams.setAdapter(new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(liveStreamsAdapter));
            viewModel.liveStreams.observe(getViewLifecycleOwner(), new CallbackDispatcher(liveStreamsAdapter));

            View loading = view.findViewById(R.id.loading);
            View empty = view.findViewById(R.id.empty);
            // The empty and loading views of the live row follow the load state of whichever live
            // stream source is current.
            viewModel.liveStreamsLoadState.observe(getViewLifecycleOwner(), new app.dispatch2.EventDispatcher(this, empty, loading));
        }

        RecyclerView sections = view.findViewById(R.id.sections);
        DiscoverFragment.SectionsAdapter adapter = new DiscoverFragment.SectionsAdapter();
        sections.setAdapter(new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(adapter));
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        // Pull to refresh goes through DiscoverChallengesListener with index 0; the challenges
        // observer below uses the same class with index 1.
        swipe.setOnRefreshListener(new DiscoverChallengesListener(this, 0));
        viewModel.sections.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));
        View loading = view.findViewById(R.id.loading2);
        // The swipe spinner and the loading2 view follow the load state of the current section
        // source.
        viewModel.sectionsLoadState.observe(getViewLifecycleOwner(), new app.runner.CallbackDispatcher(swipe, loading));

        viewModel.challenges.observe(getViewLifecycleOwner(), new DiscoverChallengesListener(this, 1));
        // The challenges load state is watched by one shared static observer, not one bound to
        // this view.
        viewModel.loadState.observe(getViewLifecycleOwner(), LoadStateObserver.OBSERVER);

        if (banner != null) {
            // The banner loads only when onCreate found an ad configuration.
            banner.load(requireContext(), new ViewStateObserver(view, 2));
        } else {
            Toast.makeText(getContext(), "Null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Invalidating the current source makes the paged list builder ask the factory for a fresh
     * source and publish a new list from the first page. With the feature off, or when no source
     * has been published yet, the call does nothing.
     */
    public final void refreshLiveStreams() {
        if (getResources().getBoolean(R.bool.live_streaming_enabled)) {
            DataSource dataSource = viewModel.liveStreamFactory.sourceLiveData.getValue();
            if (dataSource != null) dataSource.invalidate();
        }
    }

    /**
     * Shows a spinner that cannot be cancelled, asks the server to create a stream (1 for video, 0
     * otherwise) and opens it on success.
     */
    public final void startLiveStream(boolean video) {
        FragmentActivity activity = requireActivity();
        KProgressHUD dialog = new KProgressHUD(activity);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(getString(R.string.progress_title));
        dialog.setCancellable(false);
        dialog.show();

        MainApplication.services.get(ApiService.class).createLiveStream(video ? 1 : 0).enqueue(new retrofit2.Callback<Wrappers.Single<LiveStream>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Single<LiveStream>> call, retrofit2.Response<Wrappers.Single<LiveStream>> response) {
                // The dialog is dismissed first in both callbacks, so it never stays up after the
                // call ends, even when the fragment has left.
                dialog.dismiss();
                // A screen left meanwhile neither tells nor opens anything.
                if (!isAdded()) return;
                // A response outside the success range shows the server error; a transport failure
                // in onFailure shows the internet error instead.
                if (response == null || !response.isSuccessful()) {
                    Toast.makeText(requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
                } else {
                    LiveStream liveStream = response.body().data;
                    openLiveStream(DiscoverFragment.this, liveStream);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Single<LiveStream>> call, Throwable t) {
                dialog.dismiss();
                if (!isAdded()) return;
                Toast.makeText(requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Outlives view recreation, so the paged lists and challenges are not fetched again on
     * rotation.
     */
    public static class DiscoverViewModel extends ViewModel {

        public final LiveData<PagedList<LiveStream>> liveStreams;
        public final LiveData<PagedList<ClipSection>> sections;
        public final ClipSectionDataSource.ClipSectionDataSourceFactory clipSectionFactory;
        /**
         * switchMap re-points this load state at the source the factory published last, so after
         * invalidation its observers follow the new source without re-subscribing.
         */
        public final LiveData<LoadState> sectionsLoadState;
        public final LiveStreamDataSource.LiveStreamSourceFactory liveStreamFactory;
        public final LiveData<LoadState> liveStreamsLoadState;
        /**
         * Starts as IDLE, so the first onResume always requests challenges; challenges holds no
         * value until a response sets it.
         */
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
        public final MutableLiveData<List<Challenge>> challenges = new MutableLiveData<>();
        /** The live streams list again, under the name the live row's empty/loading observer reads. */
        public final LiveData<PagedList<LiveStream>> discoverItems;

        /**
         * Only the page size is set, so the paging library defaults apply to the rest: an initial
         * load of three pages (45 items), a prefetch distance of one page, and placeholders
         * enabled.
         */
        public DiscoverViewModel() {
            // Pages of 15. The per-section clip lists in SectionsAdapter use the same values.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            clipSectionFactory = new ClipSectionDataSource.ClipSectionDataSourceFactory();
            liveStreamFactory = new LiveStreamDataSource.LiveStreamSourceFactory();

            sectionsLoadState = Transformations.switchMap(clipSectionFactory.source, MainThreadExecutor.INSTANCE);
            liveStreamsLoadState = Transformations.switchMap(liveStreamFactory.sourceLiveData, LiveStreamExecutor.INSTANCE);

            // Paged list of sections, loaded on the IO executor and delivered on the main executor
            sections = new LivePagedListBuilder<>(clipSectionFactory, config).build();

            // Paged list of live streams, built the same way
            liveStreams = new LivePagedListBuilder<>(liveStreamFactory, config).build();
            // Holds the same LiveData instance as liveStreams, so observing either gets the same
            // lists.
            discoverItems = liveStreams;
        }
    }

    /**
     * An inner class so it can reach requireContext; items are told apart by the key
     * LIVE_STREAM_KEY extracts, which lets the differ keep a row when a refresh returns the same
     * stream.
     */
    public class LiveStreamsAdapter extends PagedListAdapter {

        public LiveStreamsAdapter() {
            super(new KeyedDiffCallback<>(LiveStreamMappers.LIVE_STREAM_KEY));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_live_stream_publisher, parent, false);
            return new LiveStreamViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LiveStreamViewHolder liveStreamViewHolder = (LiveStreamViewHolder) holder;
            LiveStream liveStream = (LiveStream) getItem(position);
            // TextUtils.isEmpty is true for both null and "", and either case shows the local
            // placeholder instead of loading a URI.
            if (TextUtils.isEmpty(liveStream.user.photo)) {
                liveStreamViewHolder.photo.setActualImageResource(R.drawable.photo_placeholder);
            } else {
                liveStreamViewHolder.photo.setImageURI(liveStream.user.photo);
            }
            String username = liveStream.user.username;
            liveStreamViewHolder.username.setText(username);
            liveStreamViewHolder.username.setVisibility(View.VISIBLE);
            // The listener carries the bound stream, so a recycled row never opens the stream it
            // showed before.
            liveStreamViewHolder.itemView.setOnClickListener(new ItemClickListener(this, liveStream));
        }
    }

    /**
     * Each bind creates a new ClipsAdapter, data source factory and paged list for its section, so
     * a section scrolled back into view loads its clips again from the first page.
     */
    public class SectionsAdapter extends PagedListAdapter {

        public final DiscoverFragment fragment;

        public SectionsAdapter() {
            super(new KeyedDiffCallback<>(MapperRegistry.SCALE_FORMATTER));
            this.fragment = DiscoverFragment.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_discover_section, parent, false);
            return new DiscoverFragment.SectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DiscoverFragment.SectionViewHolder sectionViewHolder = (DiscoverFragment.SectionViewHolder) holder;
            ClipSection section = (ClipSection) getItem(position);
            sectionViewHolder.all.setOnClickListener(new ActionClickListener(this, section));
            // The link shows the section's clip count through TimeFormat.formatCount inside the
            // see_all_label text.
            sectionViewHolder.all.setText(getString(R.string.see_all_label, TimeFormat.formatCount(section.clipsCount)));
            sectionViewHolder.title.setOnClickListener(new ItemClickListener(this, section));
            sectionViewHolder.title.setText(section.name);
            int sectionId = section.id;
            DiscoverFragment.ClipsAdapter adapter = DiscoverFragment.this.new ClipsAdapter(sectionId);
            sectionViewHolder.clips.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(adapter));
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            // The one-id list under "sections" has the same key and shape as the arguments
            // openSectionPage builds for the full section page.
            ArrayList<Integer> sections = new ArrayList<>();
            sections.add(sectionId);
            Bundle args = new Bundle();
            args.putIntegerArrayList("sections", sections);
            ClipKeyedSource.Factory factory = new ClipKeyedSource.Factory(args);
            // The observers of the holder's previous section go, so only this section drives it.
            if (sectionViewHolder.loadState != null) {
                sectionViewHolder.loadState.removeObservers(getViewLifecycleOwner());
                sectionViewHolder.pagedClips.removeObservers(getViewLifecycleOwner());
            }
            // Follows whichever clip source this section's factory published last, like the
            // section and live stream load states.
            sectionViewHolder.loadState = Transformations.switchMap(factory.sourceLiveData, TabRegistry.SIZE_MAPPER);
            sectionViewHolder.loadState.observe(getViewLifecycleOwner(), new CallbackDispatcher(sectionViewHolder));
            // Paged list of this section's clips
            LiveData<PagedList<Clip>> pagedList = new LivePagedListBuilder<>(factory, config).build();
            sectionViewHolder.pagedClips = pagedList;
            // Observed with the view lifecycle owner, so the list stays subscribed until this
            // holder is bound again or the view is destroyed.
            pagedList.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));
        }
    }

    /**
     * Built per section by SectionsAdapter; sectionId records the section whose clips it shows.
     */
    public class ClipsAdapter extends PagedListAdapter {

        public final int sectionId;
        public final DiscoverFragment fragment;

        public ClipsAdapter(int sectionId) {
            super(new KeyedDiffCallback<>(ClipKeyExtractors.CLIP_KEY));
            this.sectionId = sectionId;
            this.fragment = DiscoverFragment.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_clip_discover, parent, false);
            return new DiscoverFragment.ClipViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DiscoverFragment.ClipViewHolder clipViewHolder = (DiscoverFragment.ClipViewHolder) holder;
            Clip clip = (Clip) getItem(position);
            clipViewHolder.likes.setText(TimeFormat.formatCount(clip.likesCount));
            // When animated previews are on, Glide loads the GIF preview; otherwise only the still
            // screenshot is shown.
            if (getResources().getBoolean(R.bool.discover_previews_enabled)) {
                RequestBuilder request = Glide.with(requireContext()).asGif();
                request.load(clip.preview);
                // The screenshot request is chained as the thumbnail of the preview request
                RequestBuilder[] thumbnails = new RequestBuilder[1];
                RequestBuilder<Drawable> screenshot = Glide.with(requireContext())
                        .load(clip.screenshot).centerCrop();
                thumbnails[0] = screenshot;
                RequestBuilder previous = null;
                // Walks the array from last to first, making each non-null builder the thumbnail
                // of the one before it, so previous ends up at the head of the chain. With the
                // single screenshot entry the loop runs once and previous becomes the screenshot
                // request.
                for (int i = thumbnails.length - 1; i >= 0; i--) {
                    RequestBuilder current = thumbnails[i];
                    if (current != null) {
                        if (previous != null) {
                            current.thumbnail(previous);
                        }
                        previous = current;
                    }
                }
                // The center-cropped screenshot shows while the GIF preview is loading, and the
                // placeholder shows before either arrives.
                request.thumbnail(previous);
                com.bumptech.glide.request.BaseRequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.image_placeholder);
                request.apply(options.centerCrop()).into(clipViewHolder.preview);
            } else {
                // Without previews, the SimpleDraweeView loads the screenshot itself.
                clipViewHolder.preview.setImageURI(clip.screenshot);
            }
            // The click listener is given this adapter and the bound clip.
            clipViewHolder.itemView.setOnClickListener(new ActionClickListener(this, clip));
        }
    }

    /**
     * An inner class because its constructor needs the fragment's context; the layout manager and
     * overscroll are set once per holder, so a rebind only swaps the adapter.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        /**
         * DEFAULT_SPAN is a compile-time constant, which is the only kind of static field an inner
         * class may declare.
         */
        public static final int DEFAULT_SPAN = 0;

        public TextView title;
        public TextView all;
        public RecyclerView clips;
        public ProgressBar loading;
        /** The load state and clips of the section bound last, observed until the next bind. */
        public LiveData loadState;
        public LiveData pagedClips;

        public SectionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            all = itemView.findViewById(R.id.all);
            clips = itemView.findViewById(R.id.clips);
            loading = itemView.findViewById(R.id.loading);
            clips.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
            OverScrollDecoratorHelper.setUpOverScroll(clips, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }
    }

    public static class ClipViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView preview;
        public TextView likes;

        public ClipViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.preview);
            likes = itemView.findViewById(R.id.likes);
        }
    }

    /**
     * Creates one ChallengeFragment per page, passing the challenge at that position as the
     * "challenge" parcelable argument; the page count follows the size of the list it was given.
     */
    public static class ChallengesAdapter extends FragmentStateAdapter {

        public final List<Challenge> challenges;

        public ChallengesAdapter(Fragment fragment, List<Challenge> challenges) {
            super(fragment);
            this.challenges = challenges;
        }

        @Override
        public Fragment createFragment(int position) {
            Challenge challenge = challenges.get(position);
            Bundle arguments = new Bundle();
            arguments.putParcelable("challenge", challenge);
            Fragment fragment = new ChallengeFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return challenges.size();
        }
    }

    /**
     * Holds the photo and username of one live stream row.
     */
    public static class LiveStreamViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView photo;
        public TextView username;

        public LiveStreamViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            username = itemView.findViewById(R.id.username);
            // The live badge is switched on for every row of this list.
            itemView.findViewById(R.id.live).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only streams whose service is "agora" open; any other value, or null, returns without doing
     * anything because equals is called on the literal.
     */
    public static void openLiveStream(DiscoverFragment fragment, LiveStream liveStream) {
        String service = liveStream.service;
        boolean isAgora = "agora".equals(service);
        if (!isAgora) return;

        // The current user may be null when no user is loaded, and it is passed on as it is.
        User user = fragment.mainViewModel.user.getValue();
        Intent intent = new Intent(fragment.requireContext(), LiveStreamAgoraActivity.class);
        intent.putExtra("live_stream", liveStream);
        intent.putExtra("user", user);
        // The NEW_TASK flag lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    /** The "see all" link of a section: the same page as {@link #openSectionPage}. */
    public static void showSection(DiscoverFragment fragment, String title, int sectionId) {
        openSectionPage(fragment, title, sectionId);
    }

    /**
     * Wraps the single id in the "sections" list and asks the host to open a page with the given
     * title; the cast requires the host activity to be a MainActivity, or it throws
     * ClassCastException.
     */
    public static void openSectionPage(DiscoverFragment fragment, String title, int sectionId) {
        ArrayList<Integer> sections = new ArrayList<>();
        sections.add(sectionId);
        Bundle args = new Bundle();
        args.putIntegerArrayList("sections", sections);
        ((MainActivity) fragment.requireActivity()).openPage(title, args);
    }
}
