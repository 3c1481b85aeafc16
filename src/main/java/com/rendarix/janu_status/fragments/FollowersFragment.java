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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import builders.StringBuilders;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;

import app.dispatch2.EventDispatcher;

import g1.c0_2;
import g1.n0_2;
import g1.q_2;

import insets.ViewInsets;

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

import zm.m0_2;
import zm.u_2;

/**
 * Lists either the accounts one user follows or that user's followers, chosen by the "following"
 * argument, as a paged list.
 */
public class FollowersFragment extends Fragment {

    public FollowersViewModel viewModel;
    public MainActivity.MainViewModel activityViewModel;

    public boolean following;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws when no bundle was set; a missing "user" reads as 0 and a
        // missing "following" as false.
        Bundle args = requireArguments();

        // The assignment inside the call also stores "following" in the field, which onViewCreated
        // reads to pick the title and empty-state text.
        ViewModelProvider.Factory factory = new FollowersViewModel.FollowersViewModelFactory(
                args.getInt("user"),
                following = args.getBoolean("following")
        );

        // reuse the stored view model or create one with the factory
        ViewModelStore viewModelStore = getViewModelStore();
        // The key is built from the canonical name, which local and anonymous classes do not have,
        // so those are rejected up front.
        String canonicalName = FollowersViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<FollowersViewModel> modelClass = FollowersViewModel.class;
        // Same key format as the provider's default key, so a later ViewModelProvider.get on this
        // store returns this same instance.
        String key = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        // When an instance is already stored, the factory's user and following values are not
        // applied to it.
        ViewModel model = viewModelStore.a.get(key);
        if (modelClass.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
            }
        } else {
            model = factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) factory).create(key, FollowersViewModel.class)
                    : factory.create(FollowersViewModel.class);
            // Anything else that held this key is cleared so it can release its work before being
            // dropped.
            ViewModel previous = viewModelStore.a.put(key, model);
            if (previous != null) {
                previous.onCleared();
            }
        }
        viewModel = (FollowersViewModel) model;

        // Activity-scoped model, shared with the activity; the adapter reads its login state.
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
        view.findViewById(R.id.header_more).setVisibility(View.GONE);

        final FollowersAdapter adapter = new FollowersAdapter();

        final RecyclerView usersList = view.findViewById(R.id.followers);
        usersList.setAdapter(new gm.c_2(adapter));
        usersList.f(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        ViewInsets.applyPadding(usersList, 0);

        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // even though the fragment may live on.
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

    public class FollowersAdapter extends g1.f0_2 {

        public FollowersAdapter() {
            super(new KeyedDiffCallback<>(QueryRegistry.TARGET_MAPPER));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            final UserViewHolder holder = (UserViewHolder) viewHolder;
            final User user = (User) a.b(position);

            // profile photo & name
            if (TextUtils.isEmpty(user.photo)) {
                // The placeholder is set explicitly so a recycled row never keeps the previous
                // user's photo.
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
            // The listener is set on every bind, whether or not the button is shown, because
            // holders are reused across users.
            holder.followButton.setOnClickListener(new ActionClickListener(this, user));
            // Shown only when someone is logged in, the row is not the viewer's own account and
            // that account is not already followed.
            holder.followButton.setVisibility(activityViewModel.isLoggedIn() && !user.me && !user.followed() ? View.VISIBLE : View.GONE);

            // click listener
            holder.itemView.setOnClickListener(new ItemClickListener(this, user));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(LayoutInflater
                    .from(requireContext()).inflate(R.layout.item_user, parent, false));
        }
    }

    public static class FollowersViewModel extends ViewModel {

        public final LiveData<LoadState> state;
        public final LiveData<c0_2<User>> pagedUsers;

        public FollowersViewModel(int user, boolean following) {
            // The fourth value, 15 * 3 = 45, is three times the 15 passed in the first two slots.
            final c0_2.c_2 config = new c0_2.c_2(
                    15,
                    15,
                    true,
                    15 * 3,
                    Integer.MAX_VALUE
            );

            final UserDataSource.UserDataSourceFactory factory = new UserDataSource.UserDataSourceFactory(user, following);

            // Exposes the load state of the current source, mapped through READ_PAYLOAD, for the
            // empty and loading views.
            state = Transformations.a(factory.source, StateReaders.READ_PAYLOAD);

            final m0_2 scope = m0_2.a;
            final u_2 fetchDispatcher = pk.e_2.e(m.a_2.d);
            final g1.e_2 pagingSourceFactory = new g1.e_2(fetchDispatcher, (g1.d_2.b_2) factory);
            final n0_2 suspendingFactory = new n0_2<>(fetchDispatcher, pagingSourceFactory);
            g1.r_2.a(null);
            final u_2 notifyDispatcher = pk.e_2.e(m.a_2.c);
            // Built the same way as the pager in MessagesViewModel; keep the two in step when
            // changing one.
            pagedUsers = new q_2<>(scope, null, config, suspendingFactory, notifyDispatcher, fetchDispatcher);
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
                // cls is ignored, so this factory must only be asked for FollowersViewModel or the
                // unchecked cast fails at the call site.
                return (T) new FollowersViewModel(userId, following);
            }
        }
    }

    public static final int DEFAULT_INDEX = 0;
}
