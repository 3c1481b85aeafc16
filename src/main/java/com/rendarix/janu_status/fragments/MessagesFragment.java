/*
 * Shows one message thread: a paged list of messages laid out in reverse, a banner for blocked
 * threads, and a composer for text, emoji and stickers. onCreate reads the thread id and title and
 * gets a MessagesViewModel. That view model owns a MutableLiveData for the thread and its load
 * state, plus a paged message list built from MessageDataSource. loadThread fills the thread and
 * state from ApiService, and sendMessage posts a message and, on success, invalidates the current
 * data source so the list reloads. Between onStart and onStop the fragment is registered on the
 * EventBus and does the same invalidation when a ThreadEvent for this thread arrives. It also
 * serves as the MentionListener for links in message bodies.
 */
package com.rendarix.janu_status.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;

import builders.StringBuilders;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Message;
import com.rendarix.janu_status.data.models.Sticker;
import com.rendarix.janu_status.data.models.Wrappers;
import com.vanniktech.emoji.EmojiPopup;

import app.dispatch2.EventDispatcher;

import events.ThreadEvent;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;

import app.listeners.ActionClickListener;
import app.listeners.DialogClickHandler;
import app.listeners.DismissCancelListener;

import mappers.MessageKeyMapper;
import mappers.SourceStateMapper;

import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.paging.MessageDataSource;

import app.runner.EventRouter;
import runner.ViewStateBinder;

import strings.StringConcat;

import app.play.TextBuilder;

import app.ui2.CallbackDispatcher;
import app.ui.MessageClickListener;
import app.ui.MessagesClickListener;

import app.util.MentionAutocomplete;
import util.MentionLinker;

import app.widget.KeyedDiffCallback;

public class MessagesFragment extends Fragment implements MentionLinker.MentionListener {

    public MessagesViewModel viewModel;
    public MainActivity.MainViewModel activityViewModel;
    /**
     * Read from the "thread" argument; it is compared with ThreadEvent.threadId and sent with each
     * thread and message request.
     */
    public int threadId;
    public String title;

    /**
     * Built in onViewCreated; onStop and the back callback call it, so both depend on the view
     * having been created first.
     */
    public EmojiPopup emojiPopup;

