/*
 * Routes click events for many screens through one listener class. Each constructor accepts a
 * single screen type, stores it as an untyped target and fixes an integer kind. onClick switches
 * on that kind, casts the target back to the matching type and runs that screen's action. Most
 * actions simply close the screen, either by finishing an activity or by asking the hosting
 * MainActivity to go back. The others save the chosen languages, open the login, show clips for a
 * challenge hashtag, navigate to message threads, dismiss a dialog, or forward the click to
 * MainActivity.onViewClicked.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;

import com.pixplicity.easyprefs.library.Prefs;
import app.ui.ChallengeFragment;
import app.ui.LoginRequiredFragment;
import app.ui.PromotionsDialogFragment;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.InterstitialAdActivity;
import com.rendarix.janu_status.activities.LanguageActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PaymentActivity;
import com.rendarix.janu_status.activities.PhoneLoginActivity;
import com.rendarix.janu_status.activities.PreviewActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;
import com.rendarix.janu_status.activities.SuggestionsActivity;
import com.rendarix.janu_status.fragments.AboutFragment;
import com.rendarix.janu_status.fragments.ClipGridFragment;
import com.rendarix.janu_status.fragments.FollowersFragment;
import com.rendarix.janu_status.fragments.NewsFragment;
import com.rendarix.janu_status.fragments.NotificationsFragment;
import com.rendarix.janu_status.fragments.PhotoViewerFragment;
import com.rendarix.janu_status.fragments.ScanQrFragment;
import com.rendarix.janu_status.fragments.SearchFragment;
import com.rendarix.janu_status.fragments.ShowQrFragment;
import com.rendarix.janu_status.fragments.WalletFragment;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

/**
 * Each kind value is assigned only by the typed constructor for its screen, and both fields are
 * final, so every cast in onClick matches the object actually stored.
 */
