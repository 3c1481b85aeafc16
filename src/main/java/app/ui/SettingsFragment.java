package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.rendarix.janu_status.activities.MainActivity;

import com.rendarix.janu_status.R;

public class SettingsFragment extends e4.a_2 {
    public static final int DEFAULT_MODE = 0;
    public MainActivity.MainViewModel viewModel;
    public String label;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ViewModel is scoped to the activity, so this instance is shared with the activity
        // and its other fragments. v0 reads it, so it must not run before onCreate has set it.
        this.viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    /**
     * Builds the cards in a fixed order: app info, settings, support, legal, then account. The
     * SettingsAction codes 0 to 5 are each used once, one per row, so reusing a code would give
     * two rows the same action.
     */
    @Override
    public i4.b_2 v0(Context context) {
        i4.b_2.b_3 listBuilder = new i4.b_2.b_3();
        i4.a_2.b_2 appCard = new i4.a_2.b_2();
        h4.d_2.b_2 titleItem = new h4.d_2.b_2();
        titleItem.a = R.string.app_name;
        titleItem.b = com.rendarix.janu_status.R.mipmap.ic_launcher;
        appCard.b.add(new h4.d_2(titleItem, null));
        h4.a_2.b_2 versionItem = new h4.a_2.b_2();
        versionItem.b = com.rendarix.janu_status.R.string.version_label;
        versionItem.c = "3.9";
        versionItem.d = com.rendarix.janu_status.R.drawable.ic_about_version;
        appCard.b.add(versionItem.a());
        listBuilder.a.add(appCard.a());
        i4.a_2.b_2 settingsCard = new i4.a_2.b_2();
        settingsCard.a = com.rendarix.janu_status.R.string.settings_label;
        h4.a_2.b_2 localeItem = new h4.a_2.b_2();
        localeItem.d = com.rendarix.janu_status.R.drawable.ic_baseline_translate_24;
        localeItem.b = com.rendarix.janu_status.R.string.locale_label;
        localeItem.a = new SettingsAction(this, 4);
        settingsCard.b.add(localeItem.a());
        h4.a_2.b_2 languageItem = new h4.a_2.b_2();
        languageItem.d = com.rendarix.janu_status.R.drawable.ic_baseline_language_24;
        languageItem.b = com.rendarix.janu_status.R.string.language_label;
        languageItem.a = new SettingsAction(this, 5);
        settingsCard.b.add(languageItem.a());
        listBuilder.a.add(settingsCard.a());
        i4.a_2.b_2 supportCard = new i4.a_2.b_2();
        supportCard.a = com.rendarix.janu_status.R.string.support_label;
        String faq = getString(com.rendarix.janu_status.R.string.support_faq);
        // Each support row is added only when its string resource is non-empty, so blanking a
        // resource hides that row. The support card itself is always added, even when it has no
        // rows.
        if (!TextUtils.isEmpty(faq)) {
            h4.a_2.b_2 faqItem = new h4.a_2.b_2();
            faqItem.d = com.rendarix.janu_status.R.drawable.ic_about_faq;
            faqItem.b = com.rendarix.janu_status.R.string.faq_label;
            faqItem.c = faq;
            // ContactIntentAction gets mode 0 here and mode 1 for email. ExternalLinkAction gets
            // mode 0 for the website and mode 1 for phone.
            faqItem.a = new ContactIntentAction(this, faq, 0);
            supportCard.b.add(faqItem.a());
        }
        String website = getString(com.rendarix.janu_status.R.string.support_website);
        if (!TextUtils.isEmpty(website)) {
            h4.a_2.b_2 websiteItem = new h4.a_2.b_2();
            websiteItem.d = com.rendarix.janu_status.R.drawable.ic_about_website;
            websiteItem.b = com.rendarix.janu_status.R.string.website_label;
            websiteItem.c = website;
            websiteItem.a = new ExternalLinkAction(this, website, 0);
            supportCard.b.add(websiteItem.a());
        }
        String email = getString(com.rendarix.janu_status.R.string.support_email);
        if (!TextUtils.isEmpty(email)) {
            h4.a_2.b_2 emailItem = new h4.a_2.b_2();
            emailItem.d = com.rendarix.janu_status.R.drawable.ic_about_email;
            emailItem.b = com.rendarix.janu_status.R.string.email_label;
            emailItem.c = email;

            emailItem.a = new ContactIntentAction(this, email, 1);
            supportCard.b.add(emailItem.a());
        }
        String phone = getString(com.rendarix.janu_status.R.string.support_phone);
        if (!TextUtils.isEmpty(phone)) {
            h4.a_2.b_2 phoneItem = new h4.a_2.b_2();
            phoneItem.d = com.rendarix.janu_status.R.drawable.ic_about_phone;
            phoneItem.b = com.rendarix.janu_status.R.string.phone_label;
            phoneItem.c = phone;
            phoneItem.a = new ExternalLinkAction(this, phone, 1);
            supportCard.b.add(phoneItem.a());
        }
        listBuilder.a.add(supportCard.a());
        i4.a_2.b_2 legalCard = new i4.a_2.b_2();
        legalCard.a = com.rendarix.janu_status.R.string.legal_label;
        h4.a_2.b_2 privacyItem = new h4.a_2.b_2();
        privacyItem.d = com.rendarix.janu_status.R.drawable.ic_baseline_link_24;
        privacyItem.b = com.rendarix.janu_status.R.string.privacy_policy;
        // Unlike the support rows, both legal rows are added even when their link string is empty.
        privacyItem.c = getString(com.rendarix.janu_status.R.string.link_privacy_policy);
        privacyItem.a = new SettingsAction(this, 2);
        legalCard.b.add(privacyItem.a());
        h4.a_2.b_2 termsItem = new h4.a_2.b_2();
        termsItem.d = com.rendarix.janu_status.R.drawable.ic_baseline_link_24;
        termsItem.b = com.rendarix.janu_status.R.string.term_of_use;
        termsItem.c = getString(com.rendarix.janu_status.R.string.link_terms_of_use);
        termsItem.a = new SettingsAction(this, 3);
        legalCard.b.add(termsItem.a());
        listBuilder.a.add(legalCard.a());
        // Login state is read once per build, so the account card matches the state at build time
        // and not later changes.
        if (this.viewModel.isLoggedIn()) {
            i4.a_2.b_2 accountCard = new i4.a_2.b_2();
            h4.a_2.b_2 logoutItem = new h4.a_2.b_2();
            logoutItem.b = com.rendarix.janu_status.R.string.logout_label;
            logoutItem.a = new SettingsAction(this, 0);
            accountCard.b.add(logoutItem.a());
            h4.a_2.b_2 disableItem = new h4.a_2.b_2();
            disableItem.b = com.rendarix.janu_status.R.string.disable_account_label;
            disableItem.a = new SettingsAction(this, 1);
            accountCard.b.add(disableItem.a());
            listBuilder.a.add(accountCard.a());
        }
        return new i4.b_2(listBuilder, null);
    }
}
