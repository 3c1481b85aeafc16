/*
 * Click action for settings items, dispatched on mode. Mode 0 resets MainActivity navigation, 1
 * asks the user to confirm disabling the account, and 2 and 3 open the privacy policy and terms
 * links. Mode 4 shows a locale picker, and any other value opens LanguageActivity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.LanguageActivity;
import com.rendarix.janu_status.activities.MainActivity;

import app.listeners.DialogClickHandler;

import java.util.Arrays;

public final class SettingsAction implements com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction {

    public final int mode;
    public final SettingsFragment fragment;

    public SettingsAction(SettingsFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        switch (mode) {
            case 0: {
                ((MainActivity) fragment.requireActivity()).resetNavigation();
                break;
            }
            case 1: {
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                builder.setMessage(R.string.confirmation_disable_account);
                // The disabling action sits on the negative button and runs DialogClickHandler;
                // the positive button, labelled cancel, only cancels the dialog.
                builder.setNegativeButton(R.string.disable_button, new DialogClickHandler(fragment))
                        .setPositiveButton(R.string.cancel_button, CancelClickListener.INSTANCE)
                        .show();
                break;
            }
            case 2: {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // The link comes from a string resource, is parsed as a URI and is opened with
                // ACTION_VIEW; mode 3 does the same with the terms link.
                intent.setData(Uri.parse(fragment.getString(R.string.link_privacy_policy)));
                fragment.startActivity(intent);
                break;
            }
            case 3: {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(fragment.getString(R.string.link_terms_of_use)));
                fragment.startActivity(intent);
                break;
            }
            case 4: {
                // The saved locale code is read from the app_locale preference, and "en" is used
                // when it is unset.
                final String locale = com.pixplicity.easyprefs.library.Prefs.getString("app_locale", "en");
                final String[] locales = fragment.getResources().getStringArray(R.array.locale_codes);
                // The code's position in locale_codes preselects the same position in
                // locale_names, so the two arrays must be in the same order; an unknown code falls
                // back to the first entry.
                int index = Arrays.asList(locales).indexOf(locale);
                if (index < 0) index = 0;
                fragment.label = null;
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                // single-choice locale list set up directly on the dialog parameters
                builder.setTitle(R.string.locale_label);
                // LanguageListAdapter gets the fragment and the locale code array and is the click
                // listener for the single-choice rows; LanguageApplyListener gets the locale that
                // was saved when the picker opened.
                final LanguageListAdapter listener = new LanguageListAdapter(fragment, locales);
                builder.setSingleChoiceItems(R.array.locale_names, index, listener);
                builder.setNegativeButton(R.string.cancel_button, CancelDialogListener.INSTANCE)
                        .setPositiveButton(R.string.apply_button, new LanguageApplyListener(fragment, locale))
                        .show();
                break;
            }
            default: {
                fragment.startActivity(new Intent(fragment.requireContext(), LanguageActivity.class));
                break;
            }
        }
    }
}
