// Stand-in for an AdColony SDK internal used by the recovered app/view/bridge copies (the SDK is not
// served); only the members they call.
package app.view.bridge;

public class TextViewSetTextHandler implements MessageListener {
    public TextViewSetTextHandler(AdElementView element) {
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 message) {
    }
}
