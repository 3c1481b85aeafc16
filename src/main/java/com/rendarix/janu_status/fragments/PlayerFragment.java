/*
 * Shows one clip as a page of a slider and plays it with ExoPlayer only while the page is resumed.
 * The clip is passed as JSON in the arguments and parsed in onCreate. A player is built in
 * onResume and released in onPause, so only resumed pages hold one. Like state lives in the shared
 * Clip.LIKED set, which every PlayerFragment reads. toggleLike and toggleSave update the clip and
 * the icons at once, then send the request. The "more" menu routes to download, which chains
 * WorkManager jobs, and to recording, editing, deleting and reporting.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.workers.SaveToGalleryWorker;

import app.api.ApiService;
import app.events.ScrollEvent;
import app.listeners.ActionClickListener;
import app.listeners.DialogCancelListener;
import app.listeners.DialogClickHandler;
import app.listeners.RecorderTouchListener;
import app.navigation.actions.ShowCommentsAction;
import app.navigation.actions.ShowEditClipAction;
import app.runner.EventRouter;
import app.ui.StatusCheckCallback;
import app.util.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import util.SocialTextUtil;

/**
 * One clip of the slider: it plays while it is the current page (ExoPlayer),
 * shows the author and the description, and offers like (also a double tap), save, comments,
 * share, gifts and the "more" actions (download, duet, use the sound, edit, delete, report).
 * The clip travels in the arguments as the server's JSON.
 */
public class PlayerFragment extends Fragment implements SocialTextUtil.OnLinkClickListener {

    /**
     * The same page size as the slider.
     */
    public static final int PAGE_SIZE = PlayerSliderFragment.PAGE_SIZE;

    /** The clip. */
    public Clip clip;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public TextView likes;
    public ImageButton like, save;
    /**
     * True once this fragment has reported a view, so a resumed page counts only once.
     */
    public boolean viewed;

    /**
     * The clip is serialized with the shared ObjectMapper so it travels as a string argument; an
     * IOException becomes IllegalArgumentException.
     */
    public static PlayerFragment newInstance(Clip clip) {
        Bundle args = new Bundle();
        try {
            args.putString("clip", MainApplication.services.get(ObjectMapper.class).writeValueAsString(clip));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Parses the JSON written by newInstance; if it fails, the fragment cannot work and
            // throws IllegalStateException.
            clip = MainApplication.services.get(ObjectMapper.class).readValue(requireArguments().getString("clip"), Clip.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The server's liked flag is added to the shared set and never removed here. A like or
        // unlike made earlier in the session on another copy is kept unless this copy says liked.
        if (clip.liked) {
            Clip.LIKED.add(clip.id);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final MainActivity activity = (MainActivity) requireActivity();
        playerView = view.findViewById(R.id.player);
        SimpleDraweeView photo = view.findViewById(R.id.photo);
        if (TextUtils.isEmpty(clip.user.photo)) {
            photo.setActualImageResource(R.drawable.photo_placeholder);
        } else {
            photo.setImageURI(clip.user.photo);
        }
        // The photo and the name both open the author through the same kind of listener.
        photo.setOnClickListener(new ActionClickListener(this, clip.user));
        TextView name = view.findViewById(R.id.name);
        name.setText(clip.user.name);
        name.setOnClickListener(new ActionClickListener(this, clip.user));
        ((TextView) view.findViewById(R.id.username)).setText("@" + clip.user.username);
        TextView description = view.findViewById(R.id.description);
        // Hashtags, mentions and links in the description call back into the three on…Click
        // methods below. An empty description is hidden.
        SocialTextUtil.linkify(description, clip.description, this);
        description.setVisibility(TextUtils.isEmpty(clip.description) ? View.GONE : View.VISIBLE);

        likes = view.findViewById(R.id.likes);
        like = view.findViewById(R.id.like);
        save = view.findViewById(R.id.save);
        like.setOnClickListener(v -> toggleLike());
        save.setOnClickListener(v -> toggleSave());
        showLiked();
        TextView comments = view.findViewById(R.id.comments);
        comments.setText(String.valueOf(clip.commentsCount));
        View comment = view.findViewById(R.id.comment);
        // The comment button and its count are both hidden when comments are turned off for the
        // clip.
        comment.setVisibility(clip.comments ? View.VISIBLE : View.GONE);
        comments.setVisibility(clip.comments ? View.VISIBLE : View.GONE);
        comment.setOnClickListener(v -> activity.getNavController().navigate(new ShowCommentsAction(clip.id, null)));
        view.findViewById(R.id.share).setOnClickListener(v -> activity.showShareSheet(clip));
        View gift = view.findViewById(R.id.gift);
        // Gifts are offered only when the feature is enabled and the clip is not the viewer's own.
        gift.setVisibility(getResources().getBoolean(R.bool.gifts_enabled) && !clip.user.me ? View.VISIBLE : View.GONE);
        gift.setOnClickListener(v -> activity.showGiftSheet(clip));
        view.findViewById(R.id.more).setOnClickListener(this::showMore);

        // A tap pauses or resumes, a double tap likes.
        GestureDetector gestures = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // player is null between onPause and onResume, so a tap then does nothing.
                if (player != null) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only ever likes; it never unlikes.
                if (!Clip.LIKED.contains(clip.id)) {
                    toggleLike();
                }
                return true;
            }
        });
        view.findViewById(R.id.touch).setOnTouchListener(new RecorderTouchListener(gestures));
    }