public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Held as Object so one field can serve every screen type; its real type is fixed by whichever
     * constructor was used.
     */
    public final Object target;

    /**
     * Ranges from 0 to 20. The switch lists 0 to 19 and lets default handle 20, the WalletFragment
     * case. A new screen needs a new constructor, a new number and a new case placed before
     * default.
     */
    public final int kind;

    /**
     * Kind 0: a click finishes the interstitial ad activity.
     */
    public DispatchClickListener(InterstitialAdActivity target) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final Activity activity = (InterstitialAdActivity) target;
                activity.finish();
                break;
            }
            // Kind 1 saves the adapter's selected languages as a string set under
            // preferred_languages; apply writes to disk asynchronously. On first launch it starts
            // MainActivity before finishing, so the app moves on to the main screen; otherwise it
            // only finishes.
            case 1: {
                final LanguageActivity activity = (LanguageActivity) target;
                final Set<String> languages = activity.adapter.selectedLanguages;
                final SharedPreferences.Editor editor = Prefs.getPreferences().edit();
                editor.putStringSet("preferred_languages", languages);
                editor.apply();
                if (activity.firstLaunch) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                activity.finish();
                break;
            }
            // Kind 2 hands the clicked view itself, together with the activity, to the static
            // MainActivity.onViewClicked.
            case 2:
                MainActivity.onViewClicked((MainActivity) target, view);
                break;
            case 3: {
                final Activity activity = (PaymentActivity) target;
                activity.finish();
                break;
            }
            case 4: {
                final Activity activity = (PhoneLoginActivity) target;
                activity.finish();
                break;
            }
            case 5: {
                final Activity activity = (PreviewActivity) target;
                activity.finish();
                break;
            }
            case 6: {
                final Activity activity = (StickerPickerActivity) target;
                activity.finish();
                break;
            }
            case 7: {
                final Activity activity = (SuggestionsActivity) target;
                activity.finish();
                break;
            }
            // The fragment kinds call requireActivity, which throws IllegalStateException if the
            // fragment is not attached. They then cast the host to MainActivity, which throws
            // ClassCastException under any other host.
            case 8: {
                final Fragment fragment = (AboutFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
            // Kind 9 shows clips for the challenge's hashtag: a hashtag of dance gives the title
            // "#dance" and a hashtags argument list holding only "dance".
            case 9: {
                final ChallengeFragment fragment = (ChallengeFragment) target;
                Objects.requireNonNull(fragment);
                final ArrayList<String> hashtags = new ArrayList<>();
                hashtags.add(fragment.challenge.hashtag);
                final Bundle arguments = new Bundle();
                arguments.putStringArrayList("hashtags", hashtags);
                ((MainActivity) fragment.requireActivity()).showClips("#" + fragment.challenge.hashtag, arguments);
                break;
            }
            case 10: {
                final Fragment fragment = (ClipGridFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
            case 11: {
                final Fragment fragment = (FollowersFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
            // Kind 12 asks MainActivity to show the login instead of going back.
            case 12: {
                final Fragment fragment = (LoginRequiredFragment) target;
                ((MainActivity) fragment.requireActivity()).showLogin();
                break;
            }
            case 13: {
                final Fragment fragment = (NewsFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
            // Kind 14 navigates with the action_show_threads action rather than going back.
            case 14: {
                final Fragment fragment = (NotificationsFragment) target;
                ((MainActivity) fragment.requireActivity()).getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_threads));
                break;
            }
            case 15: {
                final Fragment fragment = (PhotoViewerFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
            case 16: {
                // Kind 16 dismisses the promotions dialog itself, so no activity lookup is needed.
                final DialogFragment dialog = (PromotionsDialogFragment) target;
                dialog.dismiss();
                break;
            }
            case 17: {
                final Fragment fragment = (ScanQrFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
            case 18: {
                final Fragment fragment = (SearchFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
            case 19: {
                final Fragment fragment = (ShowQrFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
            // Only kind 20, the WalletFragment, reaches this branch, because the constructors
            // assign no other value outside 0 to 19.
            default: {
                final Fragment fragment = (WalletFragment) target;
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            }
        }
    }

    public DispatchClickListener(LanguageActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public DispatchClickListener(MainActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public DispatchClickListener(PaymentActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public DispatchClickListener(PreviewActivity target) {
        this.kind = 5;
        this.target = target;
    }

    public DispatchClickListener(StickerPickerActivity target) {
        this.kind = 6;
        this.target = target;
    }

    public DispatchClickListener(SuggestionsActivity target) {
        this.kind = 7;
        this.target = target;
    }

    /**
     * Kinds are not assigned in constructor order: PhoneLoginActivity gets 4 although its
     * constructor comes after the one that assigns 7.
     */
    public DispatchClickListener(PhoneLoginActivity target) {
        this.kind = 4;
        this.target = target;
    }

    public DispatchClickListener(AboutFragment target) {
        this.kind = 8;
        this.target = target;
    }

    public DispatchClickListener(ClipGridFragment target) {
        this.kind = 10;
        this.target = target;
    }

    public DispatchClickListener(FollowersFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public DispatchClickListener(NewsFragment target) {
        this.kind = 13;
        this.target = target;
    }

    public DispatchClickListener(NotificationsFragment target) {
        this.kind = 14;
        this.target = target;
    }

    public DispatchClickListener(PhotoViewerFragment target) {
        this.kind = 15;
        this.target = target;
    }

    public DispatchClickListener(ScanQrFragment target) {
        this.kind = 17;
        this.target = target;
    }

    public DispatchClickListener(SearchFragment target) {
        this.kind = 18;
        this.target = target;
    }

    public DispatchClickListener(ShowQrFragment target) {
        this.kind = 19;
        this.target = target;
    }

    public DispatchClickListener(WalletFragment target) {
        this.kind = 20;
        this.target = target;
    }

    public DispatchClickListener(PromotionsDialogFragment target) {
        this.kind = 16;
        this.target = target;
    }

    public DispatchClickListener(ChallengeFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public DispatchClickListener(LoginRequiredFragment target) {
        this.kind = 12;
        this.target = target;
    }
}
