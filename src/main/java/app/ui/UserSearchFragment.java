/*
 * Searches users for the query held in the activity's shared MainViewModel and shows the results
 * as a paged, animated list of profile rows. onCreate reads the query once and passes it through
 * UserViewModelFactory to a UserSearchViewModel, whose paging source factory loads pages of 15.
 * onViewCreated binds the paged list to UserAdapter, the load state to the empty and loading
 * views, and later query changes to a dispatcher around this fragment, each tied to the view's
 * lifecycle. Each row shows the user's photo, name, username, follower count and verified mark,
 * and the follow button is hidden.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import app.dispatch2.EventDispatcher;
import app.listeners.ItemClickListener;
import app.paging.UserSearchPagingSource;
import app.play.TextBuilder;
import app.runner.UserMappers;
import app.runner.UserStateSelectors;
import app.text.TextSetter;
import app.util.TimeFormat;
import app.widget.KeyedDiffCallback;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Searches for users matching the current search query.
 */
public class UserSearchFragment extends Fragment {

    public static final int initialPosition = 0;

    public MainActivity.MainViewModel sharedViewModel;
    public UserSearchViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity scope makes this the same MainViewModel, and so the same search query, that
        // other fragments of the activity get.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        // The current query, or null if none is set, is fixed into the factory; the view model
        // never sees later values.
        ViewModelProvider.Factory factory = new UserSearchViewModel.UserViewModelFactory(sharedViewModel.searchQuery.getValue());

        // looks the view model up in the store by its default key, creating and storing it when missing
        viewModel = new ViewModelProvider(this, factory).get(UserSearchViewModel.class);
    } //end onCreate()


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_users, c, false);
    } //end onCreateView()


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserAdapter adapter = new UserAdapter();
        RecyclerView listView = view.findViewById(R.id.users);
        // The RecyclerView gets the slide-in wrapper, while the paged list observer below feeds
        // the inner UserAdapter.
        listView.setAdapter(new SlideInBottomAnimationAdapter(adapter));
        listView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(listView, 0);

        viewModel.pagedList.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));

        TextView emptyView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);
        viewModel.networkState.observe(getViewLifecycleOwner(), new EventDispatcher(this, emptyView, loadingView));

        // Query changes made after the view model was built arrive only through this observer.
        sharedViewModel.searchQuery.observe(getViewLifecycleOwner(), new CallbackDispatcher(this));
    } //end onViewCreated()


    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView photo;
        public TextView name;
        public TextView username;
        public TextView followers;
        public ImageView verifiedIcon;
        public View followButton;


        public UserViewHolder(@NonNull View view) {
            super(view);

            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
            username = view.findViewById(R.id.username);
            followers = view.findViewById(R.id.followers);
            verifiedIcon = view.findViewById(R.id.verified);
            followButton = view.findViewById(R.id.follow);
        } //end constructor

    } //end UserViewHolder


    public class UserAdapter extends PagedListAdapter<User, UserViewHolder> {
        public UserAdapter() {
            // Rows count as the same user when UserMappers.SUMMARY_MAPPER yields the same key.
            super(new KeyedDiffCallback<>(UserMappers.SUMMARY_MAPPER));
        } //end constructor


        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            User user = getItem(position);

            // TextUtils.isEmpty is true for both null and an empty string, so either case shows
            // the local placeholder instead of loading a URI.
            if (TextUtils.isEmpty(user.photo)) holder.photo.setActualImageResource(R.drawable.photo_placeholder);
            else holder.photo.setImageURI(user.photo);

            holder.name.setText(user.name);
            TextView usernameView = holder.username;
            // The username is handed to TextSetter together with a builder that starts with '@',
            // and the result is set on the username view.
            TextSetter.appendAndSet(TextBuilder.of('@'), user.username, usernameView);
            // The follower count goes through TimeFormat.formatCount before display, as the
            // hashtag clip counts do.
            holder.followers.setText(TimeFormat.formatCount(user.followersCount));
            // For unverified users, GONE removes the verified icon from the layout rather than
            // leaving blank space.
            holder.verifiedIcon.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // The follow button is hidden on every bind, so search results never show it.
            holder.followButton.setVisibility(View.GONE);
            // A new listener on each bind ties the row to the user it shows now, not to a user it
            // showed before it was recycled.
            holder.itemView.setOnClickListener(new ItemClickListener(this, user));
        } //end onBindViewHolder()


        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.item_user, parent, false);
            return new UserViewHolder(view);
        } //end onCreateViewHolder()

    } //end UserAdapter


    public static class UserSearchViewModel extends ViewModel {
        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<User>> pagedList;
        public final UserSearchPagingSource.UserSearchPagingSourceFactory dataSourceFactory;
        /** The same paged list, under the name the empty/loading observer reads. */
        public final LiveData<PagedList<User>> users;


        public UserSearchViewModel(String query) {
            // Only the page size of 15 is set; every other paging setting stays at its builder
            // default.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            dataSourceFactory = new UserSearchPagingSource.UserSearchPagingSourceFactory(query);
            // switchMap tracks the load state of whichever paging source the factory's
            // sourceLiveData holds, moving to each new one.
            networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData, UserStateSelectors.LOAD_STATE);

            // builds the paged list on the IO executor and delivers it on the main thread
            pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).build();
            users = pagedList;
        } //end constructor


        // dependency to the view model
        public static class UserViewModelFactory implements ViewModelProvider.Factory {
            public final String query;


            /**
             * Captures the query once, and every view model this factory creates uses it.
             */
            public UserViewModelFactory(String query) {
                this.query = query;
            } //end constructor


            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Returns a UserSearchViewModel; the unchecked cast fits the single
                // UserSearchViewModel lookup in onCreate.
                return (T) new UserSearchViewModel(query);
            } //end create()

        } //end UserViewModelFactory

    } //end UserSearchViewModel

} //end UserSearchFragment
