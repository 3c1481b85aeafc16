/*
 * Bundles many small callbacks into one class. Each constructor stores a kind code and two
 * captured objects. The callback method a library later calls reads that kind to decide how to
 * cast first and second and what to do with them. Some methods have no kind switch: prependUser,
 * onComplete, onSuccess and the emoji callbacks always cast their captured values one fixed way,
 * so they assume the constructor that matches them. In the switching methods, any kind without its
 * own case falls to the default branch. An instance must therefore be passed only where its kind
 * is expected, or a ClassCastException follows.
 */
package app.runner;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.activities.EmailLoginActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PhoneLoginActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.dbs.ClientDatabase;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.CommentsFragment;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.fragments.ProfileFragment;
import com.rendarix.janu_status.fragments.PlayerFragment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;

public final class EventRouter implements androidx.arch.core.util.Function, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function,
	com.google.android.exoplayer2.util.ListenerSet.Event,
	Observer,
	BaseLiveStreamActivity.LiveStreamUserCallback,
	com.google.android.gms.tasks.OnSuccessListener,
	com.google.android.gms.tasks.OnCompleteListener,
	com.vanniktech.emoji.listeners.OnEmojiPopupShownListener, com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
{
	/**
	 * Chooses the branch in apply, invoke and onChanged; it is set once by the constructor and
	 * never changes.
	 */
	public final int kind;
	/**
	 * What first and second hold depends on kind. Kinds 5 and 9 swap the usual order and keep
	 * their String in first.
	 */
	public final Object first;
	public final Object second;

	/**
	 * Kind 9 inserts the arriving user at the top of the live stream's list, tagged with the
	 * captured live id.
	 */
	@Override
	public void prependUser(final User user) {
		// The kind 9 constructor stores the activity in second and the id in first, the reverse of
		// most kinds.
		BaseLiveStreamActivity liveStreamActivity = (BaseLiveStreamActivity) this.second;
		String liveId = (String) this.first;
		String username = user.username;
		// The item is added before notifyItemInserted(0), so the adapter sees the new size when it
		// rebinds position 0.
		liveStreamActivity.data.items.add(0, new BaseLiveStreamActivity.LiveUser(user, liveId));
		liveStreamActivity.adapter.notifyItemInserted(0);
	}

	/**
	 * Serves both the Room-style Function and the event store's Function. Kind 0 runs a bound SQL
	 * statement and returns null. Any other kind answers whether the captured transport context
	 * has at least one stored event.
	 */
	@Override
	public Object apply(Object obj) {
		switch (this.kind) {
			case 0 -> {
				String sql = (String) this.first;
				// The array is handed straight to execSQL, so its values must match the
				// statement's ? placeholders in number and order.
				Object[] bindArgs = (Object[]) this.second;
				((androidx.sqlite.db.SupportSQLiteDatabase) obj).execSQL(sql, bindArgs);
				return null;
			}
			default -> {
				com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore eventStore = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) this.first;
				com.google.android.datatransport.runtime.TransportContext transportContext = (com.google.android.datatransport.runtime.TransportContext) this.second;
				SQLiteDatabase database = (SQLiteDatabase) obj;
				// A null id means the context has no row, so FALSE is returned at once and no
				// events query runs.
				Long contextId = eventStore.getTransportContextId(database, transportContext);
				// LIMIT 1 stops at the first matching event. tryWithCursor applies
				// CursorRegistry.ROW_EXISTS to the cursor, and its result is cast to Boolean.
				return contextId == null ? Boolean.FALSE
						: (Boolean) com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.tryWithCursor(eventStore.getDb()
						.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}),
						CursorRegistry.ROW_EXISTS);
			}
		}
	}

	/**
	 * Used as an ExoPlayer ListenerSet event. Each kind forwards its two captured values to a
	 * single method of the listener passed in.
	 */
	@Override
	public void invoke(Object obj) {
		switch (this.kind) {
			case 2 -> {
				// Passes the source's h field, together with the captured track selections, to
				// onTracksChanged.
				v8.y_2 source = (v8.y_2) this.first;
				com.google.android.exoplayer2.trackselection.TrackSelectionArray value = (com.google.android.exoplayer2.trackselection.TrackSelectionArray) this.second;
				((com.google.android.exoplayer2.Player.EventListener) obj).onTracksChanged(source.h, value);
			}
			case 3 -> {
				com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first;
				Metadata metadata = (Metadata) this.second;
				((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).onMetadata(eventTime, metadata);
			}
			case 4 -> {
				com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first;
				List list = (List) this.second;
				((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).onStaticMetadataChanged(eventTime, list);
			}
			case 5 -> {
				// For kind 5 the decoder name sits in first and the event time in second, because
				// the constructor swaps them.
				com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.second;
				String str = (String) this.first;
				((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).onVideoDecoderReleased(eventTime, str);
			}
			case 6 -> {
				com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first;
				com.google.android.exoplayer2.MediaMetadata format = (com.google.android.exoplayer2.MediaMetadata) this.second;
				((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).onMediaMetadataChanged(eventTime, format);
			}
			// Kind 7 lands here and reports a downstream format change.
			default -> {
				com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first;
				com.google.android.exoplayer2.source.MediaLoadData value = (com.google.android.exoplayer2.source.MediaLoadData) this.second;
				((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).onDownstreamFormatChanged(eventTime, value);
			}
		}
	}

	/**
	 * Used as a LiveData observer. The value's type depends on kind: Boolean, Integer, WorkInfo,
	 * User or LoadState.
	 */
	@Override
	public void onChanged(Object value) {
		switch (this.kind) {
			case 8 -> {
				EmailLoginActivity emailLoginActivity = (EmailLoginActivity) this.first;
				TextInputLayout nameInput = (TextInputLayout) this.second;
				Boolean loading = (Boolean) value;
				// The field is shown only while the view model asks for the code input and the
				// observed flag is false. For example, true and false gives VISIBLE, and true and
				// true gives GONE. Unboxing throws if either value is null.
				nameInput.setVisibility(emailLoginActivity.viewModel.showCodeInput.getValue().booleanValue() && !loading.booleanValue() ? View.VISIBLE : View.GONE);
				return;
			}
			case 10 -> {
				MainActivity mainActivity = (MainActivity) this.first;
				TextView textView = (TextView) this.second;
				Integer credits = (Integer) value;
				// Fills the count_credits string resource with the credit number, for example 5,
				// using the activity's locale.
				textView.setText(mainActivity.getString(R.string.count_credits, credits));
				return;
			}
			case 13 -> {
				PhoneLoginActivity phoneLoginActivity = (PhoneLoginActivity) this.first;
				TextInputLayout nameInput = (TextInputLayout) this.second;
				Boolean exists = (Boolean) value;
				nameInput.setVisibility(phoneLoginActivity.viewModel.showCodeInput.getValue().booleanValue() && !exists.booleanValue() ? View.VISIBLE : View.GONE);
				return;
			}
			case 14 -> {
				RecorderActivity recorderActivity = (RecorderActivity) this.first;
				File file = (File) this.second;
				androidx.work.WorkInfo workInfo = (androidx.work.WorkInfo) value;
				androidx.work.WorkInfo.State state = workInfo.getState();
				// On CANCELLED or FAILED this branch only dismisses the HUD. On SUCCEEDED it hands
				// the file's absolute path to onFileReady instead.
				if (state == androidx.work.WorkInfo.State.CANCELLED || state == androidx.work.WorkInfo.State.FAILED) {
					recorderActivity.progressHud.dismiss();
				}
				if (workInfo.getState() == androidx.work.WorkInfo.State.SUCCEEDED) {
					recorderActivity.onFileReady(file.getAbsolutePath());
				}
				return;
			}
			case 16 -> {
				View view = (View) this.first;
				SimpleDraweeView avatar = (SimpleDraweeView) this.second;
				User user = (User) value;
				TextView usernameView = view.findViewById(R.id.username);
				// The avatar and name are set only for a non-null user with a non-empty photo. The
				// go_live button below is shown in every case, even when the user is null.
				if (user != null && !TextUtils.isEmpty(user.photo)) {
					avatar.setImageURI(user.photo);
					usernameView.setText(user.username);
				}
				view.findViewById(R.id.go_live).setVisibility(View.VISIBLE);
				return;
			}
			case 17 -> {
				View loadingView = (View) this.first;
				View contentView = (View) this.second;
				LoadState loadState = (LoadState) value;
				// Exactly one view is visible for LOADING or LOADED. Any other state, such as
				// ERROR, hides both.
				loadingView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
				contentView.setVisibility(loadState == LoadState.LOADED ? View.VISIBLE : View.GONE);
				return;
			}
			case 19 -> {
				PlayerFragment playerFragment = (PlayerFragment) this.first;
				com.kaopiz.kprogresshud.KProgressHUD progressHud = (com.kaopiz.kprogresshud.KProgressHUD) this.second;
				androidx.work.WorkInfo workInfo = (androidx.work.WorkInfo) value;
				androidx.work.WorkInfo.State state = workInfo.getState();
				// All three finished states dismiss the HUD. ENQUEUED, RUNNING and BLOCKED leave
				// it shown, and only SUCCEEDED adds the toast.
				if (state == androidx.work.WorkInfo.State.CANCELLED || state == androidx.work.WorkInfo.State.FAILED
						|| state == androidx.work.WorkInfo.State.SUCCEEDED) {
					progressHud.dismiss();
				}
				if (workInfo.getState() == androidx.work.WorkInfo.State.SUCCEEDED) {
					Toast.makeText(playerFragment.requireContext(), R.string.message_clip_downloaded, Toast.LENGTH_SHORT).show();
				}
				return;
			}
			case 20 -> {
				SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.first;
				View loadingView = (View) this.second;
				LoadState loadState = (LoadState) value;
				loadState.name();
				// Stops the pull-to-refresh spinner as soon as loading ends, whatever the outcome.
				// The separate loading view follows LOADING only.
				if (loadState != LoadState.LOADING) {
					swipeRefreshLayout.setRefreshing(false);
				}
				loadingView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
				return;
			}
			// Kind 21 lands here. It shows a connection error toast on ERROR, and its loading view
			// follows LOADING.
			default -> {
				ProfileFragment profileFragment = (ProfileFragment) this.first;
				View loadingView = (View) this.second;
				LoadState loadState = (LoadState) value;
				if (loadState == LoadState.ERROR) {
					Toast.makeText(profileFragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
				}
				loadingView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
				return;
			}
		}
	}

	/**
	 * Kind 12 clears the local session. The task's outcome is never read, so the cleanup runs
	 * whether the task succeeded or failed.
	 */
	@Override
	public void onComplete(Task task) {
		MainActivity mainActivity = (MainActivity) this.first;
		com.kaopiz.kprogresshud.KProgressHUD progressHud = (com.kaopiz.kprogresshud.KProgressHUD) this.second;
		// Dismisses the HUD only if it is still showing.
		if (progressHud.isShowing()) {
			progressHud.dismiss();
		}
		// Each stored preference key is removed one by one. A key that is not listed here survives
		// the sign-out.
		com.pixplicity.easyprefs.library.Prefs.remove("clip_seen_until");
		com.pixplicity.easyprefs.library.Prefs.remove("device_id");
		com.pixplicity.easyprefs.library.Prefs.remove("fcm_token_synced_at");
		com.pixplicity.easyprefs.library.Prefs.remove("launch_count");
		com.pixplicity.easyprefs.library.Prefs.remove("preferred_languages");
		com.pixplicity.easyprefs.library.Prefs.remove("promotions_seen_until");
		com.pixplicity.easyprefs.library.Prefs.remove("server_token");
		// Deletes every draft through the shared ClientDatabase service, on whatever thread
		// delivers this callback.
		MainApplication.services.get(ClientDatabase.class).draftDao().deleteAll();
		// Also empties the in-memory liked and following sets, so no old state is reused after the
		// session is dropped.
		Clip.LIKED.clear();
		User.FOLLOWING.clear();
		// Runs last, once the stored and in-memory data above are gone.
		mainActivity.applySession(null, null);
	}

	/**
	 * Kind 11 launches the in-app review flow on the activity with the ReviewInfo returned by the
	 * request. The flow's own task is not kept.
	 */
	@Override
	public void onSuccess(Object result) {
		final MainActivity mainActivity = (MainActivity) this.first;
		ReviewManager reviewManager = (ReviewManager) this.second;
		ReviewInfo reviewInfo = (ReviewInfo) result;
		reviewManager.launchReviewFlow(mainActivity, reviewInfo);
	}

	/** Kind 18 (messages): while the emoji popup is open, the emoji button shows the keyboard icon. */
	@Override
	public void onEmojiPopupShown() {
		((MaterialButton) this.second).setIconResource(R.drawable.ic_keyboard);
	}

	/** Kind 15 (comments): once the emoji popup closes, the button shows the emoji icon again. */
	@Override
	public void onEmojiPopupDismiss() {
		((MaterialButton) this.second).setIconResource(R.drawable.ic_emoji);
	}

	/**
	 * Java picks an overload by the arguments' static types. Two plain Views give kind 17, a
	 * second argument typed SimpleDraweeView gives kind 16, and a first argument typed
	 * SwipeRefreshLayout gives kind 20.
	 */
	public EventRouter(View first, View second) {
		this.kind = 17;
		this.first = first;
		this.second = second;
	}

	public EventRouter(View view, SimpleDraweeView simpleDraweeView) {
		this.kind = 16;
		this.first = view;
		this.second = simpleDraweeView;
	}

	public EventRouter(SwipeRefreshLayout swipeRefreshLayout, View view) {
		this.kind = 20;
		this.first = swipeRefreshLayout;
		this.second = view;
	}

	public EventRouter(EmailLoginActivity emailLoginActivity, TextInputLayout textInputLayout) {
		this.kind = 8;
		this.first = emailLoginActivity;
		this.second = textInputLayout;
	}

	public EventRouter(MainActivity mainActivity, TextView textView) {
		this.kind = 10;
		this.first = mainActivity;
		this.second = textView;
	}

	/**
	 * Kind 12 is read by onComplete.
	 */
	public EventRouter(MainActivity mainActivity, com.kaopiz.kprogresshud.KProgressHUD progressHud) {
		this.kind = 12;
		this.first = mainActivity;
		this.second = progressHud;
	}

	public EventRouter(MainActivity mainActivity, ReviewManager reviewManager) {
		this.kind = 11;
		this.first = mainActivity;
		this.second = reviewManager;
	}

	public EventRouter(RecorderActivity recorderActivity, File file) {
		this.kind = 14;
		this.first = recorderActivity;
		this.second = file;
	}

	/**
	 * The argument order is swapped: the String goes to first and the activity to second, as
	 * prependUser expects.
	 */
	public EventRouter(BaseLiveStreamActivity liveStreamActivity, String str) {
		this.kind = 9;
		this.second = liveStreamActivity;
		this.first = str;
	}

	public EventRouter(PhoneLoginActivity phoneLoginActivity, TextInputLayout textInputLayout) {
		this.kind = 13;
		this.first = phoneLoginActivity;
		this.second = textInputLayout;
	}

	/**
	 * Kind 15's button is changed by onEmojiPopupDismiss, and kind 18's by onEmojiPopupShown.
	 */
	public EventRouter(CommentsFragment commentsFragment, MaterialButton materialButton) {
		this.kind = 15;
		this.first = commentsFragment;
		this.second = materialButton;
	}

	public EventRouter(MessagesFragment messagesFragment, MaterialButton materialButton) {
		this.kind = 18;
		this.first = messagesFragment;
		this.second = materialButton;
	}

	public EventRouter(ProfileFragment profileFragment, View view) {
		this.kind = 21;
		this.first = profileFragment;
		this.second = view;
	}

	public EventRouter(PlayerFragment playerFragment, com.kaopiz.kprogresshud.KProgressHUD progressHud) {
		this.kind = 19;
		this.first = playerFragment;
		this.second = progressHud;
	}

	public EventRouter(v8.y_2 source, com.google.android.exoplayer2.trackselection.TrackSelectionArray value) {
		this.kind = 2;
		this.first = source;
		this.second = value;
	}

	public EventRouter(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.MediaMetadata format) {
		this.kind = 6;
		this.first = eventTime;
		this.second = format;
	}

	public EventRouter(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime, Metadata metadata) {
		this.kind = 3;
		this.first = eventTime;
		this.second = metadata;
	}

	/**
	 * As with kind 9, the String goes to first and the event time to second.
	 */
	public EventRouter(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime, String str) {
		this.kind = 5;
		this.second = eventTime;
		this.first = str;
	}

	public EventRouter(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime, List list) {
		this.kind = 4;
		this.first = eventTime;
		this.second = list;
	}

	public EventRouter(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.source.MediaLoadData value) {
		this.kind = 7;
		this.first = eventTime;
		this.second = value;
	}
}