    /** The page is the current one: it plays, and the first time the view is counted. */
    @Override
    public void onResume() {
        super.onResume();
        // The view is reported once per fragment instance.
        if (!viewed) {
            viewed = true;
            api().patchClip(clip.id).enqueue(new StatusCheckCallback(this));
        }
        // A new player is built on every resume because onPause releases the previous one.
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        final boolean autoScroll = getResources().getBoolean(R.bool.auto_scroll_enabled);
        // With auto-scroll, the clip plays once and its end posts a ScrollEvent. Without it, the
        // clip loops.
        player.setRepeatMode(autoScroll ? Player.REPEAT_MODE_OFF : Player.REPEAT_MODE_ONE);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED && autoScroll) {
                    EventBus.getDefault().post(new ScrollEvent(-1));
                }
            }
        });
        playerView.setPlayer(player);
        // The video is fetched through the caching proxy's local URL, so a replay can come from
        // the cache. With no video URL, the player stays empty.
        if (!TextUtils.isEmpty(clip.video)) {
            String url = MainApplication.services.get(HttpProxyCacheServer.class).getProxyUrl(clip.video);
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view is detached before release so it never points at a released player. Nulling
        // player marks the page as not playing.
        playerView.setPlayer(null);
        player.release();
        player = null;
    }

    public static ApiService api() {
        return MainApplication.services.get(ApiService.class);
    }

    /**
     * Shows the login sheet and returns false when nobody is signed in, so callers can stop.
     */
    public boolean signedIn() {
        MainActivity activity = (MainActivity) requireActivity();
        if (!activity.viewModel.isLoggedIn()) {
            activity.showLoginSheet();
            return false;
        }
        return true;
    }

    public void toggleLike() {
        if (!signedIn()) {
            return;
        }
        // The like is applied locally before the server answers. For example, a clip at 10 likes
        // shows 11 at once. Tapping again removes the like and shows 10, with the matching request
        // sent.
        boolean liked = !Clip.LIKED.contains(clip.id);
        if (liked) {
            Clip.LIKED.add(clip.id);
            clip.likesCount++;
            api().likeClip(clip.id).enqueue(new StatusCheckCallback(this));
        } else {
            Clip.LIKED.remove(clip.id);
            clip.likesCount--;
            api().unlikeClip(clip.id).enqueue(new StatusCheckCallback(this));
        }
        showLiked();
    }

    public void toggleSave() {
        if (!signedIn()) {
            return;
        }
        // saved is flipped first, so the request chosen is for the new state.
        clip.saved = !clip.saved;
        (clip.saved ? api().saveClip(clip.id) : api().unsaveClip(clip.id)).enqueue(new StatusCheckCallback(this));
        // showLiked also refreshes the save icon, so it is reused here.
        showLiked();
    }

    /**
     * Redraws the like count and both toggles from the shared LIKED set and clip.saved.
     */
    public void showLiked() {
        likes.setText(String.valueOf(clip.likesCount));
        like.setSelected(Clip.LIKED.contains(clip.id));
        like.setImageResource(Clip.LIKED.contains(clip.id) ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        save.setSelected(clip.saved);
        save.setImageResource(clip.saved ? android.R.drawable.ic_menu_save : android.R.drawable.ic_menu_add);
    }

    /**
     * Builds the menu with ids 0 to 5. Duet (1) appears only if the feature is on and the clip
     * allows it. Edit (3) and delete (4) appear only on one's own clip, and report (5) only on
     * others'.
     */
    public void showMore(View anchor) {
        final MainActivity activity = (MainActivity) requireActivity();
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        Menu menu = popup.getMenu();
        menu.add(0, 0, 0, R.string.download_label);
        if (getResources().getBoolean(R.bool.duet_enabled) && clip.duet) {
            menu.add(0, 1, 0, R.string.duet_label);
        }
        menu.add(0, 2, 0, R.string.use_sound_label);
        if (clip.user.me) {
            menu.add(0, 3, 0, R.string.edit_label);
            menu.add(0, 4, 0, R.string.delete_label);
        } else {
            menu.add(0, 5, 0, R.string.report_label);
        }
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 0:
                    download();
                    break;
                case 1:
                // Duet and use-sound both record with this clip; the flag is true only for duet.
                // Both need a signed-in user.
                case 2:
                    if (signedIn()) {
                        activity.recordWith(clip, item.getItemId() == 1);
                    }
                    break;
                case 3:
                    activity.getNavController().navigate(new ShowEditClipAction(clip.id, null));
                    break;
                case 4:
                    new AlertDialog.Builder(requireContext())
                            .setMessage(R.string.confirmation_delete_clip)
                            .setPositiveButton(R.string.yes_button, new DialogClickHandler(this))
                            .setNegativeButton(R.string.cancel_button, DialogCancelListener.MAIN_CANCEL)
                            .show();
                    break;
                // Every other id, which can only be 5 (report), reports the clip.
                default:
                    activity.showReport("clip", clip.id);
            }
            return true;
        });
        popup.show();
    }

    /** A #hashtag in the description: its clips, as from a comment. */
    @Override
    public void onHashtagClick(String tag) {
        // The tag arrives with its leading "#": "#dance" is sent as the filter "dance", while the
        // title keeps "#dance".
        ArrayList<String> hashtags = new ArrayList<>();
        hashtags.add(tag.substring(1));
        Bundle params = new Bundle();
        params.putStringArrayList("hashtags", hashtags);
        ((MainActivity) requireActivity()).showClips(tag, params);
    }

    /** An @mention: that user's profile, once found. */
    @Override
    public void onMentionClick(String name) {
        ((MainActivity) requireActivity()).showProfile(name.substring(1));
    }

    @Override
    public void onLinkClick(String url) {
        ((MainActivity) requireActivity()).openLink(url, null, false);
    }

    /** Saves the clip to the gallery: downloaded, made streamable, watermarked, then copied. */
    public void download() {
        // All three cache files share one timestamp, so each call gets its own set of files and
        // the steps can find each other's output.
        KProgressHUD hud = ((MainActivity) requireActivity()).progress();
        File cache = requireContext().getCacheDir();
        long now = System.currentTimeMillis();
        File downloaded = new File(cache, "download_" + now + ".mp4");
        File fixed = new File(cache, "download_" + now + "_fixed.mp4");
        File watermarked = new File(cache, "download_" + now + "_marked.mp4");
        OneTimeWorkRequest gallery = new OneTimeWorkRequest.Builder(SaveToGalleryWorker.class)
                .setInputData(new Data.Builder()
                        .putString("file", watermarked.getAbsolutePath())
                        .putString("name", clip.id + "_" + now + ".mp4")
                        .putBoolean("notification", true)
                        .build())
                .build();
        WorkManager manager = WorkManager.getInstance(requireContext());
        // WorkManager runs each step only after the previous one succeeds. If one fails, the steps
        // after it do not run.
        manager.beginWith(MediaUtils.buildDownloadWork(clip.video, downloaded, false))
                .then(MediaUtils.buildFixStartWork(downloaded, fixed))
                .then(MediaUtils.buildWatermarkWork(clip, fixed, watermarked, true))
                .then(gallery)
                .enqueue();
        // The final gallery step is observed with the view's lifecycle, together with the progress
        // HUD, so observation ends when the view goes away.
        manager.getWorkInfoByIdLiveData(gallery.getId()).observe(getViewLifecycleOwner(), new EventRouter(this, hud));
    }
}
