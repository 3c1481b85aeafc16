package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * "Apply" of the settings' app-language list: a language other than the current one is stored
 * ("app_locale") and the screen is recreated in it.
 */
public final class LanguageApplyListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;
    public final String currentLocale;

    public LanguageApplyListener(SettingsFragment fragment, String currentLocale) {
        this.fragment = fragment;
        this.currentLocale = currentLocale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String chosen = fragment.label;
        if (!TextUtils.isEmpty(chosen) && !TextUtils.equals(chosen, currentLocale)) {
            Prefs.putString("app_locale", chosen);
            fragment.requireActivity().recreate();
        }
    }
}
