/*
 * Builds the settings and about screen as a MaterialAboutList of up to five cards: app title and
 * version, locale and language settings, support contacts, legal links and, for a logged-in user,
 * account actions. Each clickable item gets an action object built with this fragment and an
 * integer code. Each SettingsAction code from 0 to 5 is used once, while ContactIntentAction and
 * ExternalLinkAction each take 0 or 1 as their last argument. The activity-scoped view model read
 * in onCreate decides whether the account card appears.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.danielstone.materialaboutlibrary.MaterialAboutFragment;
import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;
import com.rendarix.janu_status.activities.MainActivity;

import com.rendarix.janu_status.R;

public class SettingsFragment extends MaterialAboutFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Activity-scoped MainViewModel. The only thing read from it here is isLoggedIn.
     */
    public MainActivity.MainViewModel viewModel;
    public String label;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ViewModel is scoped to the activity, so this instance is shared with the activity
        // and its other fragments. getMaterialAboutList reads it, so it must not run before onCreate has set it.
        this.viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Override
    public MaterialAboutList getMaterialAboutList(Context context) {
        MaterialAboutList.Builder listBuilder = new MaterialAboutList.Builder();
        MaterialAboutCard.Builder appCard = new MaterialAboutCard.Builder();
        MaterialAboutTitleItem.Builder titleItem = new MaterialAboutTitleItem.Builder();
        titleItem.textRes = R.string.app_name;
        titleItem.iconRes = R.mipmap.ic_launcher;
        appCard.items.add(new MaterialAboutTitleItem(titleItem, null));
        MaterialAboutActionItem.Builder versionItem = new MaterialAboutActionItem.Builder();
        versionItem.textRes = R.string.version_label;
        // The version text is a fixed string, not read from the installed package, so it does not
        // follow the package version on its own.
        versionItem.subText = "3.9";
        versionItem.iconRes = R.drawable.ic_about_version;
        appCard.items.add(versionItem.build());
        listBuilder.cards.add(appCard.build());
        MaterialAboutCard.Builder settingsCard = new MaterialAboutCard.Builder();
        settingsCard.titleRes = R.string.settings_label;
        MaterialAboutActionItem.Builder localeItem = new MaterialAboutActionItem.Builder();
        localeItem.iconRes = R.drawable.ic_baseline_translate_24;
        localeItem.textRes = R.string.locale_label;
        // The integer is the only thing that tells the SettingsAction instances in this file
        // apart. Each item gets its own code: 4 locale, 5 language, 2 privacy, 3 terms, 0 logout
        // and 1 disable.
        localeItem.onClickAction = new SettingsAction(this, 4);
        settingsCard.items.add(localeItem.build());
        MaterialAboutActionItem.Builder languageItem = new MaterialAboutActionItem.Builder();
        languageItem.iconRes = R.drawable.ic_baseline_language_24;
        languageItem.textRes = R.string.language_label;
        languageItem.onClickAction = new SettingsAction(this, 5);
        settingsCard.items.add(languageItem.build());
        listBuilder.cards.add(settingsCard.build());
        MaterialAboutCard.Builder supportCard = new MaterialAboutCard.Builder();
        supportCard.titleRes = R.string.support_label;
        String faq = getString(R.string.support_faq);
        // Each support item is added only when its string resource is non-empty, so a build can
        // hide FAQ, website, email or phone by leaving that string blank. The support card is
        // always added, so with all four blank it shows only its title.
        if (!TextUtils.isEmpty(faq)) {
            MaterialAboutActionItem.Builder faqItem = new MaterialAboutActionItem.Builder();
            faqItem.iconRes = R.drawable.ic_about_faq;
            faqItem.textRes = R.string.faq_label;
            faqItem.subText = faq;
            // FAQ and email share ContactIntentAction with modes 0 and 1, while website and phone
            // share ExternalLinkAction with modes 0 and 1. In each case the string shown as
            // subtext is also the value passed to the action.
            faqItem.onClickAction = new ContactIntentAction(this, faq, 0);
            supportCard.items.add(faqItem.build());
        }
        String website = getString(R.string.support_website);
        if (!TextUtils.isEmpty(website)) {
            MaterialAboutActionItem.Builder websiteItem = new MaterialAboutActionItem.Builder();
            websiteItem.iconRes = R.drawable.ic_about_website;
            websiteItem.textRes = R.string.website_label;
            websiteItem.subText = website;
            websiteItem.onClickAction = new ExternalLinkAction(this, website, 0);
            supportCard.items.add(websiteItem.build());
        }
        String email = getString(R.string.support_email);
        if (!TextUtils.isEmpty(email)) {
            MaterialAboutActionItem.Builder emailItem = new MaterialAboutActionItem.Builder();
            emailItem.iconRes = R.drawable.ic_about_email;
            emailItem.textRes = R.string.email_label;
            emailItem.subText = email;

            emailItem.onClickAction = new ContactIntentAction(this, email, 1);
            supportCard.items.add(emailItem.build());
        }
        String phone = getString(R.string.support_phone);
        if (!TextUtils.isEmpty(phone)) {
            MaterialAboutActionItem.Builder phoneItem = new MaterialAboutActionItem.Builder();
            phoneItem.iconRes = R.drawable.ic_about_phone;
            phoneItem.textRes = R.string.phone_label;
            phoneItem.subText = phone;
            phoneItem.onClickAction = new ExternalLinkAction(this, phone, 1);
            supportCard.items.add(phoneItem.build());
        }
        listBuilder.cards.add(supportCard.build());
        MaterialAboutCard.Builder legalCard = new MaterialAboutCard.Builder();
        legalCard.titleRes = R.string.legal_label;
        MaterialAboutActionItem.Builder privacyItem = new MaterialAboutActionItem.Builder();
        privacyItem.iconRes = R.drawable.ic_baseline_link_24;
        privacyItem.textRes = R.string.privacy_policy;
        // Privacy and terms show their link strings as subtext. Unlike the support items, they are
        // always added, even when those strings are empty.
        privacyItem.subText = getString(R.string.link_privacy_policy);
        privacyItem.onClickAction = new SettingsAction(this, 2);
        legalCard.items.add(privacyItem.build());
        MaterialAboutActionItem.Builder termsItem = new MaterialAboutActionItem.Builder();
        termsItem.iconRes = R.drawable.ic_baseline_link_24;
        termsItem.textRes = R.string.term_of_use;
        termsItem.subText = getString(R.string.link_terms_of_use);
        termsItem.onClickAction = new SettingsAction(this, 3);
        legalCard.items.add(termsItem.build());
        listBuilder.cards.add(legalCard.build());
        // isLoggedIn is read once per call, so the account card reflects the login state at the
        // moment the list is built.
        if (this.viewModel.isLoggedIn()) {
            MaterialAboutCard.Builder accountCard = new MaterialAboutCard.Builder();
            MaterialAboutActionItem.Builder logoutItem = new MaterialAboutActionItem.Builder();
            logoutItem.textRes = R.string.logout_label;
            logoutItem.onClickAction = new SettingsAction(this, 0);
            accountCard.items.add(logoutItem.build());
            MaterialAboutActionItem.Builder disableItem = new MaterialAboutActionItem.Builder();
            disableItem.textRes = R.string.disable_account_label;
            disableItem.onClickAction = new SettingsAction(this, 1);
            accountCard.items.add(disableItem.build());
            listBuilder.cards.add(accountCard.build());
        }
        return new MaterialAboutList(listBuilder, null);
    }
}
