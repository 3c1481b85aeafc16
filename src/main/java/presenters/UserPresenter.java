/*
 * Fills the suggestion list with users: each query asks the API for matching users. Rows show the
 * username after an at sign, with the user's name below.
 */
package presenters;

import android.content.Context;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import retrofit2.Call;

/**
 * Users for the text typed after "@": "@username" and the user's name.
 */
public final class UserPresenter extends SuggestionListPresenter<User> {

    public UserPresenter(Context context) {
        super(context);
    }

    @Override
    public Call<Wrappers.Paginated<User>> search(String query) {
        // Only page 1 is requested.
        return MainApplication.services.get(ApiService.class).searchUsers(query, 1);
    }

    @Override
    public CharSequence title(User user) {
        return "@" + user.username;
    }

    @Override
    public CharSequence subtitle(User user) {
        // Shown as is; a null name leaves the second line empty.
        return user.name;
    }
}
