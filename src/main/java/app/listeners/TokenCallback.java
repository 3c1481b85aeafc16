/*
 * Retrofit callback for a token request. A successful response is handed, together with this
 * callback, to a DispatchTask posted on the host's handler. Failures and unsuccessful responses
 * post nothing.
 */
package app.listeners;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Token;

import app.runner.DispatchTask;

public class TokenCallback implements retrofit2.Callback<Token> {

    public final MainActivity host;

    public TokenCallback(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(retrofit2.Call<Token> call, retrofit2.Response<Token> response) {
        if (response != null && response.isSuccessful()) {
            host.handler.post(new DispatchTask(this, response));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Token> call, Throwable t) {

    }
}
