package app.view.bridge;

import com.adcolony.sdk.r_2;
import com.adcolony.sdk.v0_2;

/**
 * Handler that acts on a view once the view accepts the message.
 * 
 */
public class ViewTeardownHandler implements MessageListener 
{
    public final v0_2 view;
    
    public ViewTeardownHandler(final v0_2 view) 
    {
        this.view = view;
    }
    
    /**
     * Messages that v0_2.a rejects are ignored; accepted ones call d() on the view.
     */
    @Override
    public void onMessage(r_2 message) 
    {
        if (v0_2.a(view, message)) 
        {
        	view.d();
        } 
    }
}
