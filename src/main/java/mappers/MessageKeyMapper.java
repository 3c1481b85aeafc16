/*
 * Keys a message by its id for KeyedDiffCallback, so two messages with equal ids count as one
 * item.
 */
package mappers;

import com.rendarix.janu_status.data.models.Message;

import app.widget.KeyedDiffCallback;

/**
 * Keys messages by id (MessagesFragment).
 */
public final class MessageKeyMapper implements KeyedDiffCallback.KeyExtractor<Message> {

    public static final MessageKeyMapper INSTANCE = new MessageKeyMapper();

    @Override
    public Object extractKey(final Message item) {
        return item.id;
    }
}
