package app.view.bridge;

import com.adcolony.sdk.r_2;
import com.adcolony.sdk.v0_2;

/**
 * Handler that acts on a view once the view accepts the message.
 * 
 */
public class ViewRefreshHandler implements MessageListener 
{
    public final v0_2 view;
    
    public ViewRefreshHandler(final v0_2 view) 
	{
        this.view = view;
    }
    
    @Override
    public void onMessage(final r_2 message) 
	{
        // Messages that v0_2.a rejects are ignored; accepted ones call c() on the view.
        if (v0_2.a(view, message)) 
		{
            view.c();
        }
    }
}
