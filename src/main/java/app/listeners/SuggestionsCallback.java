package app.listeners;

import com.rendarix.janu_status.activities.SuggestionsActivity;

/**
 * Result handler for the suggestions request. Neither callback changes the activity or any other
 * state.
 */
public class SuggestionsCallback implements mo.d_2<hn.f0_2> {

    public SuggestionsCallback(SuggestionsActivity activity) {
    }

    @Override
    public void a(mo.b_2<hn.f0_2> call, mo.z_2<hn.f0_2> response) {
        if (response != null) {
            final int code = response.a.F;
        }
    }

    @Override
    public void b(mo.b_2<hn.f0_2> call, Throwable t) {

    }
}
