package app.ui;

import android.content.DialogInterface;

/**
 * A language tapped in the settings' app-language list: remembers its code until "apply".
 */
public final class LanguageListAdapter implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;
    public final String[] locales;

    public LanguageListAdapter(SettingsFragment fragment, String[] locales) {
        this.fragment = fragment;
        this.locales = locales;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.label = locales[which];
    }
}
