package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's locale helper: every activity and the application wrap their base context with the
 * language chosen in the settings (preference "app_locale"); with none chosen the device's
 * language stays.
 */
public final class LocaleHelper {
    private static final String KEY = "app_locale";

    /** Wraps the base context so that its resources use the chosen locale. */
    public static Context wrap(Context base) {
        final Locale locale = chosen(base);
        if (locale == null) {
            return base;
        }
        Locale.setDefault(locale);
        final Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /** Applies the chosen locale again after a configuration change. */
    @SuppressWarnings("deprecation")
    public static void reapply(Context context) {
        final Locale locale = chosen(context);
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Locale chosen(Context context) {
        final String code = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString(KEY, null);
        return code == null ? null : new Locale(code);
    }
}
