/*
 * About-screen click action that opens a contact value given at construction, choosing the kind of
 * intent by mode.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

public final class ContactIntentAction implements com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction {

    public final int mode;
    public final SettingsFragment fragment;
    public final String value;

    public ContactIntentAction(SettingsFragment fragment, String value, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick() {
        // Mode 0 treats value as a full URI and opens it with ACTION_VIEW; any other mode prefixes
        // "mailto:" and sends ACTION_SENDTO so the intent goes to email handlers.
        switch (mode) {
            case 0: {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(value));
                fragment.startActivity(intent);
                break;
            }
            default: {
                final Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + value));
                fragment.startActivity(intent);
                break;
            }
        }
    }
}
