/*
 * Shows or hides a v0_2 view, when v0_2.a accepts the message, according to the message's visible
 * flag. When e0 is set and n0 exists, n0 gets the same visibility.
 */
package app.view.bridge;

import android.view.View;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.r_2;
import com.adcolony.sdk.v0_2;

/**
 * Handler that sets the visibility of a view.
 * 
 */
public class ViewVisibilityHandler implements MessageListener 
{
    public final v0_2 view;
    
    public ViewVisibilityHandler(final v0_2 view) 
	{
        this.view = view;
    }    
    
    @Override
    public void onMessage(final r_2 message) 
	{
        if (v0_2.a(view, message)) 
		{
        	final v0_2 o = view;
        	
        	if (b1_2.m(message.b, "visible")) 
			{
                o.setVisibility(View.VISIBLE);
                if (o.e0 && o.n0 != null)
                    o.n0.setVisibility(View.VISIBLE);
		    } 
			else 
			{
                // Hidden views use INVISIBLE rather than GONE, so they keep their place in the
                // layout.
                o.setVisibility(View.INVISIBLE);
                if (o.e0 && o.n0 != null)
                    o.n0.setVisibility(View.INVISIBLE);
		    }
        }
    }
}
