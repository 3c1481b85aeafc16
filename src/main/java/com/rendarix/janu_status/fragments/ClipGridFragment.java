/*
 * Shows a three-column paged grid of clips, which can be topped by a song bar and a banner ad.
 * onCreate builds the query Bundle from the arguments plus the preferred languages and hands it to
 * ClipViewModel. onViewCreated observes the view model's paged list, load states and song for the
 * life of the view. onResume fetches the song named by the query, and the view model's loadState
 * keeps repeated resumes from fetching it again. A RefreshEvent on the EventBus invalidates the
 * current ClipKeyedSource, and the paging library then builds a new source and reloads the grid
 * from the start.
 */
package com.rendarix.janu_status.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import ads.BannerAd;
import app.api.ApiService;
import app.events.RefreshEvent;
import app.paging.ClipKeyedSource;
import functions.ClipKeySelector;
import functions.SourceStateMapper;
import app.dispatch.TaggedDispatcher;
import listeners.CallbackDispatcher;
import listeners.ClipClickListener;
import app.listeners.DispatchClickListener;
import app.listeners.ViewStateObserver;
import com.pixplicity.easyprefs.library.Prefs;
import app.ui.FragmentObserver;
import app.util.AdConfigs;
import util.NumberUtil;
import app.widget.KeyedDiffCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClipGridFragment extends Fragment {
    public static final int NO_FLAG = 0;

    /**
     * Stays null unless ads were requested and AdConfigs has a grid banner.
     */
    public BannerAd banner;

    public ClipViewModel viewModel;
    public MainActivity.MainViewModel mainViewModel;

    /**
     * Read from the "ads" argument, false when that key is missing.
     */
    public boolean hasAds;

    /**
     * Query for the data source, never null once onCreate has run.
     */
    public Bundle params;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            params = arguments.getBundle("params");
            title = arguments.getString("title");

            hasAds = requireArguments().getBoolean("ads", false);
            if (hasAds) {
                Advertisement ad = AdConfigs.findAd("grid", "banner");
                if (ad != null) banner = new BannerAd(ad);
            }
        }

        // A missing "params" bundle, or no arguments at all, falls back to an empty Bundle so
        // later getInt and containsKey calls need no null check; getInt("song") then gives 0 and
        // no song is fetched.
        if (params == null) params = new Bundle();

        // languages
        Set<String> languages = Prefs.getStringSet("preferred_languages", null);
        // Added only when the preference exists and is non-empty; a stored set of two codes
        // becomes a two-item list under "languages", in whatever order the Set iterates.
        if (languages != null && !languages.isEmpty())
            params.putStringArrayList("languages", new ArrayList<>(languages));

        // The factory is used only when this fragment's store has no ClipViewModel yet; after a
        // configuration change the existing model, built from the first params, is reused.
        ViewModelProvider.Factory factory = new ClipViewModel.ClipViewModelFactory(params);

        // custom view model
        viewModel = new ViewModelProvider(this, factory).get(ClipViewModel.class);
        // Scoped to the activity, so every fragment of that activity gets the same MainViewModel
        // instance.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        // Registered while it lives, so a grid under the player hears of deleted clips.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep a reference to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /** A clip was deleted: the grid loads again without it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Null until the first source has been created, when there is nothing to reload. Otherwise
        // invalidating it makes LivePagedListBuilder create a new source and publish a new
        // PagedList, and loadStates switches to that source too.
        ClipKeyedSource source = viewModel.dataSourceFactory.sourceLiveData.getValue();
        if (source != null) source.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_grid, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // fetch song
        int id = params.getInt("song");
        // 0 is the Bundle default for a missing "song" key, so grids that are not about a song
        // skip the fetch.
        if (id > 0) {
            LoadState state = viewModel.loadState.getValue();
            // Skips when the song is already loaded or a request is in flight. loadState lives in
            // the view model, so this holds across view recreation: the first resume sees IDLE,
            // posts LOADING and enqueues, and a later resume that reads LOADING does nothing.
            if (state != LoadState.LOADED) {
                if (state != LoadState.LOADING) {
                    viewModel.loadState.postValue(LoadState.LOADING);

                    // api
                    MainApplication.services.get(ApiService.class).getSong(id).enqueue(new ClipGridCallback(this));
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // list - header
        if (TextUtils.isEmpty(title)) view.findViewById(R.id.header).setVisibility(View.GONE);
        else {
            view.findViewById(R.id.header_back).setOnClickListener(new DispatchClickListener(this));
            ((TextView) view.findViewById(R.id.header_title)).setText(title);
            view.findViewById(R.id.header_more).setVisibility(View.GONE);
        }

        // list
        RecyclerView recycler = view.findViewById(R.id.clips);
        ClipAdapter adapter = new ClipAdapter();

        // The animation wrapper is what the RecyclerView sees; the inner ClipAdapter is the one
        // handed to the pages observer.
        recycler.setAdapter(new ScaleInAnimationAdapter(adapter));
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));

        // Bound to the view's lifecycle, so the observer is dropped when the view is destroyed,
        // while the view model keeps the paging data for the next view.
        viewModel.clipPages.observe(getViewLifecycleOwner(), new TaggedDispatcher(adapter));

        // pull-to-refresh
        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new TaggedDispatcher(this));

        // empty
        View emptyView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);

        // load-states
        viewModel.loadStates.observe(getViewLifecycleOwner(), new CallbackDispatcher(this, swipe, emptyView, loadingView));

        // song
        View songBar = view.findViewById(R.id.song);
        SimpleDraweeView icon = songBar.findViewById(R.id.icon);
        TextView title = songBar.findViewById(R.id.title);
        TextView info = songBar.findViewById(R.id.info);
        View record = songBar.findViewById(R.id.record);
        View details = songBar.findViewById(R.id.details);

        // Each Song posted to the view model reaches the observer along with the song bar's views.
        viewModel.song.observe(getViewLifecycleOwner(), new FragmentObserver(this, songBar, icon, title, info, record, details));

        // banner
        if (hasAds && banner != null) banner.show(requireContext(), new ViewStateObserver(view, 1));
    }

    public final void openRecorder(Song song, File audioFile) {
        Intent intent = new Intent(requireContext(), RecorderActivity.class);

        intent.putExtra("audio", Uri.fromFile(audioFile));
        intent.putExtra("song", song);

        startActivity(intent);
    }

    public class ClipAdapter extends PagedListAdapter<Clip, ClipViewHolder> {
        public ClipAdapter() {
            // Rows are matched by the key ClipKeySelector gives, which decides when an item in a
            // new list counts as the same clip.
            super(new KeyedDiffCallback<>(ClipKeySelector.INSTANCE));
        }

        @Override public ClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(ClipGridFragment.this.requireContext());

            View itemView = inflater.inflate(R.layout.item_clip, parent, false);
            return new ClipViewHolder(itemView);
        }

        @Override public void onBindViewHolder(ClipViewHolder holder, int pos) {
            final Clip clip = getItem(pos);

            // likes
            holder.likesText.setText(NumberUtil.formatCount(clip.likesCount));
            // preview
            holder.preview.setImageURI(clip.screenshot);
            // click-listener
            holder.itemView.setOnClickListener(new ClipClickListener(this, clip));

            // Badges appear only when params holds a "mine" key, whatever its value. Both
            // visibilities are set on every bind because holders are recycled and would otherwise
            // keep another clip's badges; for example, a private approved clip of the user's own
            // shows only the private badge.
            if (!ClipGridFragment.this.params.containsKey("mine")) {
                holder.privateBadge.setVisibility(View.GONE);
                holder.disapprovedBadge.setVisibility(View.GONE);
            } else {
                holder.privateBadge.setVisibility(clip._private ? View.VISIBLE : View.GONE);
                holder.disapprovedBadge.setVisibility(clip.approved ? View.GONE : View.VISIBLE);
            }
        }
    }

    public static class ClipViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView preview;
        public TextView likesText;

        public View privateBadge;
        public View disapprovedBadge;

        public ClipViewHolder(View view) {
            super(view);
            // widgets
            preview = view.findViewById(R.id.preview);

            privateBadge = view.findViewById(R.id._private);
            disapprovedBadge = view.findViewById(R.id.disapproved);

            likesText = view.findViewById(R.id.likes);
        }
    }

    public static class ClipViewModel extends ViewModel {
        // data-source
        public final ClipKeyedSource.Factory dataSourceFactory;

        // song
        public final MutableLiveData<Song> song = new MutableLiveData<>();
        // load-state
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

        public final LiveData<LoadState> loadStates;
        public final LiveData<PagedList<Clip>> clipPages;
        /** The same paged list, under the name the empty/loading observer reads. */
        public final LiveData<PagedList<Clip>> clips;

        public ClipViewModel(Bundle params) {
            // Pages of 15, matching the config in CommentsViewModel.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            dataSourceFactory = new ClipKeyedSource.Factory(params);
            // load states
            loadStates = Transformations.switchMap(dataSourceFactory.sourceLiveData, SourceStateMapper.INSTANCE);
            // clip pages
            clipPages = new LivePagedListBuilder<>(dataSourceFactory, config).build();
            clips = clipPages;
        }

        public static class ClipViewModelFactory implements ViewModelProvider.Factory {
            public final Bundle params;

            public ClipViewModelFactory(Bundle params) {
                this.params = params;
            }

            @Override public <T extends ViewModel> T create(Class<T> modelClass) {
                // Ignores modelClass and always builds a ClipViewModel; the unchecked cast holds
                // only because callers ask for ClipViewModel.class.
                return (T) new ClipViewModel(params);
            }
        }
    }
}
