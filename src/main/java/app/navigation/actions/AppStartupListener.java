/*
 * A shared singleton event callback whose onEvent takes no action for any event it receives.
 */
package app.navigation.actions;

import androidx.annotation.NonNull;

import com.rendarix.janu_status.MainApplication;

import events.Event;
import events.EventCallback;

public final class AppStartupListener implements EventCallback {

    public static final AppStartupListener INSTANCE = new AppStartupListener();

    @Override
    public final void onEvent(@NonNull Event event) {
    }
}
