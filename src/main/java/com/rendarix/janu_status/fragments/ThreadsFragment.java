/*
 * Shows the conversation threads as a paged, animated list. ThreadsViewModel builds the paged list
 * and a load-state stream from one source factory. The fragment refreshes by invalidating that
 * factory's current source in two cases: on a MessageEvent from EventBus while the fragment is
 * started, and on resume when the activity-scoped view model has threadsStale set. Each row shows
 * the thread user's photo, handle and verified badge, plus the latest message and its time, and
 * rows are matched by the key ThreadKeySelector returns.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Thread;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import app.widget.KeyedDiffCallback;

import events.MessageEvent;

import functions.ThreadKeySelector;
import functions.ThreadStateMapper;

import listeners.ItemClickListener;
import listeners.LoadStateObserver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.paging.ThreadPagingSource;

import app.ui2.CallbackDispatcher;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ThreadsFragment extends Fragment {

    public static final int defaultValue = 0;

    /**
     * Scoped to the activity, so it is shared with MainActivity's other fragments; onResume reads
     * and resets its threadsStale flag.
     */
    public MainActivity.MainViewModel mainViewModel;
    /**
     * Scoped to this fragment, so the paged list and its source survive configuration changes.
     */
    public ThreadsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(ThreadsViewModel.class);

        this.mainViewModel = new ViewModelProvider(requireActivity()).get(
                MainActivity.MainViewModel.class
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_threads, container, false);
    }

    /**
     * Runs on the main thread for any MessageEvent posted between onStart and onStop. The event's
     * content is not read; it only makes the current source reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        ThreadPagingSource source = this.viewModel.dataSourceFactory.sourceLiveData
                .getValue();

        if (source != null) {
            source.invalidate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop keep events limited to the started
        // state. EventBus throws on a second register of the same subscriber, so these two calls
        // must stay paired.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before invalidating, so one stale mark causes at most one reload. It
        // is consumed even when no source exists yet.
        if (this.mainViewModel.threadsStale) {
            this.mainViewModel.threadsStale = false;

            ThreadPagingSource source = this.viewModel.dataSourceFactory.sourceLiveData
                    .getValue();

            if (source != null) {
                source.invalidate();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View backView = view.findViewById(R.id.header_back);
        // INVISIBLE rather than GONE, so the back slot still takes its space in the header layout.
        backView.setVisibility(View.INVISIBLE);

        TextView titleView = view.findViewById(R.id.header_title);
        titleView.setText(R.string.conversations_label);

        View moreView = view.findViewById(R.id.header_more);
        moreView.setVisibility(View.INVISIBLE);

        final ThreadsAdapter adapter = new ThreadsAdapter();

        RecyclerView threadsView = view.findViewById(R.id.threads);
        // The animation adapter wraps the paged adapter; the observer below feeds pages to the
        // inner adapter.
        threadsView.setAdapter(new SlideInBottomAnimationAdapter(adapter));
        OverScrollDecoratorHelper.setUpOverScroll(threadsView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        final SwipeRefreshLayout swipeView = view.findViewById(R.id.swipe);
        swipeView.setOnRefreshListener(new CallbackDispatcher(this));

        View noContentView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);

        LiveData<PagedList<Thread>> threads = viewModel.threads;
        // Bound to the view lifecycle, so the observer goes away with the view and a recreated
        // view registers anew without duplicates.
        threads.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));

        LiveData<LoadState> networkState = viewModel.networkState;
        // networkState switches to the load state of whichever source is current, so the observer
        // keeps getting states across invalidations.
        networkState.observe(getViewLifecycleOwner(), new LoadStateObserver(this, swipeView, noContentView, loadingView));
    }

    /**
     * A raw PagedListAdapter, so holders and items are cast below. It is an inner class so it can
     * call requireContext.
     */
    public class ThreadsAdapter extends PagedListAdapter {

        public ThreadsAdapter() {
            // Items are matched by the key ThreadKeySelector picks, so a reload after invalidation
            // updates rows in place instead of replacing the whole list.
            super(new KeyedDiffCallback<>(ThreadKeySelector.INSTANCE));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ThreadViewHolder holder = (ThreadViewHolder) viewHolder;
            Thread thread = (Thread) getItem(position);

            // TextUtils.isEmpty is true for null as well as an empty string; both cases show the
            // local placeholder instead of loading a URI.
            if (TextUtils.isEmpty(thread.user.photo)) {
                holder.photoView.setActualImageResource(R.drawable.photo_placeholder);
            } else {
                holder.photoView.setImageURI(thread.user.photo);
            }

            // For username "sam" the row shows "@sam".
            holder.usernameView.setText("@" + thread.user.username);

            holder.verifiedView.setVisibility(
                    thread.user.verified ? View.VISIBLE : View.GONE
            );

            // Both branches set visibility because holders are recycled: a row with no latest
            // message must hide views that an earlier row made visible.
            if (thread.latest == null) {
                holder.messageView.setVisibility(View.GONE);
                holder.whenView.setVisibility(View.GONE);
            } else {
                holder.messageView.setText(thread.latest.body);
                holder.messageView.setVisibility(View.VISIBLE);

                // DateUtils formats the latest message's time in milliseconds; the true argument
                // adds a preposition such as "at" or "on" to the result.
                holder.whenView.setText(DateUtils.getRelativeTimeSpanString(
                        requireContext(),
                        thread.latest.createdAt.getTime(),
                        true
                ));
                holder.whenView.setVisibility(View.VISIBLE);
            }

            // A new listener on each bind captures this row's thread, so a recycled holder never
            // acts on the thread it showed before.
            holder.itemView.setOnClickListener(new ItemClickListener(this, thread));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching (false) because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(requireContext()).inflate(
                    R.layout.item_thread,
                    parent,
                    false
            );

            return new ThreadViewHolder(view);
        }
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the view tree again.
     */
    public static class ThreadViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView photoView;
        public TextView usernameView;
        public View verifiedView;
        public TextView messageView;
        public TextView whenView;

        public ThreadViewHolder(@NonNull View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.photo);
            usernameView = itemView.findViewById(R.id.username);
            verifiedView = itemView.findViewById(R.id.verified);
            messageView = itemView.findViewById(R.id.message);
            whenView = itemView.findViewById(R.id.when);
        }
    }

    /**
     * Fragment-scoped state for the thread list; every field is final and built once in the
     * constructor.
     */
    public static class ThreadsViewModel extends ViewModel {

        /**
         * Kept as a field so the fragment can reach the current source through sourceLiveData and
         * invalidate it.
         */
        public final ThreadPagingSource.ThreadPagingSourceFactory dataSourceFactory;

        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<Thread>> threads;

        public ThreadsViewModel() {
            // Pages of 15; the first load is three pages. The wallet credits list uses the same.
            final PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            this.dataSourceFactory = new ThreadPagingSource.ThreadPagingSourceFactory();

            // switchMap re-subscribes to the load state of each new source the factory publishes,
            // so observers keep getting states after an invalidation.
            this.networkState = Transformations.switchMap(
                    this.dataSourceFactory.sourceLiveData,
                    ThreadStateMapper.INSTANCE
            );

            // Paged list that loads on the IO executor and notifies on the main executor
            this.threads = new LivePagedListBuilder<>(this.dataSourceFactory, config).build();
        }
    }
}
