/*
 * Moves and resizes a v0_2 view when v0_2.a accepts the message. The x, y, width and height from
 * the message are stored in K, L, M and N, then copied into the view's layout params as left and
 * top margins and size.
 */
package app.view.bridge;

import android.widget.FrameLayout;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.r_2;
import com.adcolony.sdk.v0_2;

/**
 * Handler that sets the position and size of a view from a message.
 * 
 */
public class ViewLayoutHandler implements MessageListener {
    public final v0_2 view;
    
    public ViewLayoutHandler(final v0_2 view) 
	{
        this.view = view;
    }
    
    @Override
    public void onMessage(final r_2 message) 
	{
        if (v0_2.a(view, message)) 
		{
			final v0_2 o = view;
			final JsonDict m = message.b;
			o.K = b1_2.s(m, "x");
			o.L = b1_2.s(m, "y");
			o.M = b1_2.s(m, "width");
			o.N = b1_2.s(m, "height");
			// The cast requires the view's current layout params to be FrameLayout.LayoutParams;
			// anything else throws ClassCastException.
			final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) o.getLayoutParams();
			layoutParams.setMargins(o.K, o.L, 0, 0);
			layoutParams.width = o.M;
			layoutParams.height = o.N;
			o.setLayoutParams(layoutParams);
			if (o.e0 && o.n0 != null) 
			{
				// When e0 is set and n0 exists, n0 becomes a square with side (int)(a * 4) whose
				// top margin is k0.K minus that side. For example, a = 3 gives a 12-pixel square
				// at top margin k0.K - 12.
				final int size = (int) (o.a * 4.0F);
				final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
				params.setMargins(0, o.k0.K - (int) (o.a * 4.0F), 0, 0);
				params.gravity = 0;
				o.n0.setLayoutParams(params);
			}
        }
    }
}
