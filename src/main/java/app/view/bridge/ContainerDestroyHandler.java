package app.view.bridge;

import android.view.View;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.j_2;
import com.adcolony.sdk.l_2;
import com.adcolony.sdk.r_2;
import com.adcolony.sdk.v0_2;

/**
 * Handler that removes a child view from the container and
 * releases it. Reports the id if the child view isn't found.
 * 
 */
public class ContainerDestroyHandler implements MessageListener 
{
    public final l_2 container;
    
    public ContainerDestroyHandler(final l_2 container) 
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
            // Both maps are cleared for the id before the null check, so an id held by only one of
            // them is still dropped from it when the failure is reported.
            final View view = r.I.remove(id);
            final v0_2 module = r.a.remove(id);
            
            if (view != null && module != null) 
            {
                if (module.p0 != null) 
                {
                    module.e();
                }
                if (module.l0 != null) 
                {
                    module.c0 = true;
                }
                module.r0.shutdown();
                r.removeView(module);
            } 
            else 
            {
                j_2.d().l().d(message.a, "" + id);
            }
        }
    }
}
