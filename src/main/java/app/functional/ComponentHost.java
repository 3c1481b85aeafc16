package app.functional;

/**
 * What the modules register their providers with and what each provider resolves its own
 * dependencies from: the app's component registry.
 */
public interface ComponentHost {
}