    /**
     * Tapping either the block or the unblock link opens the confirmation dialog, and the link is
     * drawn in the paint's link color with an underline.
     */
    public final ClickableSpan blockSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            confirmBlockToggle();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);

            ds.setColor(ds.linkColor);
            ds.setUnderlineText(true);
        }
    };

    /** The "unblock" link in the blocked-thread banner is the same span. */
    public final ClickableSpan unblockSpan = blockSpan;

    @Override
    public void onHashtagClicked(String tag) {
        final ArrayList<String> arrayList = new ArrayList<>();
        // substring(1) drops the first character of the tapped tag, so "#news" goes into the list
        // as "news", while showHashtag still gets the full tag.
        arrayList.add(tag.substring(1));

        final Bundle args = new Bundle();
        args.putStringArrayList("hashtags", arrayList);

        ((MainActivity) requireActivity()).showHashtag(tag, args);
    }

    @Override
    public void onMentionClicked(String username) {
        ((MainActivity) requireActivity()).showProfile(username.substring(1));
    }

    @Override
    public void onUrlClicked(String url) {
        ((MainActivity) requireActivity()).openUrl(url, null, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 60608 with RESULT_OK and a non-null Intent. The picked
        // sticker's id is wrapped as a JSON object under "sticker" and sent through the same
        // sendMessage that typed text uses.
        if (requestCode == 60608 && resultCode == Activity.RESULT_OK && data != null) {
            final Sticker sticker = data.getParcelableExtra("sticker");

            try {
                final JSONObject body = new JSONObject();
                body.put("sticker", sticker.id);
                sendMessage(body.toString());
            } catch (JSONException e) {
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = requireArguments();

        // A missing "thread" key yields DEFAULT_INDEX, which is 0.
        threadId = args.getInt("thread", DEFAULT_INDEX);
        title = args.getString("title");

        ViewModelProvider.Factory factory = new MessagesViewModel.MessagesViewModelFactory(
                threadId
        );

        // reuse the stored view model or create one with the factory
        viewModel = new ViewModelProvider(this, factory).get(MessagesViewModel.class);

        activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);

        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed. A back press first closes an open emoji popup. Otherwise the callback
        // disables itself before re-dispatching, because while enabled it would catch that same
        // press again and recurse. Once disabled, it stays off for the rest of the fragment's
        // life.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                } else {
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThreadEvent event) {
        if (event.threadId == threadId) {
            // getValue returns null until the factory has published a source. Invalidating the
            // current source makes the LivePagedListBuilder emit a new list from a fresh source.
            final MessageDataSource dataSource = viewModel.dataSourceFactory.sourceLiveData.getValue();

            if (dataSource != null) {
                dataSource.invalidate();
            }
        }

        // Set for every ThreadEvent, including events for other threads.
        activityViewModel.threadsStale = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadState starts at IDLE, so the first resume fetches the thread. After ERROR, each
        // later resume retries, while LOADED or LOADING skips the request.
        final LoadState state = viewModel.loadState.getValue();

        if (state != LoadState.LOADED && state != LoadState.LOADING) {
            loadThread();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with onStop, so ThreadEvents reach this fragment only while it is
        // started. ThreadMode.MAIN delivers them on the main thread, where the invalidate and
        // LiveData reads run.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        emojiPopup.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // MessagesClickListener receives a per-control index: 0 for back, 1 for the header action,
        // 2 for the emoji button and 3 for the sticker button.
        view.findViewById(R.id.header_back).setOnClickListener(new MessagesClickListener(this, 0));

        final TextView titleView = view.findViewById(R.id.header_title);

        titleView.setText(title);

        final ImageView action = view.findViewById(R.id.header_more);
        action.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_error_24));
        action.setOnClickListener(new MessagesClickListener(this, 1));

        final RecyclerView messagesList = view.findViewById(R.id.messages);

        // With reverseLayout true, adapter position 0 sits at the bottom of the list and higher
        // positions are stacked above it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);

        messagesList.setLayoutManager(layoutManager);

        final MessagesAdapter adapter = new MessagesAdapter();

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Keeps the view following new rows. When no row is fully visible (-1), it jumps
                // to the insert. Otherwise it scrolls only when the insert lands at the end of the
                // data and the last fully visible row sits just before it. For example, with 10
                // rows and 1 inserted at 10, the count becomes 11 and 10 >= 10; a last visible row
                // of 9 scrolls to 10, while 5 leaves the scroll alone.
                final int position = layoutManager.findLastCompletelyVisibleItemPosition();
                if (position == -1)
                    messagesList.scrollToPosition(positionStart);
                else if (positionStart >= adapter.getItemCount() - 1 && position == positionStart - 1)
                    messagesList.scrollToPosition(positionStart);
            }
        });

        // The data observer above sits on the inner paged adapter, so its positions are that
        // adapter's own.
        messagesList.setAdapter(new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(adapter));
        OverScrollDecoratorHelper.setUpOverScroll(messagesList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        final View content = view.findViewById(R.id.content);
        final View error = view.findViewById(R.id.error);
        final View loading = view.findViewById(R.id.loading1);

        // The thread's load state switches the whole screen between content, error and loading.
        viewModel.loadState.observe(getViewLifecycleOwner(), new EventDispatcher(content, error, loading));

        final TextView blocked = view.findViewById(R.id.blocked);

        viewModel.thread.observe(getViewLifecycleOwner(), new ViewStateBinder(this, blocked));

        final View empty = view.findViewById(R.id.empty);
        final View messagesLoading = view.findViewById(R.id.loading2);

        // messages carries the pages to the adapter. pagedMessages is in fact the LoadState of the
        // current source, and it drives the empty view and the second loading indicator.
        viewModel.messages.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));
        viewModel.pagedMessages.observe(getViewLifecycleOwner(), new EventDispatcher(this, empty, messagesLoading));

        final View composer = view.findViewById(R.id.composer);

        final EditText bodyInput = composer.findViewById(R.id.input);
        final MaterialButton emoji = composer.findViewById(R.id.emoji);

        // The popup is built from the fragment's root view and attached to bodyInput; both the
        // shown listener and the dismiss listener are given the emoji button.
        final EmojiPopup.Builder popupBuilder = EmojiPopup.Builder.fromRootView(view);
        popupBuilder.setOnEmojiPopupShownListener(new EventRouter(this, emoji));
        popupBuilder.setOnEmojiPopupDismissListener(new ViewStateBinder(this, emoji));
        emojiPopup = popupBuilder.build(bodyInput);

        emoji.setOnClickListener(new MessagesClickListener(this, 2));
        // The emoji button, the sticker button and autocomplete are each switched on or off by a
        // boolean resource.
        emoji.setVisibility(getResources().getBoolean(R.bool.emoji_keyboard_enabled) ? View.VISIBLE : View.GONE);

        final View sticker = composer.findViewById(R.id.sticker);
        sticker.setOnClickListener(new MessagesClickListener(this, 3));
        sticker.setVisibility(getResources().getBoolean(R.bool.stickers_enabled) ? View.VISIBLE : View.GONE);

        // Submit is given the EditText itself, so the text is read at tap time.
        composer.findViewById(R.id.submit).setOnClickListener(new ActionClickListener(this, bodyInput));

        MentionLinker.link(bodyInput, "", null);

        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            MentionAutocomplete.enableHashtagMentions(requireContext(), bodyInput);
            MentionAutocomplete.enableUserMentions(requireContext(), bodyInput);
        }
    }

    public final void confirmBlockToggle() {
        // Does nothing until loadThread has posted a thread. The question shown follows
        // thread.user.blocking, and only the positive button goes on to DialogClickHandler.
        final com.rendarix.janu_status.data.models.Thread thread = viewModel.thread.getValue();

        if (thread == null)
            return;

        final com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(thread.user.blocking ? R.string.confirmation_unblock_user : R.string.confirmation_block_user);
        builder.setNegativeButton(R.string.cancel_button, DismissCancelListener.INSTANCE)
                .setPositiveButton(R.string.yes_button, new DialogClickHandler(this))
                .show();
    }

    public final void loadThread() {
        // postValue can be called from any thread, but the value is applied on a later main-thread
        // pass, so a getValue right afterwards may still return the old state.
        viewModel.loadState.postValue(LoadState.LOADING);

        MainApplication.services.get(ApiService.class).getThread(threadId)
                .enqueue(new retrofit2.Callback<Wrappers.Single<com.rendarix.janu_status.data.models.Thread>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Single<com.rendarix.janu_status.data.models.Thread>> call,
                    Response<Wrappers.Single<com.rendarix.janu_status.data.models.Thread>> response) {
                // A non-successful response and a failed call both end in ERROR, which the next
                // onResume turns into another attempt. The thread value is posted before LOADED.
                if (response != null && response.isSuccessful()) {
                    viewModel.thread.postValue(response.body().data);
                    viewModel.loadState.postValue(LoadState.LOADED);
                } else {
                    viewModel.loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Single<com.rendarix.janu_status.data.models.Thread>> call, Throwable throwable) {
                viewModel.loadState.postValue(LoadState.ERROR);
            }
        });
    }

    public final void sendMessage(CharSequence body) {
        MainApplication.services.get(ApiService.class).sendMessage(threadId, body.toString()).enqueue(new retrofit2.Callback<Wrappers.Single<Message>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Single<Message>> call, Response<Wrappers.Single<Message>> response) {
                // On success, the current data source is invalidated so the list reloads with the
                // new message, and threadsStale is set. A 403 instead calls loadThread, which
                // refreshes the thread and its load state; any other response is ignored.
                if (response != null) {
                    if (response.isSuccessful()) {
                        final MessageDataSource dataSource = viewModel.dataSourceFactory.sourceLiveData.getValue();

                        if (dataSource != null) {
                            dataSource.invalidate();
                        }

                        activityViewModel.threadsStale = true;
                    } else if (response.code() == 403) {
                        loadThread();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Single<Message>> call, Throwable throwable) {
                // The message was not sent: the user is told, while the screen is still there.
                if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView usernameView, bodyView, whenView;
        public ImageView verifiedView;
        public SimpleDraweeView photoView, stickerView;
        public View deleteButton;

        public MessageViewHolder(@NonNull View view) {
            super(view);

            usernameView = view.findViewById(R.id.username);
            verifiedView = view.findViewById(R.id.verified);
            photoView = view.findViewById(R.id.photo);
            bodyView = view.findViewById(R.id.text);
            stickerView = view.findViewById(R.id.sticker);
            whenView = view.findViewById(R.id.when);
            deleteButton = view.findViewById(R.id.delete);
        }
    }

    public class MessagesAdapter extends PagedListAdapter {

        public final MessagesFragment fragment;

        public MessagesAdapter() {
            // The diff callback lets PagedListAdapter tell which message rows changed between
            // successive paged lists.
            super(new KeyedDiffCallback<>(MessageKeyMapper.INSTANCE));
            this.fragment = MessagesFragment.this;
        }

        @Override
        public int getItemViewType(int position) {
            final Message message = (Message) getItem(position);
            // The viewer's own messages get type 101 and all others get 100. onCreateViewHolder
            // inflates item_message_in for 100 and item_message_out for anything else, so holders
            // are recycled only among rows of the same type.
            return message.user.me ? 101 : 100;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            final MessageViewHolder holder = (MessageViewHolder) viewHolder;
            final Message message = (Message) getItem(position);

            // user
            if (message.user.me) {
                // Own rows wire only the delete button, while photo, name and badge are bound only
                // for other users' rows; each holder type only ever sees its own branch.
                holder.deleteButton.setOnClickListener(new MessageClickListener(this, message, 0));
            } else {
                if (TextUtils.isEmpty(message.user.photo)) {
                    holder.photoView.setActualImageResource(R.drawable.photo_placeholder);
                } else {
                    holder.photoView.setImageURI(message.user.photo);
                }

                // Each listener is built with this row's message; the MessageClickListener index
                // is 0 for delete and 1 for the username tap.
                holder.photoView.setOnClickListener(new ActionClickListener(this, message));

                TextBuilder.appendAndSet(StringBuilders.startingWith('@'), message.user.username, holder.usernameView);
                holder.usernameView.setOnClickListener(new MessageClickListener(this, message, 1));
                holder.verifiedView.setVisibility(message.user.verified ? View.VISIBLE : View.GONE);
            }

            // body or sticker?
            if (message.sticker != null) {
                // Both views are set in each branch because a recycled holder may last have shown
                // the other kind of message.
                holder.bodyView.setVisibility(View.GONE);
                holder.stickerView.setVisibility(View.VISIBLE);
                holder.stickerView.setImageURI(message.sticker.image);
            } else {
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.stickerView.setVisibility(View.GONE);
                // This fragment is passed as the listener, so taps on links in the body arrive in
                // onHashtagClicked, onMentionClicked and onUrlClicked.
                MentionLinker.link(holder.bodyView, message.body, MessagesFragment.this);
            }

            // The time is shown relative to now; the true argument is DateUtils' withPreposition
            // flag.
            holder.whenView.setText(DateUtils.getRelativeTimeSpanString(requireContext(), message.createdAt.getTime(), true));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater
                    .from(requireContext()).inflate(viewType == 100 ? R.layout.item_message_in : R.layout.item_message_out, parent, false));
        }
    }

    public static class MessagesViewModel extends ViewModel {

        /**
         * Starting at IDLE makes the first onResume request the thread.
         */
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
        public final MutableLiveData<com.rendarix.janu_status.data.models.Thread> thread = new MutableLiveData<>();
        /** The same thread LiveData, under the name the block dialog reads. */
        public final MutableLiveData<com.rendarix.janu_status.data.models.Thread> threadLiveData = thread;
        public final MessageDataSource.MessageSourceFactory dataSourceFactory;
        public final LiveData<PagedList<Message>> messages;
        public final LiveData<LoadState> pagedMessages;

        public MessagesViewModel(int threadId) {
            final PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            dataSourceFactory = new MessageDataSource.MessageSourceFactory(threadId);
            // switchMap moves to each source the factory publishes, so the state always belongs to
            // the source in use, including after every invalidate.
            pagedMessages = Transformations.switchMap(dataSourceFactory.sourceLiveData, SourceStateMapper.INSTANCE);

            // Built on the same factory, so an invalidate refreshes both this list and
            // pagedMessages.
            messages = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }

        public static class MessagesViewModelFactory implements ViewModelProvider.Factory {

            public final int threadId;

            public MessagesViewModelFactory(int threadId) {
                this.threadId = threadId;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> cls) {
                // Ignores the requested class and always returns a MessagesViewModel for the
                // stored thread id.
                return (T) new MessagesViewModel(threadId);
            }
        }
    }

    /**
     * Fallback thread id used when the "thread" argument is missing.
     */
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_VALUE = 0;
}
