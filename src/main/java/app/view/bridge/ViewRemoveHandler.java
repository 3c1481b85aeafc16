/*
 * Removes a child of an l_2 container by id. The container.b acceptance check runs at once, while
 * the lookup, removal and failure report run inside a Runnable handed to s0_2.q.
 */
package app.view.bridge;

import android.view.View;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.l_2;
import com.adcolony.sdk.r_2;
import com.adcolony.sdk.u_2;
import com.adcolony.sdk.y0_2;

/**
 * Handler that removes a child view from the container on the
 * SDK's thread. Reports the id if the child view isn't found.
 * 
 */
public class ViewRemoveHandler implements MessageListener 
{
    public final l_2 container;
    
    public ViewRemoveHandler(final l_2 container) 
    {
        this.container = container;
    }
    
    @Override
    public void onMessage(final r_2 message) 
    {
        if (container.b(message)) 
        {
            com.adcolony.sdk.s0_2.q(new Runnable() 
            {
                public void run() 
                {
                    final l_2 r = container;
                    final r_2 m = message;
                    final int id = b1_2.s(m.b, "id");
                    final u_2 sdk = com.adcolony.sdk.j_2.d();
                    final View view = r.I.remove(id);
                    final y0_2 module = r.c.remove(id);
                    
                    if (module == null || view == null) 
                    {
                        sdk.l().d(m.a, "" + id);
                        return;
                    }
                    
                    // sdk.q().a receives the child's W before the child is detached from the
                    // container.
                    sdk.q().a(module.W);
                    r.removeView(module);
                }
            });
        }
    }
}
