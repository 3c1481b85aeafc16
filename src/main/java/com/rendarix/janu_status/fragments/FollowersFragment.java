/*
 * Shows a paged, scrollable list of either the users a given user follows or that user's
 * followers, chosen by the "following" argument. onCreate reads the "user" id and the flag from
 * the arguments, gets a FollowersViewModel through its factory, and gets the activity's shared
 * MainViewModel. The view model builds a LivePagedListBuilder over a UserDataSource factory, plus
 * a load state switched to that factory's current source. onViewCreated observes both: pages go to
 * FollowersAdapter and the state goes to the empty and loading views. The adapter binds each User
 * row and shows the follow button only for a signed-in viewer.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import builders.StringBuilders;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;

import app.dispatch2.EventDispatcher;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.listeners.ActionClickListener;
import app.listeners.DispatchClickListener;
import listeners.ItemClickListener;

import app.paging.UserDataSource;

import app.runner.QueryRegistry;
import runner.StateReaders;

import strings.StringConcat;

import app.play.TextBuilder;

import app.ui2.CallbackDispatcher;

import util.CountFormat;

import app.widget.KeyedDiffCallback;

public class FollowersFragment extends Fragment {

    public FollowersViewModel viewModel;
    public MainActivity.MainViewModel activityViewModel;

    /**
     * Set once in onCreate from the "following" argument; onViewCreated uses it to pick the header
     * title and the empty-list text.
     */
    public boolean following;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was created without a Bundle. getInt and
        // getBoolean fall back to 0 and false when "user" or "following" is absent.
        Bundle args = requireArguments();

        // The assignment inside the call stores the flag in the field as it is passed. The
        // provider calls this factory only when no FollowersViewModel is stored for this fragment
        // yet, so after a configuration change the existing one and its loaded pages are kept.
        ViewModelProvider.Factory factory = new FollowersViewModel.FollowersViewModelFactory(
                args.getInt("user"),
                following = args.getBoolean("following")
        );

        // reuse the stored view model or create one with the factory
        viewModel = new ViewModelProvider(this, factory).get(FollowersViewModel.class);

        // Scoped to the activity, so this is the instance other fragments of that activity share;
        // the adapter reads its isLoggedIn on every bind.
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView title = view.findViewById(R.id.header_title);
        title.setText(following ? R.string.following_label : R.string.followers_label);

        view.findViewById(R.id.header_back).setOnClickListener(new DispatchClickListener(this));
        // The shared header's overflow button has no use on this screen, so it is hidden.
        view.findViewById(R.id.header_more).setVisibility(View.GONE);

        final FollowersAdapter adapter = new FollowersAdapter();

        final RecyclerView usersList = view.findViewById(R.id.followers);
        // The animation adapter only wraps FollowersAdapter; the paged lists are fed to the inner
        // adapter through the observer below.
        usersList.setAdapter(new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(adapter));
        usersList.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(usersList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Observing with the view's lifecycle detaches the observers when the view is destroyed,
        // while the view model keeps its data for the next onViewCreated.
        viewModel.pagedUsers.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));

        final TextView emptyView = view.findViewById(R.id.empty);
        emptyView.setText(following ? R.string.empty_followings : R.string.empty_followers);

        final View loadingView = view.findViewById(R.id.loading);

        viewModel.state.observe(getViewLifecycleOwner(),
                new EventDispatcher(this, emptyView, loadingView));
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView photo;
        public TextView name, username, followersCount;
        public ImageView verified;
        public Button followButton;

        public UserViewHolder(@NonNull View view) {
            super(view);

            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
            username = view.findViewById(R.id.username);
            followersCount = view.findViewById(R.id.followers);
            verified = view.findViewById(R.id.verified);
            followButton = view.findViewById(R.id.follow);
        }
    }

    public class FollowersAdapter extends PagedListAdapter {

        public final FollowersFragment fragment;

        public FollowersAdapter() {
            // The diff callback lets PagedListAdapter work out which rows changed between one
            // paged list and the next.
            super(new KeyedDiffCallback<>(QueryRegistry.TARGET_MAPPER));
            this.fragment = FollowersFragment.this;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            final UserViewHolder holder = (UserViewHolder) viewHolder;
            final User user = (User) getItem(position);

            // profile photo & name
            if (TextUtils.isEmpty(user.photo)) {
                // TextUtils.isEmpty is true for null as well as "", so a user without a photo gets
                // the placeholder. Both branches set an image because a recycled holder still
                // shows the previous row's picture.
                holder.photo.setActualImageResource(R.drawable.photo_placeholder);
            } else {
                holder.photo.setImageURI(user.photo);
            }

            holder.name.setText(user.name);
            TextBuilder.appendAndSet(StringBuilders.startingWith('@'), user.username, holder.username);

            // followers count
            holder.followersCount.setText(CountFormat.formatCount(user.followersCount));

            // verified badge & follow button
            holder.verified.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // A new listener on each bind carries this row's user, so a recycled holder never acts
            // on the user it showed before.
            holder.followButton.setOnClickListener(new ActionClickListener(this, user));
            // Visible only when all three hold: the viewer is signed in, the row is not the
            // viewer, and the user is not already followed. For example, signed in with me false
            // and followed() true gives GONE.
            holder.followButton.setVisibility(activityViewModel.isLoggedIn() && !user.me && !user.followed() ? View.VISIBLE : View.GONE);

            // click listener
            holder.itemView.setOnClickListener(new ItemClickListener(this, user));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses item_user; viewType is not read because this adapter has a single
            // kind of row.
            return new UserViewHolder(LayoutInflater
                    .from(requireContext()).inflate(R.layout.item_user, parent, false));
        }
    }

    public static class FollowersViewModel extends ViewModel {

        public final LiveData<LoadState> state;
        public final LiveData<PagedList<User>> pagedUsers;
        /** The same paged list, under the name the empty/loading observer reads. */
        public final LiveData<PagedList<User>> followers;

        public FollowersViewModel(int user, boolean following) {
            // Pages of 15; the first load is three pages.
            final PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            // Both pipelines below hang on this one factory: the paged list pulls its data sources
            // from it, and the state follows factory.source.
            final UserDataSource.UserDataSourceFactory factory = new UserDataSource.UserDataSourceFactory(user, following);

            // Exposes the load state of the current source, mapped through StateReaders, for the
            // empty and loading views.
            state = Transformations.switchMap(factory.source, StateReaders.INSTANCE);

            // build() returns LiveData that emits a new PagedList each time the current data
            // source is invalidated.
            pagedUsers = new LivePagedListBuilder<>(factory, config).build();
            followers = pagedUsers;
        }

        public static class FollowersViewModelFactory implements ViewModelProvider.Factory {

            public final int userId;
            public final boolean following;

            public FollowersViewModelFactory(int userId, boolean following) {
                this.userId = userId;
                this.following = following;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> cls) {
                // Ignores the requested class and always builds a FollowersViewModel from the
                // stored id and flag.
                return (T) new FollowersViewModel(userId, following);
            }
        }
    }

    public static final int DEFAULT_INDEX = 0;
}
