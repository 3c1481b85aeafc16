package app.view.bridge;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.j_2;
import com.adcolony.sdk.l_2;
import com.adcolony.sdk.r_2;
import com.adcolony.sdk.s0_2;

import tracking.Type;

/**
 * Handler for TextView creation
 */
public class TextViewCreateHandler implements MessageListener 
{
    public final l_2 container;
    
    public TextViewCreateHandler(final l_2 container) 
	{
        this.container = container;
    }
    
    @Override
    public void onMessage(final r_2 message) 
	{
        if (container.b(message)) 
		{
        	final View view;
            final l_2 r = container;
            final JsonDict m = message.b;
            final int id = b1_2.s(m, "id");
            // Editable is checked first, so a message that sets both editable and button produces
            // an AdElementView.
            if (b1_2.m(m, "editable")) 
			{
                final AdElementView element = new AdElementView(r.d0, message, id, container);
                view = element;
                final JsonDict params = element.message.b;
                element.adSessionId = params.optString("ad_session_id");
                element.x = b1_2.s(params, "x");
                element.y = b1_2.s(params, "y");
                element.width = b1_2.s(params, "width");
                element.height = b1_2.s(params, "height");
                element.fontFamily = b1_2.s(params, "font_family");
                element.fontStyle = b1_2.s(params, "font_style");
                element.fontSize = b1_2.s(params, "font_size");
                element.backgroundColor = params.optString("background_color");
                element.fontColor = params.optString("font_color");
                element.text = params.optString("text");
                element.alignX = b1_2.s(params, "align_x");
                element.alignY = b1_2.s(params, "align_y");
                // The element is hidden before it is added, so it does not appear while its
                // typeface, text and colors are still unset.
                element.setVisibility(View.INVISIBLE);
                // Width and height from the message become the layout size and x, y become the
                // left and top margins. Gravity 0 makes those margins measure from the container's
                // top-left corner.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(element.width, element.height);
                layoutParams.setMargins(element.x, element.y, 0, 0);
                layoutParams.gravity = 0;
                element.container.addView(view, layoutParams);
                // The family is set first and the style switch then reuses it through
                // getTypeface(), so fontFamily 1 with fontStyle 2 gives serif italic. A value
                // outside 0 to 3 leaves that switch with no effect.
                switch (element.fontFamily) 
				{
                    case 0:
                        element.setTypeface(Typeface.DEFAULT);
                        break;
                    case 1:
                        element.setTypeface(Typeface.SERIF);
                        break;
                    case 2:
                        element.setTypeface(Typeface.SANS_SERIF);
                        break;
                    case 3:
                        element.setTypeface(Typeface.MONOSPACE);
                        break;
                }
                switch (element.fontStyle) 
				{
                    case 0:
                        element.setTypeface(element.getTypeface(), Typeface.NORMAL);
                        break;
                    case 1:
                        element.setTypeface(element.getTypeface(), Typeface.BOLD);
                        break;
                    case 2:
                        element.setTypeface(element.getTypeface(), Typeface.ITALIC);
                        break;
                    case 3:
                        element.setTypeface(element.getTypeface(), Typeface.BOLD_ITALIC);
                        break;
                }
                element.setText(element.text);
                element.setTextSize(element.fontSize);
                // The two alignmentGravity results are OR'd into one gravity value. The first call
                // gets true with align_x and the second gets false with align_y.
                element.setGravity(element.alignmentGravity(true, element.alignX) | element.alignmentGravity(false, element.alignY));
                // Each color is parsed with s0_2.z only when its string is non-empty; otherwise
                // the view keeps its existing color.
                if (!element.backgroundColor.equals("")) 
				{
                    element.setBackgroundColor(s0_2.z(element.backgroundColor));
                }
                if (!element.fontColor.equals("")) 
				{
                    element.setTextColor(s0_2.z(element.fontColor));
                }
                // each handler is registered with the SDK and kept by the container
                final VisibilityListener visibleHandler = new VisibilityListener(element);
                j_2.a("TextView.set_visible", visibleHandler);
                element.container.U.add(visibleHandler);
                final LayoutListener boundsHandler = new LayoutListener(element);
                j_2.a("TextView.set_bounds", boundsHandler);
                element.container.U.add(boundsHandler);
                final TextColorListener fontColorHandler = new TextColorListener(element);
                j_2.a("TextView.set_font_color", fontColorHandler);
                element.container.U.add(fontColorHandler);
                final BackgroundColorListener backgroundColorHandler = new BackgroundColorListener(element);
                j_2.a("TextView.set_background_color", backgroundColorHandler);
                element.container.U.add(backgroundColorHandler);
                final TypefaceListener typefaceHandler = new TypefaceListener(element);
                j_2.a("TextView.set_typeface", typefaceHandler);
                element.container.U.add(typefaceHandler);
                final TextSizeListener fontSizeHandler = new TextSizeListener(element);
                j_2.a("TextView.set_font_size", fontSizeHandler);
                element.container.U.add(fontSizeHandler);
                final FontStyleListener fontStyleHandler = new FontStyleListener(element);
                j_2.a("TextView.set_font_style", fontStyleHandler);
                element.container.U.add(fontStyleHandler);
                final TextViewGetTextHandler getTextHandler = new TextViewGetTextHandler(element);
                j_2.a("TextView.get_text", getTextHandler);
                element.container.U.add(getTextHandler);
                final TextViewSetTextHandler setTextHandler = new TextViewSetTextHandler(element);
                j_2.a("TextView.set_text", setTextHandler);
                element.container.U.add(setTextHandler);
                final GravityListener alignHandler = new GravityListener(element);
                j_2.a("TextView.align", alignHandler);
                element.container.U.add(alignHandler);
                // Every event name registered above is also recorded in V, in the same order in
                // which the handlers were added to U.
                element.container.V.add("TextView.set_visible");
                element.container.V.add("TextView.set_bounds");
                element.container.V.add("TextView.set_font_color");
                element.container.V.add("TextView.set_background_color");
                element.container.V.add("TextView.set_typeface");
                element.container.V.add("TextView.set_font_size");
                element.container.V.add("TextView.set_font_style");
                element.container.V.add("TextView.get_text");
                element.container.V.add("TextView.set_text");
                element.container.V.add("TextView.align");
                r.F.put(id, element);
                r.I.put(id, view);
                r.H.put(id, true);
            } 
			else if (b1_2.m(m, "button")) 
			{
				// The button branch passes the platform's default button style to ButtonView; the
				// fallback branch uses the constructor without a style.
				view = new ButtonView(r.d0, android.R.style.Widget_DeviceDefault_Button, message, id, container);
				((ButtonView) view).setup();
        		// Buttons go into b with H set to false, which TextViewRemoveHandler uses to
        		// remove them from b rather than from F.
        		r.b.put(id, (ButtonView) view);
                r.I.put(id, view);
                r.H.put(id, false);
            } 
			else 
			{
				view = new ButtonView(r.d0, message, id, container);
				((ButtonView) view).setup();
                r.b.put(id, (ButtonView) view);
                r.I.put(id, view);
                r.H.put(id, false);
            }
            final Type type = Type.OTHER;
            // registerView is only attempted when c0 is set. A RuntimeException from it is
            // ignored, so the view stays created and stored.
            if (r.c0 != null) 
			{
                try 
				{
                    r.c0.registerView(view, type, null);
                } 
				catch (RuntimeException e) {}
            }
        }
    }
}
