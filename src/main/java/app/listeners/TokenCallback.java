package app.listeners;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Token;

import app.runner.DispatchTask;

public class TokenCallback implements mo.d_2<Token> {

    public final MainActivity host;

    public TokenCallback(MainActivity host) {
        this.host = host;
    }

    @Override
    public void a(mo.b_2<Token> call, mo.z_2<Token> response) {
        // The response goes to a DispatchTask posted on the host's handler only when it is
        // non-null and a() is true.
        if (response != null && response.a()) {
            host.handler.post(new DispatchTask(this, response));
        }
    }

    @Override
    public void b(mo.b_2<Token> call, Throwable t) {

    }
}
