/*
 * Routes clicks from many screens through one click listener. Each constructor pairs a specific
 * target type with an argument type and fixes an integer kind, and onClick switches on that kind
 * to cast both fields back and run the matching action. The actions cover navigation, login
 * checks, follow requests, comment and message sending, a recording countdown, sticker deletion,
 * link opening and choosing a filter for either video playback or the live camera. The kind is set
 * only by the constructors, so the casts in each case match the types that constructor accepted. A
 * new action needs both a new constructor with its own kind and a matching case.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.daasuu.epf.filter.GlFilter;
import com.daasuu.epf.filter.GlGrayScaleFilter;
import com.daasuu.epf.filter.GlHazeFilter;
import com.daasuu.epf.filter.GlInvertFilter;
import com.daasuu.epf.filter.GlPosterizeFilter;
import com.daasuu.epf.filter.GlSepiaFilter;
import com.daasuu.epf.filter.GlVignetteFilter;
import com.daasuu.epf.filter.PixelationSharpenFilter;
import com.daasuu.epf.filter.ToneFilter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.Slider;
import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.filters.BrightnessFilter;
import com.otaliastudios.cameraview.filters.GammaFilter;
import com.otaliastudios.cameraview.filters.SharpnessFilter;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.activities.FilterActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;
import com.rendarix.janu_status.activities.SuggestionsActivity;
import com.rendarix.janu_status.activities.UploadActivity;
import com.rendarix.janu_status.common.ImageFilter;
import com.rendarix.janu_status.data.entities.Draft;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.ClipSection;
import com.rendarix.janu_status.data.models.Hashtag;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.Message;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.data.models.Sticker;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.ClipGridFragment;
import com.rendarix.janu_status.fragments.CommentsFragment;
import com.rendarix.janu_status.fragments.DiscoverFragment;
import com.rendarix.janu_status.fragments.FollowersFragment;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.fragments.PlayerFragment;

import app.api.ApiService;
import app.dispatch.TaggedDispatcher;
import app.filters.CustomFilter;
import app.filters.ExposureFilter;
import app.filters.MonochromeFilter;
import app.filters.SolarizeFilter;
import app.hashtags.HashtagChipAdapter;
import app.hashtags.HashtagPicker;
import app.links.LinkHolder;
import app.ui.ClipGridFragment2;
import app.ui.FollowerFollowCallback;
import app.ui.HashtagSearchFragment;
import app.ui.StickerPickerFragment;
import app.widget.FilterAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values run from 0 to 20 and are set only by the constructors,
     * which are not declared in kind order: the draft constructor at the end sets 14.
     */
    public final int kind;
    /**
     * The object the action works on (an activity, adapter, fragment, view or holder). It is
     * stored as Object and cast back in onClick according to kind.
     */
    public final Object target;
    /**
     * The per-click data, such as a model item, an EditText, a NavController or a Context, also
     * cast back according to kind.
     */
    public final Object argument;

    /**
     * Each constructor only stores its pair and a fixed kind; all work happens later in onClick.
     */
    public ActionClickListener(BaseLiveStreamActivity target, LiveStream argument) {
        kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(BaseLiveStreamActivity.LiveStreamUsers target, BaseLiveStreamActivity.LiveStreamUserEntry argument) {
        kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(MainActivity target, NavController argument) {
        kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(RecorderActivity target, BottomSheetBehavior argument) {
        kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(RecorderActivity target, SegmentedGroup argument) {
        kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(TurboImageView target, View argument) {
        kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(SuggestionsActivity.SuggestionsAdapter target, User argument) {
        kind = 6;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(LinkHolder target, Context argument) {
        kind = 7;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(HashtagChipAdapter target, Hashtag argument) {
        kind = 8;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(FilterAdapter target, ImageFilter argument) {
        kind = 9;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(ClipGridFragment target, Song argument) {
        kind = 10;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(CommentsFragment target, EditText argument) {
        kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(DiscoverFragment.ClipsAdapter target, Clip argument) {
        kind = 12;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(DiscoverFragment.SectionsAdapter target, ClipSection argument) {
        kind = 13;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(FollowersFragment.FollowersAdapter target, User argument) {
        kind = 15;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(MessagesFragment target, EditText argument) {
        kind = 16;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(MessagesFragment.MessagesAdapter target, Message argument) {
        kind = 17;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(PlayerFragment target, User argument) {
        kind = 18;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(HashtagSearchFragment.HashtagAdapter target, Hashtag argument) {
        kind = 19;
        this.target = target;
        this.argument = argument;
    }

    public ActionClickListener(StickerPickerFragment.StickerAdapter target, Sticker argument) {
        kind = 20;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets kind 14 even though it is declared last; kind 15 belongs to the followers constructor
     * above.
     */
    public ActionClickListener(ClipGridFragment2.DraftAdapter target, Draft argument) {
        kind = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs the action for this listener's kind, and a kind with no case falls out of the switch
     * and does nothing. The clicked view is used only by the two follow branches, which hide it.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                LiveStream stream = (LiveStream) argument;
                int id = stream.user.id;
                return;
            }
            case 1: {
                BaseLiveStreamActivity.LiveStreamUsers users = (BaseLiveStreamActivity.LiveStreamUsers) target;
                BaseLiveStreamActivity.LiveStreamUserEntry entry = (BaseLiveStreamActivity.LiveStreamUserEntry) argument;
                BaseLiveStreamActivity activity = users.activity;
                int id = entry.user.id;
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) target;
                // Notifications need a session. A logged-in user is navigated there through the
                // NavController, and anyone else gets the login sheet instead.
                if (mainActivity.session.isLoggedIn()) {
                    ((NavController) argument).navigate(new ActionOnlyNavDirections(R.id.action_show_notifications));
                } else {
                    mainActivity.showLoginSheet();
                }
                return;
            }
            case 3: {
                RecorderActivity recorder = (RecorderActivity) target;
                BottomSheetBehavior sheet = (BottomSheetBehavior) argument;
                sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                View countdown = recorder.findViewById(R.id.countdown);
                TextView count = recorder.findViewById(R.id.count);
                // Clears any text left in the count label before the new countdown is created and
                // started.
                count.setText(null);
                // Reads the slider's float value and truncates it to a long, so 15.7 becomes 15.
                long duration = (long) ((Slider) recorder.findViewById(R.id.selection)).getValue();
                // The 3000 and 1000 values, the count label, the overlay and the duration all go
                // to RecordCountdownTimer, whose own code decides what each tick and the finish
                // do.
                CountDownTimer timer = new RecordCountdownTimer(recorder, 3000L, 1000L, count, countdown, duration);
                // The cancel listener is attached before the overlay is made visible and before
                // start, so a tap on the overlay already reaches this same timer instance.
                countdown.setOnClickListener(new CountdownCancelListener(timer, countdown));
                countdown.setVisibility(View.VISIBLE);
                timer.start();
                return;
            }
            case 4: {
                RecorderActivity recorder = (RecorderActivity) target;
                RadioGroup cameras = (RadioGroup) argument;
                // While cameraView.isTakingVideo() is true, the camera choices are left as they are and only a
                // toast is shown.
                if (recorder.cameraView.isTakingVideo()) {
                    Toast.makeText(recorder, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
                } else {
                    // Toggles the camera choices: VISIBLE becomes GONE, and GONE or INVISIBLE
                    // becomes VISIBLE.
                    cameras.setVisibility(cameras.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                return;
            }
            case 5: {
                TurboImageView stickers = (TurboImageView) target;
                View deleteButton = (View) argument;
                // Removes the selected objects from the canvas.
                Iterator<com.munon.turboimageview.MultiTouchObject> iterator = stickers.images.iterator();
                // Removing through the iterator lets the list shrink while it is walked; calling
                // remove on the list itself inside this loop would throw
                // ConcurrentModificationException.
                while (iterator.hasNext()) {
                    if (iterator.next().isSelected) {
                        iterator.remove();
                    }
                }
                // Requests a redraw so the removed objects disappear from the canvas.
                stickers.invalidate();
                // Hides the delete button once no objects are left; while objects remain, its
                // visibility is left unchanged.
                if (stickers.getObjectCount() <= 0) {
                    deleteButton.setVisibility(View.GONE);
                }
                return;
            }
            case 6: {
                SuggestionsActivity.SuggestionsAdapter adapter = (SuggestionsActivity.SuggestionsAdapter) target;
                User user = (User) argument;
                SuggestionsActivity activity = adapter.activity;
                int id = user.id;
                // Enqueues the follow request through the ApiService taken from the application's
                // service registry, with a SuggestionsCallback that holds the activity.
                MainApplication.services.get(ApiService.class).followUser(id).enqueue(new SuggestionsCallback(activity));
                // The user is marked as followed and the clicked button is hidden right after
                // enqueuing, without waiting for the callback.
                user.followed(true);
                view.setVisibility(View.GONE);
                return;
            }
            case 7: {
                LinkHolder holder = (LinkHolder) target;
                Context context = (Context) argument;
                // Opens the holder item's link with a generic VIEW intent, so any installed app
                // that handles that URI can show it. The Context comes from the argument, not from
                // the holder.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(holder.item.link)));
                return;
            }
            case 8: {
                HashtagChipAdapter adapter = (HashtagChipAdapter) target;
                // Precondition: the adapter's listener must be a TaggedDispatcher whose target is
                // a HashtagPicker. The next statement casts through both without checks and throws
                // ClassCastException otherwise.
                Hashtag hashtag = (Hashtag) argument;
                ((HashtagPicker) ((TaggedDispatcher) adapter.listener).target).onHashtagSelected(hashtag);
                return;
            }
            case 9: {
                FilterAdapter adapter = (FilterAdapter) target;
                ImageFilter filter = (ImageFilter) argument;
                // With no listener set, a filter click does nothing. Otherwise the dispatcher's
                // kind picks the screen: kind 15 means a FilterActivity previewing video, and any
                // other kind is treated as a RecorderActivity driving the live camera.
                if (adapter.listener != null) {
                    TaggedDispatcher dispatcher = (TaggedDispatcher) adapter.listener;
                    switch (dispatcher.kind) {
                        case 15: {
                            FilterActivity filterActivity = (FilterActivity) dispatcher.target;
                            filter.name();
                            // Stores the choice in the activity's model before the preview filter
                            // is replaced.
                            filterActivity.model.filter = filter;
                            // Maps each ImageFilter to a GL filter for playerView. ToneFilter is
                            // reused with modes 0 to 4 for brightness, exposure, gamma, monochrome
                            // and solarize, in that order.
                            switch (filter) {
                                case BRIGHTNESS: {
                                    ToneFilter glFilter = new ToneFilter(0);
                                    // Playback brightness is set to 0.2, while the camera branch
                                    // below sets 1.2 on its own BrightnessFilter. The two numbers
                                    // are set independently, so changing one does not affect the
                                    // other.
                                    glFilter.value = 0.2F;
                                    filterActivity.playerView.setGlFilter(glFilter);
                                    break;
                                }
                                case EXPOSURE:
                                    filterActivity.playerView.setGlFilter(new ToneFilter(1));
                                    break;
                                case GAMMA: {
                                    ToneFilter glFilter = new ToneFilter(2);
                                    glFilter.value = 2.0F;
                                    filterActivity.playerView.setGlFilter(glFilter);
                                    break;
                                }
                                case GRAYSCALE:
                                    filterActivity.playerView.setGlFilter(new GlGrayScaleFilter());
                                    break;
                                case HAZE: {
                                    GlHazeFilter glFilter = new GlHazeFilter();
                                    glFilter.value = -0.5F;
                                    filterActivity.playerView.setGlFilter(glFilter);
                                    break;
                                }
                                case INVERT:
                                    filterActivity.playerView.setGlFilter(new GlInvertFilter());
                                    break;
                                case MONOCHROME:
                                    filterActivity.playerView.setGlFilter(new ToneFilter(3));
                                    break;
                                case PIXELATED: {
                                    // PixelationSharpenFilter serves two effects: mode 0 with a
                                    // pixel size of 5 here, and mode 1 with a sharpness of 1.0 for
                                    // SHARP.
                                    PixelationSharpenFilter glFilter = new PixelationSharpenFilter(0);
                                    glFilter.pixel = 5.0F;
                                    filterActivity.playerView.setGlFilter(glFilter);
                                    break;
                                }
                                case POSTERIZE:
                                    filterActivity.playerView.setGlFilter(new GlPosterizeFilter());
                                    break;
                                case SEPIA:
                                    filterActivity.playerView.setGlFilter(new GlSepiaFilter());
                                    break;
                                case SHARP: {
                                    PixelationSharpenFilter glFilter = new PixelationSharpenFilter(1);
                                    glFilter.sharpness = 1.0F;
                                    filterActivity.playerView.setGlFilter(glFilter);
                                    break;
                                }
                                case SOLARIZE:
                                    filterActivity.playerView.setGlFilter(new ToneFilter(4));
                                    break;
                                case VIGNETTE:
                                    filterActivity.playerView.setGlFilter(new GlVignetteFilter());
                                    break;
                                default:
                                    // Any other enum value resets playback to a plain GlFilter.
                                    filterActivity.playerView.setGlFilter(new GlFilter());
                                    break;
                            }
                            break;
                        }
                        default: {
                            // Any dispatcher kind other than 15 is cast to RecorderActivity, so a
                            // different target type throws ClassCastException here.
                            RecorderActivity recorder = (RecorderActivity) dispatcher.target;
                            // Mirrors the playback mapping for the camera. It uses built-in
                            // cameraview Filters where one exists, and otherwise the app's
                            // ExposureFilter, CustomFilter, MonochromeFilter and SolarizeFilter.
                            switch (filter) {
                                case BRIGHTNESS: {
                                    BrightnessFilter brightness = (BrightnessFilter) Filters.BRIGHTNESS.newInstance();
                                    brightness.brightness = 1.2F;
                                    recorder.cameraView.setFilter(brightness);
                                    break;
                                }
                                case EXPOSURE:
                                    recorder.cameraView.setFilter(new ExposureFilter(1));
                                    break;
                                case GAMMA: {
                                    GammaFilter gamma = (GammaFilter) Filters.GAMMA.newInstance();
                                    gamma.gamma = 2.0F;
                                    recorder.cameraView.setFilter(gamma);
                                    break;
                                }
                                case GRAYSCALE:
                                    recorder.cameraView.setFilter(Filters.GRAYSCALE.newInstance());
                                    break;
                                case HAZE: {
                                    // CustomFilter also serves two effects: mode 0 with a haze of
                                    // -0.5, the same value as the playback haze, and mode 1 with a
                                    // pixel size of 5.
                                    CustomFilter haze = new CustomFilter(0);
                                    haze.setHaze(-0.5F);
                                    recorder.cameraView.setFilter(haze);
                                    break;
                                }
                                case INVERT:
                                    recorder.cameraView.setFilter(Filters.INVERT_COLORS.newInstance());
                                    break;
                                case MONOCHROME:
                                    recorder.cameraView.setFilter(new MonochromeFilter(1));
                                    break;
                                case PIXELATED: {
                                    CustomFilter pixelated = new CustomFilter(1);
                                    pixelated.setPixelSize(5.0F);
                                    recorder.cameraView.setFilter(pixelated);
                                    break;
                                }
                                case POSTERIZE:
                                    recorder.cameraView.setFilter(Filters.POSTERIZE.newInstance());
                                    break;
                                case SEPIA:
                                    recorder.cameraView.setFilter(Filters.SEPIA.newInstance());
                                    break;
                                case SHARP: {
                                    SharpnessFilter sharpness = (SharpnessFilter) Filters.SHARPNESS.newInstance();
                                    // Camera sharpness is 0.25, a quarter of the 1.0 used for
                                    // playback.
                                    sharpness.sharpness = 0.25F;
                                    recorder.cameraView.setFilter(sharpness);
                                    break;
                                }
                                case SOLARIZE:
                                    recorder.cameraView.setFilter(new SolarizeFilter(1));
                                    break;
                                case VIGNETTE:
                                    recorder.cameraView.setFilter(Filters.VIGNETTE.newInstance());
                                    break;
                                default:
                                    // Unmatched values clear the camera effect with Filters.NONE.
                                    recorder.cameraView.setFilter(Filters.NONE.newInstance());
                                    break;
                            }
                            break;
                        }
                    }
                }
                return;
            }
            case 10: {
                Fragment fragment = (ClipGridFragment) target;
                // The fragment must be attached, because requireActivity throws
                // IllegalStateException otherwise, and its host must be a MainActivity. The song's
                // details are shown with null and false as the other two arguments.
                Song song = (Song) argument;
                ((MainActivity) fragment.requireActivity()).showSong(song.details, null, false);
                return;
            }
            case 11: {
                CommentsFragment fragment = (CommentsFragment) target;
                EditText input = (EditText) argument;
                // Comments need a login, so a logged-out user only sees a toast.
                if (!fragment.mainViewModel.isLoggedIn()) {
                    Toast.makeText(fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
                } else {
                    Editable text = input.getText();
                    // Empty input is ignored. Otherwise the text is submitted and the field is
                    // cleared, so a second tap has nothing to resend.
                    if (!TextUtils.isEmpty(text)) {
                        fragment.submitComment(text);
                        input.setText(null);
                    }
                }
                return;
            }
            case 12: {
                DiscoverFragment.ClipsAdapter adapter = (DiscoverFragment.ClipsAdapter) target;
                Clip clip = (Clip) argument;
                Fragment fragment = adapter.fragment;
                int id = clip.id;
                int sectionId = adapter.sectionId;
                // The player gets a one-item list holding the adapter's section id next to the
                // clicked clip id; for example, sectionId 7 gives sections [7].
                ArrayList<Integer> sections = new ArrayList<>();
                sections.add(Integer.valueOf(sectionId));
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("sections", sections);
                ((MainActivity) fragment.requireActivity()).showPlayer(id, bundle);
                return;
            }
            case 13: {
                DiscoverFragment.SectionsAdapter adapter = (DiscoverFragment.SectionsAdapter) target;
                ClipSection section = (ClipSection) argument;
                // The section is opened with both its display name and its id.
                DiscoverFragment.showSection(adapter.fragment, section.name, section.id);
                return;
            }
            case 14: {
                ClipGridFragment2.DraftAdapter adapter = (ClipGridFragment2.DraftAdapter) target;
                Draft draft = (Draft) argument;
                Fragment fragment = adapter.fragment;
                Intent intent = new Intent(fragment.requireContext(), UploadActivity.class);
                // Passes the whole Draft to UploadActivity as the "draft" extra.
                intent.putExtra("draft", draft);
                // The activity is started from the fragment, not from its activity, so the result
                // returns to this fragment's onActivityResult with request code 60614. Any handler
                // there must check that same number.
                fragment.startActivityForResult(intent, 60614);
                return;
            }
            case 15: {
                FollowersFragment.FollowersAdapter adapter = (FollowersFragment.FollowersAdapter) target;
                User user = (User) argument;
                FollowersFragment fragment = adapter.fragment;
                int id = user.id;
                // Same follow flow as kind 6, with a FollowerFollowCallback holding the fragment;
                // the user is marked as followed and the button is hidden right after enqueuing.
                MainApplication.services.get(ApiService.class).followUser(id).enqueue(new FollowerFollowCallback(fragment));
                user.followed(true);
                view.setVisibility(View.GONE);
                return;
            }
            case 16: {
                MessagesFragment fragment = (MessagesFragment) target;
                EditText input = (EditText) argument;
                // Reads the current thread from the view model. While that value is null, the
                // click does nothing.
                com.rendarix.janu_status.data.models.Thread thread = fragment.viewModel.thread.getValue();
                if (thread != null) {
                    User user = thread.user;
                    // Messages can't be sent while either side has blocked the other.
                    if (!user.blocked && !user.blocking) {
                        // Empty input is ignored, and sent text is cleared from the field
                        // afterwards.
                        Editable text = input.getText();
                        if (!TextUtils.isEmpty(text)) {
                            fragment.sendMessage(text);
                            input.setText(null);
                        }
                    }
                }
                return;
            }
            case 17: {
                MessagesFragment.MessagesAdapter adapter = (MessagesFragment.MessagesAdapter) target;
                Message message = (Message) argument;
                Fragment fragment = adapter.fragment;
                // Opens the profile of the message's author, which requires the fragment to be
                // attached to a MainActivity.
                int id = message.user.id;
                ((MainActivity) fragment.requireActivity()).showProfile(id);
                return;
            }
            case 18: {
                Fragment fragment = (PlayerFragment) target;
                User user = (User) argument;
                // Same profile jump, for the user shown in the player.
                int id = user.id;
                ((MainActivity) fragment.requireActivity()).showProfile(id);
                return;
            }
            case 19: {
                HashtagSearchFragment.HashtagAdapter adapter = (HashtagSearchFragment.HashtagAdapter) target;
                Hashtag hashtag = (Hashtag) argument;
                Fragment fragment = adapter.fragment;
                String name = hashtag.name;
                // For the hashtag name travel, the clips screen gets the title #travel and a
                // bundle whose hashtags list is [travel].
                ArrayList<String> hashtags = new ArrayList<>();
                hashtags.add(name);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("hashtags", hashtags);
                ((MainActivity) fragment.requireActivity()).showClips("#" + name, bundle);
                return;
            }
            case 20: {
                StickerPickerFragment.StickerAdapter adapter = (StickerPickerFragment.StickerAdapter) target;
                Sticker sticker = (Sticker) argument;
                Fragment fragment = adapter.fragment;
                // The host must be a StickerPickerActivity. The chosen sticker goes back as the
                // "sticker" extra with RESULT_OK, and the activity then finishes.
                Activity activity = (StickerPickerActivity) fragment.requireActivity();
                Intent data = new Intent();
                data.putExtra("sticker", sticker);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                return;
            }
        }
    }
}
