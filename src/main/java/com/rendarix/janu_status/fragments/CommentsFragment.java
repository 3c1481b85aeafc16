/*
 * Shows the paged comments of one clip, with a composer for text, emoji and stickers. The clip id
 * from the arguments keys CommentsViewModel, whose paged list and load state are observed for the
 * life of the view. Typed text and stickers returned as an activity result both go through
 * postComment, and a successful response invalidates the current data source so the list reloads
 * with the new comment. Hashtag, mention and link taps in comment text are routed to MainActivity,
 * and the back button first closes an open emoji popup.
 */
package com.rendarix.janu_status.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import app.api.ApiService;
import app.paging.CommentDataSource;
import functions.EmojiPopupListener;
import app.runner.EventRouter;
import keys.CommentKeySelector;
import app.listeners.ActionClickListener;
import mappers.CommentSourceStateMapper;
import app.dispatch2.EventDispatcher;
import app.ui.CommentActionListener;
import app.ui2.CommentListObserver;
import app.ui.CommentProfileListener;
import app.ui.CommentsClickListener;
import util.AutocompleteUtil;
import util.SocialTextUtil;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import app.widget.KeyedDiffCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Comment;
import com.rendarix.janu_status.data.models.Sticker;
import com.rendarix.janu_status.data.models.Wrappers;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;

