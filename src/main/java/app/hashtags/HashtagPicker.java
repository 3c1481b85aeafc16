package app.hashtags;

import com.rendarix.janu_status.data.models.Hashtag;

/**
 * Takes the hashtag picked from a HashtagChipAdapter.
 */
public interface HashtagPicker {
    void onHashtagSelected(Hashtag hashtag);
}
