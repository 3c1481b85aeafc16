/*
 * androidx Observer whose two modes share six untyped slots. Each constructor fills the slots with
 * its own widgets, and the matching onChanged branch casts them back, so a slot's meaning depends
 * on which constructor built the object. The profile branch reads resource booleans on every
 * change to decide which header parts appear, and it ends by handing the user to
 * ProfileFragment.setupTabs.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.ProfileFragment;

import app.dimens.DimensionUtils;
import app.listeners.UserLinkClickListener;
import app.ui2.ProfileClickListener;
import app.util.TextUtil;
import app.util.TimeFormat;

import java.util.Map;

public final class UiStateObserver implements Observer<Object> {

    /**
     * 0 for the validation-error constructor and 1 for the profile constructor; it is fixed at
     * construction.
     */
    public final int mode;
    /**
     * Each slot holds a different widget per mode; the casts in onChangedCase0 and onChangedCase1
     * must follow the order in which each constructor writes them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public UiStateObserver(TextInputLayout descriptionInputLayout,
                           SwitchMaterial privateSwitch,
                           SwitchMaterial commentsSwitch,
                           SwitchMaterial duetSwitch,
                           TextInputLayout ctaLinkInputLayout,
                           TextInputLayout locationInputLayout) {
        // Slot order here matches the casts in onChangedCase0: description, private, comments,
        // duet, CTA link, location.
        this.mode = 0;
        this.first = descriptionInputLayout;
        this.second = privateSwitch;
        this.third = commentsSwitch;
        this.fourth = duetSwitch;
        this.fifth = ctaLinkInputLayout;
        this.sixth = locationInputLayout;
    }

    public UiStateObserver(ProfileFragment fragment,
                           View infoSection,
                           SimpleDraweeView avatar,
                           View followSection,
                           MaterialButton followButton,
                           View qrCodeButton) {
        // Slots are filled out of declaration order: fifth is the info section and sixth the
        // avatar, while second to fourth hold the follow section, follow button and QR button,
        // matching onChangedCase1.
        this.mode = 1;
        this.first = fragment;
        this.fifth = infoSection;
        this.sixth = avatar;
        this.second = followSection;
        this.third = followButton;
        this.fourth = qrCodeButton;
    }

    // mode 0 shows clip form validation errors, mode 1 binds a user profile
    @Override
    public void onChanged(Object object) {
        // Any mode other than 0 goes to the profile branch, and each branch casts the posted value
        // with no type check.
        switch (mode) {
            case 0: {
                onChangedCase0((Map) object);
                break;
            }
            default: {
                onChangedCase1((User) object);
                break;
            }
        }
    }

    private void onChangedCase0(Map<String, CharSequence> errors) {
        TextInputLayout descriptionInputLayout = (TextInputLayout) first;
        SwitchMaterial privateSwitch = (SwitchMaterial) second;
        SwitchMaterial commentsSwitch = (SwitchMaterial) third;
        SwitchMaterial duetSwitch = (SwitchMaterial) fourth;
        TextInputLayout ctaLinkInputLayout = (TextInputLayout) fifth;
        TextInputLayout locationInputLayout = (TextInputLayout) sixth;

        // All six errors are cleared first, so a field fixed since the last post loses its
        // message, and a null map leaves the form with no errors.
        descriptionInputLayout.setError(null);
        privateSwitch.setError(null);
        commentsSwitch.setError(null);
        duetSwitch.setError(null);
        ctaLinkInputLayout.setError(null);
        locationInputLayout.setError(null);
        if (errors != null) {
            // Keys are the server's field names: a map holding only "cta_link" sets the error on
            // the CTA link field and leaves the other five cleared, and unknown keys are ignored.
            if (errors.containsKey("location")) {
                locationInputLayout.setError(errors.get("location"));
            }
            if (errors.containsKey("description")) {
                descriptionInputLayout.setError(errors.get("description"));
            }
            if (errors.containsKey("private")) {
                privateSwitch.setError(errors.get("private"));
            }
            if (errors.containsKey("comments")) {
                commentsSwitch.setError(errors.get("comments"));
            }
            if (errors.containsKey("duet")) {
                duetSwitch.setError(errors.get("duet"));
            }
            if (errors.containsKey("cta_link")) {
                ctaLinkInputLayout.setError(errors.get("cta_link"));
            }
        }
    }

    private void onChangedCase1(User user) {
        ProfileFragment fragment = (ProfileFragment) first;
        View infoSection = (View) fifth;
        SimpleDraweeView avatar = (SimpleDraweeView) sixth;
        View followSection = (View) second;
        MaterialButton followButton = (MaterialButton) third;
        View qrCodeButton = (View) fourth;

        // A null user leaves every view as it was.
        if (user != null) {
            final ImageButton flagButton = infoSection.findViewById(R.id.header_extra);
            // The header button has three states: own profile with gifts enabled shows a wallet
            // icon opening ProfileClickListener action 8, another user's profile shows a flag icon
            // with action 9, and own profile without gifts hides it.
            if (user.me && fragment.getResources().getBoolean(R.bool.gifts_enabled)) {
                flagButton.setImageResource(R.drawable.ic_baseline_account_balance_wallet_24);
                flagButton.setOnClickListener(new ProfileClickListener(fragment, 8));
                flagButton.setVisibility(View.VISIBLE);
            }
            else if (!user.me) {
                flagButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_baseline_flag_24));
                flagButton.setOnClickListener(new ProfileClickListener(fragment, 9));
                flagButton.setVisibility(View.VISIBLE);
            }
            else {
                flagButton.setVisibility(View.GONE);
            }
            // An empty or null photo shows the bundled placeholder instead of loading a URI.
            if (TextUtils.isEmpty(user.photo)) {
                avatar.setActualImageResource(R.drawable.photo_placeholder);
            }
            else {
                avatar.setImageURI(user.photo);
            }
            ((TextView) infoSection.findViewById(R.id.name)).setText(user.name);
            ((TextView) infoSection.findViewById(R.id.username)).setText("@" + user.username);
            infoSection.findViewById(R.id.verified).setVisibility(user.verified ? View.VISIBLE : View.GONE);
            final TextView locationView = infoSection.findViewById(R.id.location);
            // Location appears only when the locations_enabled resource is true and the user has a
            // non-empty location.
            if (fragment.getResources().getBoolean(R.bool.locations_enabled) && !TextUtils.isEmpty(user.location)) {
                locationView.setText(user.location);
                locationView.setVisibility(View.VISIBLE);
            }
            else {
                locationView.setVisibility(View.GONE);
            }
            final TextView bio = infoSection.findViewById(R.id.bio);
            // The text is set first and visibility is decided afterwards, so an empty bio is
            // hidden rather than shown as a blank line.
            TextUtil.setLinkedText(bio, user.bio, fragment);
            bio.setVisibility(TextUtils.isEmpty(user.bio) ? View.GONE : View.VISIBLE);
            // The clips counter is gated by its own resource flag, while the other four counters
            // are always filled.
            if (fragment.getResources().getBoolean(R.bool.profile_clips_count_enabled)) {
                ((TextView) infoSection.findViewById(R.id.clips)).setText(TimeFormat.formatCount(user.clipsCount));
                infoSection.findViewById(R.id.clips_count).setVisibility(View.VISIBLE);
            }
            else {
                infoSection.findViewById(R.id.clips_count).setVisibility(View.GONE);
            }
            ((TextView) infoSection.findViewById(R.id.views)).setText(TimeFormat.formatCount(user.viewsCount));
            ((TextView) infoSection.findViewById(R.id.likes)).setText(TimeFormat.formatCount(user.likesCount));
            ((TextView) infoSection.findViewById(R.id.followers)).setText(TimeFormat.formatCount(user.followersCount));
            ((TextView) infoSection.findViewById(R.id.followed)).setText(TimeFormat.formatCount(user.followedCount));
            // The follow row is hidden on the user's own profile; on other profiles the icon and
            // text switch between unfollow and follow according to user.followed().
            followSection.setVisibility(user.me ? View.GONE : View.VISIBLE);
            followButton.setIconResource(user.followed() ? R.drawable.ic_unfollow : R.drawable.ic_follow);
            followButton.setText(user.followed() ? R.string.unfollow_label : R.string.follow_label);
            final LinearLayout linksView = infoSection.findViewById(R.id.links);
            // Old link icons are removed only when there are new links to show; with a null or
            // empty list the previous icons stay in the layout, but the container is hidden.
            if (user.links != null && !user.links.isEmpty()) {
                linksView.removeAllViews();
                for (User.UserLink link : user.links) {
                    final String type = link.type;
                    final ImageView imageView = new ImageView(fragment.requireContext());
                    // Seven link types get an icon and a content description; any other type still
                    // gets an ImageView and a click listener, but no image.
                    if (TextUtils.equals(link.type, "facebook")) {
                        imageView.setImageResource(R.drawable.ic_facebook);
                        imageView.setContentDescription(fragment.getString(R.string.facebook_label));
                    }
                    else if (TextUtils.equals(link.type, "instagram")) {
                        imageView.setImageResource(R.drawable.ic_instagram);
                        imageView.setContentDescription(fragment.getString(R.string.instagram_label));
                    }
                    else if (TextUtils.equals(link.type, "linkedin")) {
                        imageView.setImageResource(R.drawable.ic_linkedin);
                        imageView.setContentDescription(fragment.getString(R.string.linkedin_label));
                    }
                    else if (TextUtils.equals(link.type, "snapchat")) {
                        imageView.setImageResource(R.drawable.ic_snapchat);
                        imageView.setContentDescription(fragment.getString(R.string.snapchat_label));
                    }
                    else if (TextUtils.equals(link.type, "tiktok")) {
                        imageView.setImageResource(R.drawable.ic_tiktok);
                        imageView.setContentDescription(fragment.getString(R.string.tiktok_label));
                    }
                    else if (TextUtils.equals(link.type, "twitter")) {
                        imageView.setImageResource(R.drawable.ic_twitter);
                        imageView.setContentDescription(fragment.getString(R.string.twitter_label));
                    }
                    else if (TextUtils.equals(link.type, "youtube")) {
                        imageView.setImageResource(R.drawable.ic_youtube);
                        imageView.setContentDescription(fragment.getString(R.string.youtube_label));
                    }
                    // Each icon opens its own link through UserLinkClickListener.
                    imageView.setOnClickListener(new UserLinkClickListener(fragment, link));
                    // The icon is 25 by 25 with a margin of 5 on each side, and all of these are
                    // converted with DimensionUtils.toPx against the fragment's resources.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DimensionUtils.toPx(fragment.getResources(),25),
                            DimensionUtils.toPx(fragment.getResources(),25)
                    );
                    params.setMarginStart(DimensionUtils.toPx(fragment.getResources(),5));
                    params.setMarginEnd(DimensionUtils.toPx(fragment.getResources(),5));
                    linksView.addView(imageView, params);
                }
                linksView.setVisibility(View.VISIBLE);
            }
            else {
                linksView.setVisibility(View.GONE);
            }
            final ShimmerFrameLayout shimmer = infoSection.findViewById(R.id.shimmer);
            if (fragment.getResources().getBoolean(R.bool.profile_user_level_enabled) && user.level != null) {
                final Chip level = infoSection.findViewById(R.id.level);
                // The level color is a hex string stored without its '#', so "FF5722" becomes
                // "#FF5722"; Color.parseColor throws IllegalArgumentException on anything it
                // cannot parse.
                level.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor("#" + user.level.color)));
                level.setText(user.level.name);
                // The shimmer pulses between alpha 0.9 and 1.0, so the chip stays nearly opaque
                // while it highlights.
                shimmer.setShimmer(new Shimmer.AlphaHighlightBuilder().setBaseAlpha(0.9f).setHighlightAlpha(1.0f).build());
                shimmer.setVisibility(View.VISIBLE);
                shimmer.startShimmer();
            }
            else {
                // The shimmer is stopped as well as hidden, so one started for an earlier user who
                // had a level does not keep animating.
                shimmer.stopShimmer();
                shimmer.setVisibility(View.GONE);
            }
            // The QR button shows only when qr_code_enabled is true and this is the user's own
            // profile; if either condition fails, it is hidden.
            qrCodeButton.setVisibility(!fragment.getResources().getBoolean(R.bool.qr_code_enabled) || !user.me ? View.GONE : View.VISIBLE);
            // Tabs are set up last, after the header has been filled from the same user.
            fragment.setupTabs(user);
        }
    }
}
