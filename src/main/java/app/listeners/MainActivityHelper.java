package app.listeners;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Token;

import app.runner.TaskRunner;

/**
 * Receives the server token of a sign-in and hands it to the main screen on its handler
 * (TaskRunner kind 13), as TokenCallback does.
 */
public final class MainActivityHelper implements retrofit2.Callback<Token> {

    public final MainActivity activity;

    public MainActivityHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Token> call, retrofit2.Response<Token> response) {
        if (response.isSuccessful()) {
            activity.handler.post(new TaskRunner(this, response));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Token> call, Throwable t) {
    }
}