import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsFragment extends Fragment implements SocialTextUtil.OnLinkClickListener {
    public static final int NO_FLAG = 0;

    public CommentsViewModel viewModel;
    public MainActivity.MainViewModel mainViewModel;

    /**
     * Built in onViewCreated and then used by the back callback and by onStop.
     */
    public EmojiPopup emojiPopup;
    public int clipId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // clip id
        clipId = requireArguments().getInt("clip");

        ViewModelProvider.Factory factory = new CommentsViewModel.CommentsViewModelFactory(clipId);

        viewModel = new ViewModelProvider(this, factory).get(CommentsViewModel.class);
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                if (emojiPopup.isShowing()) emojiPopup.dismiss();
                else {
                    // Disabling this callback before dispatching back again lets the activity skip
                    // it; left enabled, onBackPressed would call straight back into this method.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        };

        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    /**
     * Closes the emoji popup whenever the fragment stops, so the popup window does not outlive the
     * visible screen.
     */
    @Override
    public void onStop() {
        super.onStop();

        // dismiss emoji popup
        emojiPopup.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.header_back).setOnClickListener(new CommentsClickListener(this, 0));
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.comments_label);
        view.findViewById(R.id.header_more).setVisibility(View.GONE);

        // list
        RecyclerView recycler = view.findViewById(R.id.comments);

        // The reversed layout places adapter position 0 at the bottom of the list.
        LinearLayoutManager lm = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true);
        lm.setStackFromEnd(true);

        recycler.setLayoutManager(lm);

        final CommentAdapter adapter = new CommentAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Example: one comment is inserted and the list now has 10 items, so start is 9.
                // If the last fully visible position is 8, or nothing is fully visible, the list
                // scrolls to 9; if the user has scrolled so that it is 3, the list does not move.
                int pos = lm.findLastCompletelyVisibleItemPosition();
                // Scrolls to the inserted position when no item is completely visible (-1), or when
                // the insertion starts at the last item and the last visible one is just before it.
                if (pos == -1 || (start >= (adapter.getItemCount() - 1) && pos == (start - 1))) {
                    recycler.scrollToPosition(start);
                }
            }
        });

        // The animation wrapper is what the RecyclerView sees; the inner adapter keeps the data
        // and the observer registered above.
        recycler.setAdapter(new SlideInBottomAnimationAdapter(adapter));
        OverScrollDecoratorHelper.setUpOverScroll(recycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Bound to the view's lifecycle, so a recreated view attaches to pages the view model
        // already holds.
        viewModel.comments.observe(getViewLifecycleOwner(), new CommentListObserver(adapter));

        // empty
        View emptyView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);

        // load-states
        viewModel.loadState.observe(getViewLifecycleOwner(), new EventDispatcher(this, emptyView, loadingView));

        // composer
        View composer = view.findViewById(R.id.composer);
        EditText input = composer.findViewById(R.id.input);
        MaterialButton emojiBtn = composer.findViewById(R.id.emoji);

        // The popup is rooted at the fragment's view and bound to input by build(input), so picked
        // emoji go into the composer text.
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(view);

        builder.setOnEmojiPopupShownListener(new EmojiPopupListener(this, emojiBtn));
        builder.setOnEmojiPopupDismissListener(new EventRouter(this, emojiBtn));

        // build
        emojiPopup = builder.build(input);

        // emoji picker
        emojiBtn.setOnClickListener(new CommentsClickListener(this, 1));
        // Feature flags from bool resources; the listener is set either way, but a GONE button
        // cannot be tapped.
        emojiBtn.setVisibility(getResources().getBoolean(R.bool.emoji_keyboard_enabled) ? View.VISIBLE : View.GONE);

        // sticker picker
        View stickerBtn = composer.findViewById(R.id.sticker);
        stickerBtn.setOnClickListener(new CommentsClickListener(this, 2));
        stickerBtn.setVisibility(getResources().getBoolean(R.bool.stickers_enabled) ? View.VISIBLE : View.GONE);

        // submit-btn
        composer.findViewById(R.id.submit).setOnClickListener(new ActionClickListener(this, input));

        SocialTextUtil.linkify(input, "", null);
        // Hashtag and mention suggestions are set up only when the autocomplete flag is on.
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            AutocompleteUtil.setupHashtags(requireContext(), input);
            AutocompleteUtil.setupMentions(requireContext(), input);
        }
    }

    /**
     * The tag is expected to begin with a marker character that substring(1) drops: "#dance" is
     * passed on as the title "#dance" with hashtags ["dance"].
     */
    @Override public void onHashtagClick(String tag) {
        ArrayList<String> list = new ArrayList<>();
        list.add(tag.substring(1));

        Bundle params = new Bundle();
        params.putStringArrayList("hashtags", list);

        MainActivity activity = (MainActivity) requireActivity();
        activity.showClips(tag, params);
    }

    @Override public void onMentionClick(String name) {
        MainActivity activity = (MainActivity) requireActivity();
        // As with hashtags, the first character is dropped, so "@sam" opens the profile "sam".
        activity.showProfile(name.substring(1));
    }

    @Override public void onLinkClick(String url) {
        MainActivity activity = (MainActivity) requireActivity();
        activity.openLink(url, null, false);
    }

    /**
     * The text is sent as given. Stickers also go through here as JSON text. A failed post is told
     * to the user with a toast.
     */
    public final void postComment(CharSequence text) {
        // api
        ApiService service = MainApplication.services.get(ApiService.class);

        // The call runs asynchronously, and Retrofit delivers both callbacks on the main thread.
        // The toast is shown only from onFailure, when the request could not be made or completed;
        // a response with a non-2xx status ends in onResponse and leaves the list as it is.
        service.addClipComment(clipId, text.toString()).enqueue(new retrofit2.Callback<Wrappers.Single<Comment>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Single<Comment>> call, Response<Wrappers.Single<Comment>> response) {
                if (response != null && response.isSuccessful()) {
                    // Null when no source has been created yet. Otherwise invalidation makes the
                    // paging library build a new CommentDataSource and reload, which brings in the
                    // posted comment.
                    DataSource source = viewModel.dataSourceFactory.source.getValue();
                    if (source != null) source.invalidate();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Single<Comment>> call, Throwable t) {
                // The answer can arrive after the fragment is detached, when requireContext would
                // throw, so the toast is skipped then.
                if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The composer's send button: posts the typed text as a comment. */
    public final void submitComment(CharSequence text) {
        // Passes the text on unchanged: neither this method nor postComment trims it or checks for
        // empty input.
        postComment(text);
    }

    @Override public void onActivityResult(int request, int result, Intent data) {
        // Acts only on this request code with RESULT_OK and non-null data; any other result just
        // reaches super below.
        if (request == 60608 && result == Activity.RESULT_OK && data != null) {
            Sticker sticker = data.getParcelableExtra("sticker");
            try {
                // The sticker is sent as comment text: a sticker with id 12 is posted as
                // {"sticker":12}.
                JSONObject json = new JSONObject();
                json.put("sticker", sticker.id);

                postComment(json.toString());
            } catch (JSONException ignored) {}
        }

        // Called for every result, including those handled above.
        super.onActivityResult(request, result, data);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView username;

        public ImageView verifiedBadge;
        public SimpleDraweeView photo;

        public TextView text;
        public TextView timestamp;

        public View replyButton;
        public View reportButton;
        public View deleteButton;

        public SimpleDraweeView stickerImage;

        public CommentViewHolder(View view) {
            super(view);

            username = view.findViewById(R.id.username);

            verifiedBadge = view.findViewById(R.id.verified);
            photo = view.findViewById(R.id.photo);

            text = view.findViewById(R.id.text);
            stickerImage = view.findViewById(R.id.sticker);
            timestamp = view.findViewById(R.id.when);

            replyButton = view.findViewById(R.id.reply);
            reportButton = view.findViewById(R.id.report);

            deleteButton = view.findViewById(R.id.delete);
        }
    }

    public class CommentAdapter extends PagedListAdapter<Comment, CommentViewHolder> {
        /**
         * The enclosing fragment, stored on the adapter instance that each row's listeners
         * receive.
         */
        public final CommentsFragment fragment;

        public CommentAdapter() {
            super(new KeyedDiffCallback<>(CommentKeySelector.INSTANCE));
            this.fragment = CommentsFragment.this;
        }

        @Override public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(CommentsFragment.this.requireContext());

            View item = inflater.inflate(R.layout.item_comment, parent, false);

            return new CommentViewHolder(item);
        }

        @Override public void onBindViewHolder(CommentViewHolder holder, int pos) {
            final Comment comment = getItem(pos);

            // picture
            if (TextUtils.isEmpty(comment.user.photo))
                holder.photo.setActualImageResource(R.drawable.photo_placeholder);
            else holder.photo.setImageURI(comment.user.photo);

            holder.username.setText("@" + comment.user.username);

            // badge
            holder.verifiedBadge.setVisibility(comment.user.verified ? View.VISIBLE : View.GONE);

            // sticker
            if (comment.sticker != null) {
                holder.text.setVisibility(View.GONE);

                holder.stickerImage.setVisibility(View.VISIBLE);
                holder.stickerImage.setImageURI(comment.sticker.image);
            } else { // text
                holder.text.setVisibility(View.VISIBLE);

                holder.stickerImage.setVisibility(View.GONE);
                SocialTextUtil.linkify(holder.text, comment.text, CommentsFragment.this);
            }

            // timestamp
            CharSequence when = DateUtils.getRelativeTimeSpanString(requireContext(), comment.createdAt.getTime(), true);
            holder.timestamp.setText(when);

            // on photo/username clicked
            holder.photo.setOnClickListener(new CommentActionListener(this, comment, 0));
            holder.username.setOnClickListener(new CommentProfileListener(this, comment, 0));

            // on reply clicked
            holder.replyButton.setOnClickListener(new CommentActionListener(this, comment, 1));
            // Reply and report are hidden on the user's own comments and shown on everyone else's.
            holder.replyButton.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);

            // on report clicked
            holder.reportButton.setOnClickListener(new CommentProfileListener(this, comment, 1));
            holder.reportButton.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);

            // on delete clicked
            holder.deleteButton.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);
            holder.deleteButton.setOnClickListener(new CommentActionListener(this, comment, 2));
            // This later call is the one that takes effect: delete shows only on the user's own
            // comments, the opposite of reply and report.
            holder.deleteButton.setVisibility(comment.user.me ? View.VISIBLE : View.GONE);
        }
    }

    public static class CommentsViewModel extends ViewModel {
        // data-source
        public final CommentDataSource.CommentDataSourceFactory dataSourceFactory;
        // load-state
        public final LiveData<LoadState> loadState;
        // pages
        public final LiveData<PagedList<Comment>> comments;

        public CommentsViewModel(int clip) {
            // Same paging config as the clip grid: pages of 15.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            dataSourceFactory = new CommentDataSource.CommentDataSourceFactory(clip);

            // switchMap follows whichever source the factory last made, so load states keep coming
            // after an invalidation.
            loadState = Transformations.switchMap(dataSourceFactory.source, CommentSourceStateMapper.INSTANCE);

            // With only the page size set, the first load defaults to 45 comments (3 × 15), and
            // the next page starts when the user is within 15 items of the loaded end.
            comments = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }

        public static class CommentsViewModelFactory implements ViewModelProvider.Factory {
            public final int clipId;

            public CommentsViewModelFactory(int clipId) {
                this.clipId = clipId;
            }

            @Override public <T extends ViewModel> T create(Class<T> modelClass) {
                // Ignores modelClass and always builds a CommentsViewModel for the stored clip id;
                // the unchecked cast holds only for CommentsViewModel.class.
                return (T) new CommentsViewModel(clipId);
            }
        }
    }
}
