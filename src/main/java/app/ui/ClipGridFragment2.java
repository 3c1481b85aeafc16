/*
 * Shows the user's drafts as a paged three-column grid of screenshot previews. ClipViewModel
 * builds a LivePagedList from DraftDataSourceFactory in pages of 15 and derives a load state from
 * whichever source the factory holds. onViewCreated binds the adapter, swipe refresh and
 * load-state views to that LiveData. A reload invalidates the current DraftDataSource, which
 * happens on a ResetDraftsEvent from EventBus and on an OK result for request code 60614.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import app.events.ResetDraftsEvent;
import app.listeners.ActionClickListener;
import app.listeners.LoadStateObserver;
import app.paging.DraftDataSource;
import app.runner.LoaderRegistry;
import app.runner.NetworkStateSelector;
import app.widget.KeyedDiffCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.entities.Draft;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClipGridFragment2 extends Fragment {
    /**
     * Set in onCreate; later callbacks read it without a null check, so they rely on onCreate
     * having run.
     */
    public ClipViewModel viewModel;

    /**
     * Scoped to the fragment through ViewModelProvider, so the paged list and data source factory
     * survive configuration changes.
     */
    public static class ClipViewModel extends ViewModel {
        public final LiveData<PagedList<Draft>> drafts;
        public final DraftDataSource.DraftDataSourceFactory dataSourceFactory;
        public final LiveData<LoadState> networkState;
        /** The drafts list again, under the name the empty/loading observer reads. */
        public final LiveData<PagedList<Draft>> clips;

        public ClipViewModel() {
            // With no other settings, Paging loads 45 items (three pages) first and starts the
            // next load when the user comes within 15 items of the loaded end.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();
            this.dataSourceFactory = new DraftDataSource.DraftDataSourceFactory();
            // switchMap follows the factory's source LiveData, so each new source the factory
            // publishes brings its own load state through NetworkStateSelector.
            this.networkState = Transformations.switchMap(this.dataSourceFactory.source, NetworkStateSelector.INSTANCE);
            // After an invalidation, LivePagedListBuilder asks the factory for a fresh DataSource
            // and emits a new PagedList.
            this.drafts = new LivePagedListBuilder<>(this.dataSourceFactory, config).build();
            this.clips = this.drafts;
        }
    }

    public static class DraftViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView preview;

        public DraftViewHolder(View view) {
            super(view);
            this.preview = view.findViewById(R.id.preview);
        }
    }

    /**
     * An inner class, so it can reach the enclosing fragment; the fragment field holds that same
     * instance.
     */
    public class DraftAdapter extends PagedListAdapter<Draft, RecyclerView.ViewHolder> {
        public final ClipGridFragment2 fragment;

        public DraftAdapter() {
            // The diff callback tells PagedListAdapter which items match between lists, so it can
            // dispatch item-level changes instead of a full rebind.
            super(new KeyedDiffCallback<>(LoaderRegistry.FRAGMENT_MAPPER));
            this.fragment = ClipGridFragment2.this;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DraftViewHolder draftViewHolder = (DraftViewHolder) viewHolder;
            Draft draft = getItem(position);
            // draft.screenshot is a local file path, and the preview loads from its file URI.
            draftViewHolder.preview.setImageURI(Uri.fromFile(new File(draft.screenshot)));
            // A new listener is attached on each bind, so a recycled cell acts on the draft it was
            // last bound to.
            draftViewHolder.itemView.setOnClickListener(new ActionClickListener(this, draft));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the view itself; the parent only
            // supplies layout params.
            return new DraftViewHolder(LayoutInflater.from(ClipGridFragment2.this.requireContext()).inflate(R.layout.item_clip_draft, viewGroup, false));
        }
    }

    @Override
     public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 60614 && resultCode == Activity.RESULT_OK) {
            // The source is null until the factory has created one, and then nothing is
            // invalidated.
            DraftDataSource source = (DraftDataSource) this.viewModel.dataSourceFactory.source.getValue();
            if (source != null) {
                source.invalidate();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
     public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel = new ViewModelProvider(this).get(ClipViewModel.class);
    }

    @Override
     public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_clip_grid, viewGroup, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetDraftsEvent(ResetDraftsEvent event) {
        DraftDataSource source = (DraftDataSource) this.viewModel.dataSourceFactory.source.getValue();
        if (source != null) {
            source.invalidate();
        }
    }

    @Override
     public void onStart() {
        super.onStart();
        // Registered only from onStart to onStop, so reset events posted while the fragment is
        // stopped don't reach it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
     public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
     public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.header).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.clips);
        DraftAdapter draftAdapter = new DraftAdapter();
        recyclerView.setAdapter(new ScaleInAnimationAdapter(draftAdapter));
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        // The grid fills its page whatever it holds, so new drafts lay out the grid alone: a layout
        // asked of the views above it is lost when the profile's pager drops this page while it
        // scrolls in.
        recyclerView.setHasFixedSize(true);
        // The observer gets the inner draftAdapter, not the animation wrapper set on the
        // RecyclerView. It is tied to the view lifecycle, so it is dropped with the view and added
        // again when a new view is created.
        this.viewModel.drafts.observe(getViewLifecycleOwner(), new CallbackDispatcher(draftAdapter));
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new CallbackDispatcher(this));
        // LoadStateObserver receives the swipe layout plus the empty and loading views to show for
        // each load state.
        this.viewModel.networkState.observe(getViewLifecycleOwner(), new LoadStateObserver(this, swipeRefreshLayout, view.findViewById(R.id.empty), view.findViewById(R.id.loading)));
    }
}
