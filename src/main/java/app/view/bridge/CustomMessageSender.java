package app.view.bridge;

import com.adcolony.sdk.j_2;
import com.adcolony.sdk.r_2;
import com.adcolony.sdk.s0_2;

/**
 * Handler for "CustomMessage.controller_send" messages.
 * Passes the message on to the callback registered for its type.
 *  
 */
public class CustomMessageSender implements MessageListener 
{
	/**
	 * Add self as listener to "CustomMessage.controller_send" messages.
	 */
    public CustomMessageSender() 
    {
        // Each new instance registers itself again with j_2.c.
        j_2.c("CustomMessage.controller_send", this);
    }
    
    @Override
    public void onMessage(final r_2 message) 
    {
        // Payload fields are read now; the callback is looked up only when the Runnable runs.
        final JsonDict m = message.b;
        final String type = m.optString("type");
        final String text = m.optString("message");
        s0_2.q(new Runnable() 
        {
            public void run() 
            {
                try {
                    final MessageCallback callback = j_2.d().p.get(type);
                    if (callback != null) 
                    {
                        final TokenRequest request = new TokenRequest(type, text, 0);
                        callback.onMessage(request);
                    }
                }
                catch (RuntimeException e) {}
            }
        });
    }
}
