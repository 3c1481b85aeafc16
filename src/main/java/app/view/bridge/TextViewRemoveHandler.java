/*
 * Removes an element created by TextViewCreateHandler. The id from the message picks the view in
 * I, and the Boolean stored in H at creation decides whether the matching entry comes from F
 * (true, editable text) or from b (false, buttons).
 */
package app.view.bridge;

import android.view.View;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.l_2;
import com.adcolony.sdk.r_2;
import com.adcolony.sdk.u_2;

/**
 * Handles removing a specified TextView.
 */
public class TextViewRemoveHandler implements MessageListener 
{
    public final l_2 container;
    
    public TextViewRemoveHandler(final l_2 container) 
	{
        this.container = container;
    }

	@Override
    public void onMessage(final r_2 message) 
	{
        if (container.b(message)) 
		{
        	final l_2 r = container;
            final int id = b1_2.s(message.b, "id");
            final View view = r.I.remove(id);
            final Boolean editable = r.H.remove(id);
            final View button;
            if (editable == null) 
			{
                button = null;
            } 
			else if (editable) 
			{
                button = r.F.remove(id);
            } 
			else 
			{
                button = r.b.remove(id);
            }

            if (view == null || button == null) 
			{
                final u_2 sdk = com.adcolony.sdk.j_2.d();
                sdk.l().d(message.a, "" + id);
                return;
            }
            
			r.removeView(button);
	    }
    }
}
