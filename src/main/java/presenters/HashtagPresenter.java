/*
 * Fills the suggestion list with hashtags: each query asks the API for matching hashtags. Each row
 * shows the tag after a hash sign, with its clip count below.
 */
package presenters;

import android.content.Context;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Hashtag;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import app.util.TimeFormat;
import retrofit2.Call;

/**
 * Hashtags for the text typed after "#": "#name" and its clip count.
 */
public final class HashtagPresenter extends SuggestionListPresenter<Hashtag> {

    public HashtagPresenter(Context context) {
        super(context);
    }

    @Override
    public Call<Wrappers.Paginated<Hashtag>> search(String query) {
        // Always page 1; later pages are never requested.
        return MainApplication.services.get(ApiService.class).getHashtags(query, 1);
    }

    @Override
    public CharSequence title(Hashtag hashtag) {
        return "#" + hashtag.name;
    }

    @Override
    public CharSequence subtitle(Hashtag hashtag) {
        // The clip count is shortened by TimeFormat.formatCount before it fills the count_clips
        // string.
        return getContext().getString(R.string.count_clips, TimeFormat.formatCount(hashtag.clips));
    }
}
