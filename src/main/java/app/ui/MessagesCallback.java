package app.ui;

import com.rendarix.janu_status.fragments.MessagesFragment;

import models.SuggestionsData;
import network.ApiResponse;
import network.RequestCall;
import network.ResponseCallback;

/**
 * Reacts only to the suggestions request's outcome by reloading the thread. Failures are ignored.
 */
public class MessagesCallback implements ResponseCallback<SuggestionsData> {
    public final MessagesFragment fragment;

    public MessagesCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(RequestCall<SuggestionsData> call, ApiResponse<SuggestionsData> response) {
        if (response != null) {
            int code = response.raw.F;
        }
        // Only a non-null, successful response reloads the thread. Unsuccessful responses leave
        // the screen unchanged.
        if (response != null && response.isSuccessful()) {
            MessagesFragment fragment = this.fragment;
            int i = MessagesFragment.DEFAULT_VALUE;
            fragment.loadThread();
        }
    }

    @Override
    public void onFailure(RequestCall<SuggestionsData> call, Throwable throwable) {
    }
}
