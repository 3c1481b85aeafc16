package app.ui;

import android.content.Intent;
import android.net.Uri;

/**
 * A support row of the about screen: mode 0 opens value as a web link, any other mode dials it.
 */
public final class ExternalLinkAction implements com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction {

    public final SettingsFragment fragment;
    public final String value;
    public final int mode;

    public ExternalLinkAction(SettingsFragment fragment, String value, int mode) {
        this.fragment = fragment;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public final void onClick() {
        Intent intent = mode == 0
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(value))
                : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
        fragment.startActivity(intent);
    }
}
