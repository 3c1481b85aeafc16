package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickHandler;
import app.listeners.LiveStreamCallback;
import app.listeners.MultiActionClickListener;
import app.listeners.ScrollToTopObserver;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import java.util.ArrayList;
import java.util.List;

/**
 * A live stream's screen without its video service: the stream (extra "live_stream") and its
 * owner, the feed of who joined, left or commented (newest on top), the comment box (signed-in
 * users, extra "user"), and the close button, which ends the stream for its owner. The owner's
 * stream is kept alive on the server while the screen is open.
 */
public abstract class BaseLiveStreamActivity extends AppCompatActivity {

    /** How often the owner tells the server the stream is still on. */
    public static final long KEEP_ALIVE_MILLIS = 60000L;

    public LiveStreamViewModel viewModel;
    /** The feed's entries; data is the same list holder. */
    public final Entries model = new Entries();
    public final Entries data = model;
    public LiveStreamUsers adapter;
    public User user;
    public final Handler handler = new Handler();

    public final Runnable keepAlive = new Runnable() {
        @Override
        public void run() {
            final LiveStream stream = viewModel.liveStream.getValue();
            MainApplication.services.get(ApiService.class).patchLiveStream(stream.id)
                    .enqueue(new LiveStreamCallback(BaseLiveStreamActivity.this));
            handler.postDelayed(this, KEEP_ALIVE_MILLIS);
        }
    };

    public static class LiveStreamViewModel extends ViewModel {
        /** The stream shown, with its owner. */
        public final MutableLiveData<LiveStream> liveStream = new MutableLiveData<>();
    }

    public static class Entries {
        public final List<LiveStreamUserEntry> entries = new ArrayList<>();
        public final List<LiveStreamUserEntry> items = entries;
    }

    /** A line of the feed: a user and what happened (joined, left, or the comment). */
    public static class LiveStreamUserEntry {
        public final User user;
        public final String text;

        public LiveStreamUserEntry(User user, String text) {
            this.user = user;
            this.text = text;
        }
    }

    public static class LiveUser extends LiveStreamUserEntry {
        public LiveUser(User user, String text) {
            super(user, text);
        }
    }

    /** Gets a user that loadUser fetched. */
    public interface LiveStreamUserCallback {
        default void onUserChanged(User user) {
            prependUser(user);
        }

        default void prependUser(User user) {
        }
    }

    public static class LiveStreamUsers extends RecyclerView.Adapter<EntryHolder> {
        public final BaseLiveStreamActivity activity;

        public LiveStreamUsers(BaseLiveStreamActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return activity.model.entries.size();
        }

        @NonNull
        @Override
        public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EntryHolder(LayoutInflater.from(activity).inflate(R.layout.item_live_stream_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
            final LiveStreamUserEntry entry = activity.model.entries.get(position);
            if (TextUtils.isEmpty(entry.user.photo)) {
                holder.photo.setActualImageResource(R.drawable.photo_placeholder);
            } else {
                holder.photo.setImageURI(entry.user.photo);
            }
            holder.username.setText(entry.user.username);
            holder.text.setText(entry.text);
            holder.itemView.setOnClickListener(new ActionClickListener(this, entry));
        }
    }

    public static class EntryHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView photo;
        public final TextView username;
        public final TextView text;

        public EntryHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
            username = view.findViewById(R.id.username);
            text = view.findViewById(R.id.text);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_stream);

        viewModel = new ViewModelProvider(this).get(LiveStreamViewModel.class);
        final LiveStream stream = getIntent().getParcelableExtra("live_stream");
        viewModel.liveStream.setValue(stream);
        user = getIntent().getParcelableExtra("user");

        final SimpleDraweeView photo = findViewById(R.id.photo);
        if (!TextUtils.isEmpty(stream.user.photo)) {
            photo.setImageURI(stream.user.photo);
        }
        final TextView username = findViewById(R.id.username);
        username.setText(stream.user.username);
        username.setOnClickListener(new ActionClickListener(this, stream));
        findViewById(R.id.close).setOnClickListener(new MultiActionClickListener(this, user, stream));

        adapter = new LiveStreamUsers(this);
        final RecyclerView entries = findViewById(R.id.entries);
        entries.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new ScrollToTopObserver(this, entries));

        final EditText comment = findViewById(R.id.comment);
        findViewById(R.id.send).setOnClickListener(new MultiActionClickListener(this, user, comment));

        setBusy(false);
        if (isOwner()) {
            handler.postDelayed(keepAlive, KEEP_ALIVE_MILLIS);
        }
    }

    /** Whether the signed-in user is the stream's owner. */
    public final boolean isOwner() {
        return user != null && viewModel.liveStream.getValue().user.id == user.id;
    }

    /** True once the stream's video is on screen; until then a waiting note shows. */
    public void setBusy(boolean busy) {
        findViewById(R.id.waiting).setVisibility(busy ? View.GONE : View.VISIBLE);
    }

    /** The owner's close: asks, then ends the stream on the server (DialogClickHandler kind 0). */
    public final void endStream() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirmation_end_live_stream)
                .setNegativeButton(R.string.cancel_button, null)
                .setPositiveButton(R.string.yes_button, new DialogClickHandler(this))
                .show();
    }

    /** Sends a comment to everyone watching, and shows it in the feed. */
    public void sendComment(String text) {
        model.entries.add(0, new LiveUser(user, text));
        adapter.notifyItemInserted(0);
    }

    /** Fetches a user by id and hands it to the callback (on the main thread). */
    public final void loadUser(int id, LiveStreamUserCallback callback) {
        MainApplication.services.get(ApiService.class).getUser(id).enqueue(new retrofit2.Callback<Wrappers.Single<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Single<User>> call, retrofit2.Response<Wrappers.Single<User>> response) {
                if (response.isSuccessful() && response.body() != null && !isDestroyed()) {
                    callback.onUserChanged(response.body().data);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Single<User>> call, Throwable t) {
            }
        });
    }

    public final void fetchUserInfo(int id, LiveStreamUserCallback callback) {
        loadUser(id, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
