package callbacks;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

/**
 * Sets the error reporting options at start: the DSN from the settings.
 */
public final class SentryConfig implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public final String dsn;
    public final int kind;

    public SentryConfig(String dsn, int kind) {
        this.dsn = dsn;
        this.kind = kind;
    }

    @Override
    public void configure(SentryAndroidOptions options) {
        options.setDsn(dsn);
    }
}
