/*
 * Searches hashtags for the query held in the activity's shared MainViewModel and shows the
 * results as a paged, animated list. The query is read once in onCreate and passed through
 * HashtagViewModelFactory to a HashtagSearchViewModel, whose data source factory loads pages of
 * 15. onViewCreated connects the paged list to the adapter, the load state to the empty and
 * loading views, and later query changes to a dispatcher around this fragment, all bound to the
 * view's lifecycle.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Hashtag;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import app.dispatch2.EventDispatcher;
import app.listeners.ActionClickListener;
import app.paging.HashtagDataSource;
import app.runner.LoaderRegistry;
import app.runner.MapperRegistry;
import app.util.TimeFormat;
import app.widget.KeyedDiffCallback;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Searches for hashtags matching the current search query.
 */
public class HashtagSearchFragment extends Fragment {

    public static final int initialPosition = 0;

    public MainActivity.MainViewModel sharedViewModel;
    public HashtagSearchViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so every fragment that asks that activity for MainViewModel sees
        // the same search query.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        // getValue returns whatever the query holds at this moment, null included, and that value
        // is fixed into the factory.
        ViewModelProvider.Factory factory = new HashtagSearchViewModel.HashtagViewModelFactory(sharedViewModel.searchQuery.getValue());

        // looks the view model up in the store by its default key, creating and storing it when missing
        viewModel = new ViewModelProvider(this, factory).get(HashtagSearchViewModel.class);
    } //end onCreate()


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hashtags, c, false);
    } //end onCreateView()


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HashtagAdapter adapter = new HashtagAdapter();
        RecyclerView listView = view.findViewById(R.id.hashtags);
        // The RecyclerView sees the slide-in wrapper, while the paged lists are still handed to
        // the inner HashtagAdapter below.
        listView.setAdapter(new SlideInBottomAnimationAdapter(adapter));
        listView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(listView, 0);

        viewModel.pagedList.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));

        TextView emptyView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);
        viewModel.networkState.observe(getViewLifecycleOwner(), new EventDispatcher(this, emptyView, loadingView));

        // The view model keeps the query it was built with, so later query changes reach the
        // screen only through this observer.
        sharedViewModel.searchQuery.observe(getViewLifecycleOwner(), new CallbackDispatcher(this));
    } //end onViewCreated()


    public static class HashtagViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView clips;


        public HashtagViewHolder(@NonNull View holder) {
            super(holder);

            name = holder.findViewById(R.id.name);
            clips = holder.findViewById(R.id.clips);
        } //end constructor

    } //end HashtagViewHolder


    public class HashtagAdapter extends PagedListAdapter<Hashtag, HashtagViewHolder> {
        /**
         * Exposes the enclosing fragment on the adapter, which is itself passed to each row's
         * click listener.
         */
        public final HashtagSearchFragment fragment;

        public HashtagAdapter() {
            // Rows count as the same hashtag when CURSOR_LONG_MAPPER gives them the same key.
            super(new KeyedDiffCallback<>(MapperRegistry.CURSOR_LONG_MAPPER));
            this.fragment = HashtagSearchFragment.this;
        } //end constructor


        @Override
        public void onBindViewHolder(@NonNull HashtagViewHolder holder, int position) {
            Hashtag hashtag = getItem(position);
            holder.name.setText(hashtag.name);
            // The clip count is first shaped by TimeFormat.formatCount and then placed into the
            // count_clips string resource.
            holder.clips.setText(getString(R.string.count_clips, TimeFormat.formatCount(hashtag.clips)));
            // Each bind replaces the row's listener, so a recycled row acts on the hashtag it now
            // shows.
            holder.itemView.setOnClickListener(new ActionClickListener(this, hashtag));
        } //end onBindViewHolder()


        @Override
        public HashtagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.item_hashtag, parent, false);
            return new HashtagViewHolder(view);
        } //end onCreateViewHolder()

    } //end HashtagAdapter


    public static class HashtagSearchViewModel extends ViewModel {
        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<Hashtag>> pagedList;
        public final HashtagDataSource.HashtagDataSourceFactory dataSourceFactory;
        /** The same paged list, under the name the empty/loading observer reads. */
        public final LiveData<PagedList<Hashtag>> hashtags;


        public HashtagSearchViewModel(String query) {
            // Only the page size is set; every other PagedList setting keeps its builder default.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            dataSourceFactory = new HashtagDataSource.HashtagDataSourceFactory(query);
            // switchMap follows the load state of whichever data source the factory's source
            // LiveData currently holds.
            networkState = Transformations.switchMap(dataSourceFactory.source, LoaderRegistry.LOAD_STATE);

            // builds the paged list on the IO executor and delivers it on the main thread
            pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).build();
            hashtags = pagedList;
        } //end constructor


        // dependency to the view model
        public static class HashtagViewModelFactory implements ViewModelProvider.Factory {
            public final String query;


            /**
             * The query is captured here and used for each view model this factory creates.
             */
            public HashtagViewModelFactory(String query) {
                this.query = query;
            } //end constructor


            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Builds the view model with the captured query; the unchecked cast matches the
                // single HashtagSearchViewModel lookup in onCreate.
                return (T) new HashtagSearchViewModel(query);
            } //end create()

        } //end HashtagViewModelFactory

    } //end HashtagSearchViewModel

} //end HashtagSearchFragment
