package app.listeners;

import com.rendarix.janu_status.activities.SuggestionsActivity;

/**
 * Result of following a suggested user; the work is SuggestionsCallback's.
 */
public final class SuggestionFollowCallback extends SuggestionsCallback {

    public SuggestionFollowCallback(SuggestionsActivity activity) {
        super(activity);
    }
}
