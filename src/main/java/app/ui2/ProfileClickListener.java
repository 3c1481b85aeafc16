/*
 * Handles profile taps in two passes. The kinds that need no loaded user are handled first and
 * return. The rest read profileUser from the view model and stop silently while it is null.
 * Following calls ApiService, and on success it changes the same User object in place and posts it
 * back to profileUser so the screen redraws.
 */
package app.ui2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.ProfileFragment;

import app.api.ApiService;
import app.navigation.actions.ShowPhotoViewerAction;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile's controls: kind 0 back, 1 more (own profile: the "more" sheet; another user: share
 * the profile's link), 2 the photo full screen, 3 follow or unfollow, 4 chat, 5 followers, 6
 * followed users, 7 own QR code, 8 wallet, 9 report the user. Those that act on the profile's user
 * do nothing until it has loaded; following and chatting need a signed-in user.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;
    public final int kind;

    public ProfileClickListener(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final MainActivity activity = (MainActivity) fragment.requireActivity();
        // Read once per tap, before either switch; it can be null while the profile is still
        // loading.
        final User user = fragment.viewModel.profileUser.getValue();
        switch (kind) {
            case 0:
                activity.goBack();
                return;
            case 5:
                // The boolean is the only difference between the followers tap and the
                // followed-users tap.
                fragment.updateSubscription(false);
                return;
            case 6:
                fragment.updateSubscription(true);
                return;
            case 7:
                activity.getNavController().navigate(R.id.action_show_qr);
                return;
            case 8:
                activity.openItem("wallet", true);
                return;
            default:
                break;
        }
        // Nothing below runs until the profile has loaded.
        if (user == null) {
            return;
        }
        switch (kind) {
            case 1:
                // The me flag on the loaded user decides between the own-profile sheet and
                // sharing.
                if (user.me) {
                    activity.showMoreSheet();
                } else {
                    activity.shareLink(activity.link("users", "user", user.id), null, R.string.share_user_chooser);
                }
                break;
            case 2:
                // A null or empty photo does nothing. Otherwise the viewer's title is the username
                // with "@" in front, such as "@user1".
                if (!TextUtils.isEmpty(user.photo)) {
                    activity.getNavController().navigate(new ShowPhotoViewerAction("@" + user.username, Uri.parse(user.photo), null));
                }
                break;
            case 3:
                // Checked at tap time; a guest sees the login sheet instead.
                if (!fragment.sharedViewModel.isLoggedIn()) {
                    activity.showLoginSheet();
                } else {
                    follow(user);
                }
                break;
            case 4:
                if (!fragment.sharedViewModel.isLoggedIn()) {
                    activity.showLoginSheet();
                } else {
                    fragment.startChat();
                }
                break;
            // Covers kind 9 and any other kind not listed above.
            default:
                activity.showReport("user", user.id);
                break;
        }
    }

    /** Follows or unfollows the user; the profile shows the change once the server took it. */
    public void follow(final User user) {
        // The direction comes from the current state: a followed user is unfollowed, otherwise
        // followed.
        final boolean follow = !user.followed();
        ApiService api = MainApplication.services.get(ApiService.class);
        (follow ? api.followUser(user.id) : api.unfollowUser(user.id)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The count is adjusted locally, with no re-fetch, so 10 followers become 11 after
                // a follow.
                if (response.isSuccessful()) {
                    user.followed(follow);
                    user.followersCount += follow ? 1 : -1;
                    fragment.viewModel.profileUser.postValue(user);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
