/*
 * Bundles fifteen separate callbacks into one class. The constructor that builds an instance fixes
 * its kind, which decides the branch of onChanged or attachCompleter that runs, and the four
 * Object fields hold that branch's captured arguments. Kinds 0 to 12 act as LiveData observers
 * that toggle login inputs, list placeholders, progress indicators and an ad slot from a Boolean,
 * LoadState or WorkInfo value. Kind 13 fits an audio track to a video's length and transcodes both
 * into one file. Kind 14 builds a logo-plus-username bitmap and burns it into a video, and in both
 * cases the listener handed the completer finishes the future.
 */
package app.listeners;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Data;
import androidx.work.WorkInfo;

import com.daasuu.mp4compose.VideoFormatMimeType;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.EmailLoginActivity;
import com.rendarix.janu_status.activities.PhoneLoginActivity;
import com.rendarix.janu_status.activities.SongPickerActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.fragments.ClipGridFragment;
import com.rendarix.janu_status.fragments.NewsFragment;
import com.rendarix.janu_status.fragments.NotificationsFragment;
import com.rendarix.janu_status.fragments.ThreadsFragment;
import com.rendarix.janu_status.workers.MergeAudioVideoWorker2;
import com.rendarix.janu_status.workers.WatermarkWorker;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.ui.ClipGridFragment2;
import app.ui.GiftsFragment;
import app.ui.NativeAdFragment;
import app.ui.RedemptionsFragment;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.common.TrackType;
import app.util.MediaUtils;
import callbacks.MergeListener;
import callbacks.WatermarkListener;
import com.otaliastudios.transcoder.source.ClipDataSource;
import com.otaliastudios.transcoder.source.DefaultDataSource;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.source.BlankAudioDataSource;
import com.otaliastudios.transcoder.source.FilePathDataSource;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.resize.MultiResizer;
import com.daasuu.mp4compose.filter.GlWatermarkFilter;
import com.daasuu.mp4compose.composer.Mp4Composer;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CallbackDispatcher implements Observer<Object>, CallbackToFutureAdapter.Resolver {
  // selects which of the wrapped callbacks this instance performs
  public final int kind;
  /**
   * The object whose view model, methods or context a branch uses; each constructor stores its own
   * caller here and the matching branch casts it back to that exact type.
   */
  public final Object owner;
  /**
   * Meaning depends on kind: the email or phone input, the SwipeRefreshLayout, the KProgressHUD,
   * the ad loading view, or the source video File.
   */
  public final Object target;
  /**
   * Meaning depends on kind: the code input, the progress view, the Song, the ad container, the
   * audio path String, or the watermark output File.
   */
  public final Object payload;
  /**
   * Meaning depends on kind: the submit button, the empty-state view, the input File, the ad
   * failure view, the merge output File, or the username String.
   */
  public final Object extra;

  public CallbackDispatcher(EmailLoginActivity owner, TextInputLayout target, TextInputLayout payload, View extra) {
    this.kind = 0;
    this.owner = owner;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  /**
   * The empty view comes before the progress view in the parameters and lands in extra, which
   * onChanged reads as the empty view, so callers must pass them in this order.
   */
  public CallbackDispatcher(SongPickerActivity owner, SwipeRefreshLayout target, View extra, View payload) {
    this.kind = 2;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  /**
   * Pairs with a WorkInfo observer: case 3 dismisses the HUD on a terminal state and opens a
   * preview of the file only on success.
   */
  public CallbackDispatcher(SongPickerActivity owner, KProgressHUD target, Song payload, File extra) {
    this.kind = 3;
    this.owner = owner;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  public CallbackDispatcher(PhoneLoginActivity owner, TextInputLayout target, TextInputLayout payload, View extra) {
    this.kind = 1;
    this.owner = owner;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  /**
   * Same field layout as the SongPickerActivity list constructor: extra is the empty view and
   * payload the progress view.
   */
  public CallbackDispatcher(ClipGridFragment owner, SwipeRefreshLayout target, View extra, View payload) {
    this.kind = 4;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  public CallbackDispatcher(ClipGridFragment owner, KProgressHUD target, Song payload, File extra) {
    this.kind = 5;
    this.owner = owner;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  public CallbackDispatcher(NewsFragment owner, SwipeRefreshLayout target, View extra, View payload) {
    this.kind = 9;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  public CallbackDispatcher(NotificationsFragment owner, SwipeRefreshLayout target, View extra, View payload) {
    this.kind = 10;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  public CallbackDispatcher(ThreadsFragment owner, SwipeRefreshLayout target, View extra, View payload) {
    this.kind = 12;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  /**
   * Used only as a Resolver: case 13 of attachCompleter merges the audio at payload into the video
   * at target and writes to extra.
   */
  public CallbackDispatcher(MergeAudioVideoWorker2 owner, File target, String payload, File extra) {
    this.kind = 13;
    this.owner = owner;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  /**
   * Used only as a Resolver; any kind other than 13 reaches attachCompleter's default branch,
   * which is this watermark path.
   */
  public CallbackDispatcher(WatermarkWorker owner, File target, File payload, String extra) {
    this.kind = 14;
    this.owner = owner;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  public CallbackDispatcher(RedemptionsFragment owner, SwipeRefreshLayout target, View extra, View payload) {
    this.kind = 11;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  public CallbackDispatcher(GiftsFragment owner, SwipeRefreshLayout target, View extra, View payload) {
    this.kind = 7;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  /**
   * Here extra is the failure view, target the loading view and payload the view that holds
   * R.id.container, matching the casts in case 8.
   */
  public CallbackDispatcher(NativeAdFragment owner, View extra, View target, View payload) {
    this.kind = 8;
    this.owner = owner;
    this.extra = extra;
    this.target = target;
    this.payload = payload;
  }

  public CallbackDispatcher(ClipGridFragment2 owner, SwipeRefreshLayout target, View extra, View payload) {
    this.kind = 6;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
    this.payload = payload;
  }

  /**
   * Kinds 13 and 14 have no case here and fall into the ThreadsFragment default, whose cast of
   * owner throws ClassCastException, so those instances must only be used through attachCompleter.
   */
  @Override
  public void onChanged(Object object) {
    switch (kind) {
      case 0: {
        EmailLoginActivity me = (EmailLoginActivity)owner;
        TextInputLayout emailInput = (TextInputLayout)target;
        TextInputLayout codeInput = (TextInputLayout)payload;
        View button = (View)extra;

        // Unboxing makes a null value here, or a null inputLocked, throw NullPointerException. If
        // the email is valid and input is unlocked, both inputs show. If it is valid and locked,
        // the email field hides and the code field stays. If it is invalid, both hide and the
        // button is disabled.
        Boolean isValidEmail = (Boolean)object;
        Boolean inputLocked = me.viewModel.inputLocked.getValue();
        boolean showEmailInput = isValidEmail && !inputLocked;
        emailInput.setVisibility(showEmailInput ? View.VISIBLE : View.GONE);
        codeInput.setVisibility(isValidEmail ? View.VISIBLE : View.GONE);
        if (isValidEmail) {
          codeInput.requestFocus();
        }
        button.setEnabled(isValidEmail);
      }
      break;

      case 1: {
        PhoneLoginActivity me = (PhoneLoginActivity)owner;
        TextInputLayout phoneInput = (TextInputLayout)target;
        TextInputLayout codeInput = (TextInputLayout)payload;
        View button = (View)extra;

        // Same rules as case 0 for the phone flow: isValidPhone true with inputLocked true leaves
        // only the code field visible, focuses it and enables the button.
        Boolean isValidPhone = (Boolean)object;
        Boolean inputLocked = me.viewModel.inputLocked.getValue();
        boolean showPhoneInput = isValidPhone && !inputLocked;
        phoneInput.setVisibility(showPhoneInput ? View.VISIBLE : View.GONE);
        codeInput.setVisibility(isValidPhone ? View.VISIBLE : View.GONE);
        if (isValidPhone) {
          codeInput.requestFocus();
        }
        button.setEnabled(isValidPhone);
      }
      break;

      case 2: {
        SongPickerActivity me = (SongPickerActivity)owner;
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)target;
        View empty = (View)extra;
        View progress = (View)payload;

        // Refreshing stops on any non-LOADING state, errors included. The empty view shows only
        // once loading is over and the songs list is null or empty. So LOADED with zero songs
        // shows it, LOADING hides it whatever the list holds, and the progress view is visible
        // only during LOADING.
        LoadState loadState = (LoadState)object;
        if (loadState != LoadState.LOADING) {
          swipeLayout.setRefreshing(false);
        }

        List list = me.viewModel.songs.getValue();
        empty.setVisibility(loadState == LoadState.LOADING ? View.GONE :
            (list == null || list.isEmpty() ? View.VISIBLE : View.GONE));
        progress.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
      }
      break;

      case 3: {
        SongPickerActivity me = (SongPickerActivity)owner;
        KProgressHUD progress = (KProgressHUD)target;
        Song song = (Song)payload;
        File inputFile = (File)extra;

        // The HUD closes on any of the three terminal states, so a failed or cancelled job still
        // clears it, while ENQUEUED, RUNNING or BLOCKED updates leave it up. Only SUCCEEDED opens
        // the preview sheet, built from the song and a file Uri of the input file.
        WorkInfo workInfo = (WorkInfo)object;
        WorkInfo.State state = workInfo.getState();
        boolean isFinished = state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.FAILED ||
            state == WorkInfo.State.CANCELLED;
        if (isFinished) {
          progress.dismiss();
        }

        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
          me.setupPreviewSheet(song, Uri.fromFile(inputFile));
        }
      }
      break;

      case 4: {
        ClipGridFragment me = (ClipGridFragment)owner;
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)target;
        View empty = (View)extra;
        View progress = (View)payload;

        // Same placeholder logic as case 2, checked against the clips list of this fragment's view
        // model.
        LoadState loadState = (LoadState)object;
        if (loadState != LoadState.LOADING) {
          swipeLayout.setRefreshing(false);
        }

        List list = me.viewModel.clips.getValue();
        empty.setVisibility(loadState == LoadState.LOADING ? View.GONE :
            (list == null || list.isEmpty() ? View.VISIBLE : View.GONE));
        progress.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
      }
      break;

      case 5: {
        ClipGridFragment me = (ClipGridFragment)owner;
        KProgressHUD progress = (KProgressHUD)target;
        Song song = (Song)payload;
        File inputFile = (File)extra;

        // As in case 3 the HUD closes on any terminal state, but success here opens the recorder
        // with the song and the input file itself rather than a preview.
        WorkInfo workInfo = (WorkInfo)object;
        WorkInfo.State state = workInfo.getState();
        boolean isFinished = state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.FAILED ||
            state == WorkInfo.State.CANCELLED;
        if (isFinished) {
          progress.dismiss();
        }

        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
          me.openRecorder(song, inputFile);
        }
      }
      break;

      case 6: {
        ClipGridFragment2 me = (ClipGridFragment2)owner;
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)target;
        View empty = (View)extra;
        View progress = (View)payload;

        // Same placeholder logic as case 2, against ClipGridFragment2's clips list.
        LoadState loadState = (LoadState)object;
        if (loadState != LoadState.LOADING) {
          swipeLayout.setRefreshing(false);
        }

        List list = me.viewModel.clips.getValue();
        empty.setVisibility(loadState == LoadState.LOADING ? View.GONE :
            (list == null || list.isEmpty() ? View.VISIBLE : View.GONE));
        progress.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
      }
      break;

      case 7: {
        GiftsFragment me = (GiftsFragment)owner;
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)target;
        View empty = (View)extra;
        View progress = (View)payload;

        // Same placeholder logic as case 2, against the gifts list.
        LoadState loadState = (LoadState)object;
        if (loadState != LoadState.LOADING) {
          swipeLayout.setRefreshing(false);
        }

        List list = me.viewModel.gifts.getValue();
        empty.setVisibility(loadState == LoadState.LOADING ? View.GONE :
            (list == null || list.isEmpty() ? View.VISIBLE : View.GONE));
        progress.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
      }
      break;

      case 8: {
        NativeAdFragment me = (NativeAdFragment)owner;
        View adFailure = (View)extra;
        View adLoading = (View)target;
        View nativeAdContainer = (View)payload;

        // There is no swipe layout here. The failure and loading views each show only for their
        // own state, so LOADED hides both.
        LoadState loadAdState = (LoadState)object;
        adFailure.setVisibility(loadAdState == LoadState.ERROR ? View.VISIBLE : View.GONE);
        adLoading.setVisibility(loadAdState == LoadState.LOADING ? View.VISIBLE :
            View.GONE);

        if (loadAdState == LoadState.LOADED) {
          // The inflated ad view replaces whatever the container held, so a second LOADED update
          // does not stack ads; a null view from createView leaves the previous contents in place.
          final LayoutInflater inflater = LayoutInflater.from(me.requireContext());
          View appInstallAdView = me.ad.createView(inflater, null);
          if (appInstallAdView != null) {
            LinearLayout container = nativeAdContainer.findViewById(R.id.container);
            container.removeAllViews();
            container.addView(appInstallAdView);
          }
        }

        // After a failed ad load the owner's autoScrollTask is posted on its handler with a 1000
        // ms delay.
        if (loadAdState == LoadState.ERROR) {
          me.handler.postDelayed(me.autoScrollTask, 1000);
        }
      }
      break;

      case 9: {
        NewsFragment me = (NewsFragment)owner;
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)target;
        View empty = (View)extra;
        View progress = (View)payload;

        // Same placeholder logic as case 2, against the posts list.
        LoadState loadState = (LoadState)object;
        if (loadState != LoadState.LOADING) {
          swipeLayout.setRefreshing(false);
        }

        List list = me.viewModel.posts.getValue();
        empty.setVisibility(loadState == LoadState.LOADING ? View.GONE :
            (list == null || list.isEmpty() ? View.VISIBLE : View.GONE));
        progress.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
      }
      break;

      case 10: {
        NotificationsFragment me = (NotificationsFragment)owner;
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)target;
        View empty = (View)extra;
        View progress = (View)payload;

        // Same placeholder logic as case 2, against the notifications list.
        LoadState loadState = (LoadState)object;
        if (loadState != LoadState.LOADING) {
          swipeLayout.setRefreshing(false);
        }

        List list = me.viewModel.notifications.getValue();
        empty.setVisibility(loadState == LoadState.LOADING ? View.GONE :
            (list == null || list.isEmpty() ? View.VISIBLE : View.GONE));
        progress.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
      }
      break;

      case 11: {
        RedemptionsFragment me = (RedemptionsFragment)owner;
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)target;
        View empty = (View)extra;
        View progress = (View)payload;

        // Same placeholder logic as case 2, against the redemptions list.
        LoadState loadState = (LoadState)object;
        if (loadState != LoadState.LOADING) {
          swipeLayout.setRefreshing(false);
        }

        List list = me.viewModel.redemptions.getValue();
        empty.setVisibility(loadState == LoadState.LOADING ? View.GONE :
            (list == null || list.isEmpty() ? View.VISIBLE : View.GONE));
        progress.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
      }
      break;

      // Reached by kind 12 and by any kind without its own case, so the cast below assumes a
      // ThreadsFragment owner.
      default: {
        ThreadsFragment me = (ThreadsFragment)owner;
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)target;
        View empty = (View)extra;
        View progress = (View)payload;

        LoadState loadState = (LoadState)object;
        if (loadState != LoadState.LOADING) {
          swipeLayout.setRefreshing(false);
        }

        List list = me.viewModel.threads.getValue();
        empty.setVisibility(loadState == LoadState.LOADING ? View.GONE :
            (list == null || list.isEmpty() ? View.VISIBLE : View.GONE));
        progress.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
      }
      break;
    }
  }

  /**
   * Starts an encoding job and returns null as the resolver's tag. The future is completed later
   * by the listener that receives input, not by this method. Kind 13 merges audio, and every other
   * kind runs the watermark path, including the Observer kinds, whose owner casts there would
   * fail.
   */
  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer input) {
    switch (kind) {
      case 13: {
        MergeAudioVideoWorker2 me = (MergeAudioVideoWorker2)owner;
        File videoFile = (File)target;
        String audioPath = (String)payload;
        File outputFile = (File)extra;

        // Audio length is read from the source in microseconds and converted to milliseconds to
        // compare with the video duration, which the code treats as milliseconds. The cast
        // requires createMediaSource to return a DefaultDataSource; any other type throws
        // ClassCastException.
        DataSource audioSource = MediaUtils.createMediaSource(me.getApplicationContext(), audioPath);
        TranscoderOptions.Builder composer = Transcoder.into(outputFile.getAbsolutePath());
        long tot = TimeUnit.MICROSECONDS.toMillis(((DefaultDataSource)audioSource).getDurationUs());
        long duration = MediaUtils.getDuration(me.getApplicationContext(), Uri.fromFile(videoFile));

        // Audio is fitted to the video length. Longer audio is clipped from 0 to the video's end;
        // otherwise sources are added in order and silence follows the audio. For 8000 ms of audio
        // on a 10000 ms video, 2000 ms (2,000,000 µs) of blank audio is appended. Equal lengths
        // still take the else branch and add a zero-length blank source.
        if (tot > duration)
          composer.addDataSource(TrackType.AUDIO, new ClipDataSource(audioSource, 0, TimeUnit.MILLISECONDS.toMicros(duration)));
        else {
          composer.addDataSource(TrackType.AUDIO, audioSource);
          composer.addDataSource(TrackType.AUDIO, new BlankAudioDataSource(TimeUnit.MILLISECONDS.toMicros(duration - tot)));
        }

        // The video track is read straight from the file; the listener gets the worker, the
        // completer and both files so it can finish the future.
        composer.addDataSource(TrackType.VIDEO, new FilePathDataSource(videoFile.getAbsolutePath()));
        composer.setListener(new MergeListener(me, input, videoFile, outputFile));

        // A MultiResizer holding only a PassThroughResizer leaves the video's dimensions
        // unchanged.
        PassThroughResizer audioFilter = new PassThroughResizer();
        MultiResizer filterChain = new MultiResizer();
        filterChain.addResizer(audioFilter);

        // The video track is re-encoded as video/avc at 30 frames per second with a key-frame
        // interval of 3; this strategy applies to the video track only.
        DefaultVideoStrategy.Builder encoderConfigBuilder = new DefaultVideoStrategy.Builder();
        encoderConfigBuilder.addResizer(filterChain);
        encoderConfigBuilder.frameRate(30);
        encoderConfigBuilder.bitRate(Long.MIN_VALUE);
        encoderConfigBuilder.keyFrameInterval(3F);
        encoderConfigBuilder.mimeType("video/avc");
        composer.setVideoTrackStrategy(encoderConfigBuilder.build());
        // The transcode runs asynchronously and this method returns at once; success or failure
        // reaches the completer only through MergeListener.
        composer.transcode();
        return null;
      }

      default: {
        WatermarkWorker me = (WatermarkWorker)owner;
        File videoFile = (File)target;
        File outputFile = (File)payload;
        String username = (String)extra;

        Context context = me.getApplicationContext();
        Data data = me.getInputData();

        // The worker asks to run in the foreground only when its input data carries notification
        // set to true; a missing key counts as false. The notification is ongoing and alerts only
        // once.
        if (data.getBoolean("notification", false)) {
          String channelId = context.getString(R.string.notification_channel_id);
          NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
          builder.setContentTitle(context.getString(R.string.notification_watermark_title));
          builder.setTicker(context.getString(R.string.notification_watermark_title));
          builder.setContentText(context.getString(R.string.notification_watermark_description));
          builder.setSmallIcon(R.drawable.ic_baseline_movie_filter_24);
          builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
          builder.setOngoing(true);
          builder.setOnlyAlertOnce(true);

          Notification notification = builder.build();
          // The future from setForegroundAsync is not awaited, so watermark setup continues while
          // the foreground request is pending.
          me.setForegroundAsync(new ForegroundInfo(60606, notification));
        }

        Size size = MediaUtils.getVideoSize(videoFile.getAbsolutePath());
        Resources resources = context.getResources();
        int videoWidth = size.getWidth();

        Bitmap im = BitmapFactory.decodeResource(resources, R.drawable.logo_watermark);
        int imWidth = im.getWidth();
        // Watermark width is a resource percentage of the video width: a value of 20 on a 1080 px
        // wide video gives round(0.2 × 1080) = 216 px.
        float widthPercent = resources.getInteger(R.integer.watermark_width) / 100F;
        int watermarkWidth = Math.round(widthPercent * videoWidth);

        // The logo is only ever scaled down; a logo no wider than the target keeps its size.
        if (imWidth > watermarkWidth) {
          float aspectRatio = (float)imWidth / im.getHeight();
          Bitmap b;

          // A ratio below 1 means a tall logo, so the target width becomes its height and the
          // width shrinks by the ratio: a 200×400 logo with target 216 becomes 108×216. A wide
          // 400×200 logo has ratio 2 and becomes 216×108. The compound *= narrows to int by
          // truncation.
          if (1F > aspectRatio) {
            int imHeight = watermarkWidth;
            watermarkWidth *= aspectRatio;
            b = Bitmap.createScaledBitmap(im, watermarkWidth, imHeight, true);
          }
          else {
            int imHeight = (int)(watermarkWidth / aspectRatio);
            b = Bitmap.createScaledBitmap(im, watermarkWidth, imHeight, true);
          }

          // Each replacement recycles the previous bitmap, so only the newest stays live and the
          // old reference must not be drawn afterwards.
          im.recycle();
          im = b;
        }

        int paddingPx = resources.getDimensionPixelSize(R.dimen.watermark_username_padding);
        // Padding adds a transparent border on every side: a 216×108 logo with 8 px padding
        // becomes 232×124 with the logo drawn at (8, 8). A padding of 0 skips this copy.
        if (paddingPx > 0) {
          Bitmap b = Bitmap.createBitmap(im.getWidth() + 2 * paddingPx, im.getHeight() + 2 * paddingPx,
              Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(b);

          Paint paint = new Paint();
          paint.setFilterBitmap(true);

          canvas.drawBitmap(im, paddingPx, paddingPx, paint);
          im.recycle();
          im = b;
        }

        // Resource values 1, 2 and 3 select left-top, right-top and right-bottom; 0 and any other
        // value fall back to left-bottom.
        int setWatermarkPosition = resources.getInteger(R.integer.watermark_position);
        GlWatermarkFilter.Position watermarkPosition;
        switch (setWatermarkPosition) {
          case 3: watermarkPosition = GlWatermarkFilter.Position.RIGHT_BOTTOM; break;
          case 2: watermarkPosition = GlWatermarkFilter.Position.RIGHT_TOP; break;
          case 1: watermarkPosition = GlWatermarkFilter.Position.LEFT_TOP; break;
          case 0: default: watermarkPosition = GlWatermarkFilter.Position.LEFT_BOTTOM; break;
        }

        boolean enableWatermarkUsernameSupport = resources.getBoolean(R.bool.watermark_username_enabled);
        // With usernames enabled, the logo and the name are combined into one taller bitmap, logo
        // above and text below. The username must be non-null here or length() throws.
        if (enableWatermarkUsernameSupport) {
          Paint paint = new Paint();
          paint.setAntiAlias(true);
          paint.setStyle(Paint.Style.FILL);
          paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
          paint.setTextAlign(Paint.Align.LEFT);
          paint.setTextSize(resources.getDimension(R.dimen.watermark_username_size));

          Rect textBound = new Rect();
          paint.getTextBounds(username, 0, username.length(), textBound);
          // The text box adds padding on both sides. The combined box takes the wider of text box
          // and logo and stacks their heights. A 232×124 logo and text bounds of 150×30 with 8 px
          // padding give a 166×46 text box and a 232×170 combined bitmap.
          Size textSize = new Size(textBound.width() + 2 * paddingPx, textBound.height() + 2 * paddingPx);

          Size box = new Size(Math.max(textSize.getWidth(), im.getWidth()), im.getHeight() + textSize.getHeight());
          Bitmap b = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(b);

          // draw watermark at top
          boolean isRightPosition = (watermarkPosition == GlWatermarkFilter.Position.RIGHT_TOP) ||
              (watermarkPosition == GlWatermarkFilter.Position.RIGHT_BOTTOM);
          // For right-side positions the logo is pushed to the box's right edge; the text below
          // still starts paddingPx from the left either way.
          if (isRightPosition) {
            int width = box.getWidth() - im.getWidth();
            canvas.drawBitmap(im, width,0, null);
          }
          else canvas.drawBitmap(im, 0,0, null);

          // draw shadow
          paint.setColor(Color.BLACK);
          // The shadow is drawn 1 px right and down, before the white pass, so the white text
          // lands on top. The y value is the text baseline, placed so that the glyphs' top is
          // paddingPx below the image's bottom edge.
          canvas.drawText(username, 1 + paddingPx, 1 + paddingPx + im.getHeight() - textBound.top, paint);

          // draw text at bottom
          paint.setColor(Color.WHITE);
          canvas.drawText(username, paddingPx, paddingPx + im.getHeight() - textBound.top, paint);

          im.recycle();
          im = b;
        }

        // The finished bitmap goes to the filter, which overlays it at the chosen corner. The
        // composer re-encodes to AVC at 2,000,000 bits per second and reports to
        // WatermarkListener, which holds the completer.
        GlWatermarkFilter watermarkOverlay = new GlWatermarkFilter(im, watermarkPosition);
        Mp4Composer composer = new Mp4Composer(videoFile.getAbsolutePath(), outputFile.getAbsolutePath());
        composer.filter(watermarkOverlay);
        composer.videoBitrate(2000000);
        composer.listener(new WatermarkListener(me, input, videoFile, outputFile));
        composer.videoFormatMimeType(VideoFormatMimeType.AVC);
        // The composer encodes without blocking this call, so the null returned next does not mean
        // the output file is ready.
        composer.start();
        return null;
      }
    }
  }
}
