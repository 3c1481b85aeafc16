/*
 * A stateless function from a message data source to that source's own state LiveData; one shared
 * instance serves all callers.
 */
package mappers;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.MessageDataSource;

/**
 * The load state of the messages' current source (MessagesFragment).
 */
public final class SourceStateMapper implements Function<MessageDataSource, LiveData<LoadState>> {

    public static final SourceStateMapper INSTANCE = new SourceStateMapper();

    @Override
    public LiveData<LoadState> apply(final MessageDataSource source) {
        // A null source throws NullPointerException here.
        return source.state;
    }
}
