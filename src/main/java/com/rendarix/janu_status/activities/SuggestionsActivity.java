/*
 * Lists suggested users in a paged, animated RecyclerView under a header whose only button is a
 * check mark. The view model builds a LiveData of PagedList from a user paging-source factory and
 * derives a load state from whichever source the factory currently exposes. The activity hands
 * each new paged list to a dispatcher built around the adapter, and it passes the load state, with
 * the empty and loading views, to a second dispatcher. The adapter binds one row per user: photo,
 * name, handle, follower count, verified badge and a follow button that shows only for users not
 * yet followed.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import app.dispatch.TaggedDispatcher;
import app.dispatch2.EventDispatcher;
import app.listeners.ActionClickListener;
import app.listeners.DispatchClickListener;
import app.paging.UserPagingSource;
import app.play.TextBuilder;
import text.TextJoiner;
import app.util.TimeFormat;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import app.widget.KeyedDiffCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;

import functions.UserKeySelector;
import functions.UserStateMapper;

public class SuggestionsActivity extends AppCompatActivity {
  public static final int DEFAULT_INDEX = 0;
  public SuggestionsViewModel viewModel;

  @Override
  public void attachBaseContext(Context baseContext) {
    super.attachBaseContext(util.LocaleHelper.wrap(baseContext));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_suggestions);

    viewModel = new ViewModelProvider(this).get(SuggestionsViewModel.class);

    TextView title = findViewById(R.id.header_title);
    title.setText(R.string.suggestions_label);

    // The back button is hidden, so the check mark is the only header action.
    findViewById(R.id.header_back).setVisibility(View.GONE);

    ImageButton done = findViewById(R.id.header_more);
    done.setImageResource(R.drawable.ic_baseline_check_24);
    done.setOnClickListener(new DispatchClickListener(this));

    SuggestionsAdapter adapter = new SuggestionsAdapter();

    RecyclerView suggestions = findViewById(R.id.suggestions);
    // The animation wrapper is what the RecyclerView sees; the paged adapter inside it still does
    // the diffing and paging.
    suggestions.setAdapter(new SlideInBottomAnimationAdapter(adapter));
    // A vertical divider goes between stacked rows.
    suggestions.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // Adds the bounce effect when the list is dragged past either vertical end.
    OverScrollDecoratorHelper.setUpOverScroll(suggestions, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

    viewModel.pagedUsers.observe(this, new TaggedDispatcher(adapter));

    TextView emptyView = findViewById(R.id.empty);
    View loadingView = findViewById(R.id.loading);
    viewModel.loadState.observe(this, new EventDispatcher(this, emptyView,
        loadingView));
  }

  /**
   * Inner class so rows can inflate with the activity as context; the activity field keeps that
   * same reference for listeners that receive the adapter.
   */
  public class SuggestionsAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {
    public final SuggestionsActivity activity;

    public SuggestionsAdapter() {
      // The diff callback gets its item identity from UserKeySelector, which decides when a
      // reloaded user counts as the same row.
      super(new KeyedDiffCallback<>(UserKeySelector.INSTANCE));
      this.activity = SuggestionsActivity.this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(SuggestionsActivity.this)
          .inflate(R.layout.item_user, parent, false);
      return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      UserViewHolder userViewHolder = (UserViewHolder) holder;
      User user = getItem(position);

      // Both branches set the image, so a recycled row never keeps the previous user's photo; a
      // null or empty photo string shows the placeholder drawable.
      if (TextUtils.isEmpty(user.photo)) {
        userViewHolder.photo.setActualImageResource(R.drawable.photo_placeholder);
      } else {
        // The drawee view loads the photo from its URI string.
        userViewHolder.photo.setImageURI(user.photo);
      }

      userViewHolder.name.setText(user.name);
      TextView usernameView = userViewHolder.username;
      TextJoiner.appendAndSet(TextBuilder.startWith('@'), user.username, usernameView);

      userViewHolder.followers.setText(TimeFormat.formatCount(user.followersCount));
      // As with the photo, each bind sets the badge visibility either way, so rows reused from the
      // pool stay correct.
      userViewHolder.verified.setVisibility(user.verified ? View.VISIBLE : View.GONE);

      // A new listener is built on every bind with this row's user, so a recycled button never
      // acts on the user it showed before.
      userViewHolder.followButton.setOnClickListener(new ActionClickListener(
          this, user));
      // Already-followed users get no follow button; the visibility is reset on each bind for the
      // same recycling reason.
      userViewHolder.followButton.setVisibility(user.followed() ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Looks up each child view once, when the row is inflated, so binding only sets values.
   */
  public static class UserViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView photo;
    public TextView name;
    public TextView username;
    public TextView followers;
    public ImageView verified;
    public Button followButton;

    public UserViewHolder(@NonNull View itemView) {
      super(itemView);

      photo = itemView.findViewById(R.id.photo);
      name = itemView.findViewById(R.id.name);
      username = itemView.findViewById(R.id.username);
      followers = itemView.findViewById(R.id.followers);
      verified = itemView.findViewById(R.id.verified);
      followButton = itemView.findViewById(R.id.follow);
    }
  }

  // View model

  public static class SuggestionsViewModel extends ViewModel {
    public final LiveData<PagedList<User>> pagedUsers;
    public final LiveData<LoadState> loadState;
    /** The same paged list, under the name the empty/loading observer reads. */
    public final LiveData<PagedList<User>> suggestions;

    /**
     * The config below works out to pages of 15 users; a further page is requested once the
     * visible position comes within 15 items of the loaded end.
     */
    public SuggestionsViewModel() {
      final int pageSize = 15;
      final int prefetchDistance = pageSize;
      final boolean enablePlaceholders = true;
      // The first load asks for three pages, 3 × 15 = 45 users, so the screen starts with more
      // than one page in hand.
      final int initialLoadSize = 3 * pageSize;
      // With no limit on size, loaded pages are never dropped from the list while scrolling.
      final int maxSize = Integer.MAX_VALUE;

      PagedList.Config config =
          new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(prefetchDistance)
              .setEnablePlaceholders(enablePlaceholders).setInitialLoadSizeHint(initialLoadSize).setMaxSize(maxSize).build();

      UserPagingSource.UserPagingSourceFactory factory = new UserPagingSource.UserPagingSourceFactory();
      // switchMap follows the factory's current source: each time the factory publishes a new
      // source, the state comes from that source through UserStateMapper, and the previous
      // source's state is no longer observed.
      loadState = Transformations.switchMap(factory.sourceLiveData, UserStateMapper.INSTANCE);

      // The same factory feeds the paged list, so the list and loadState always track the same
      // source.
      pagedUsers = new LivePagedListBuilder<>(factory, config).build();
      suggestions = pagedUsers;
    }
  }
}
