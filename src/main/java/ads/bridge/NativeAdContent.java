/*
 * Binder interface exposing the parts of a native ad: text fields, images, icon, attribution,
 * rating, video controller, mute reasons and remote-wrapped view, context and extras.
 */
package ads.bridge;

import android.os.IInterface;

import wrapper.RemoteObject;

import java.util.List;

public interface NativeAdContent extends IInterface
{
    List getMuteReasons();
    
    RemoteObject getWrappedView();
    
    ContextSource getContextSource();
    
    AttributionAsset getAttribution();
    
    String getStore();
    
    List getImages();
    
    RemoteVideoController getVideoController();
    
    ImageAsset getIcon();
    
    String getCallToAction();
    
    double getStarRating();
    
    String getPrice();
    
    String getHeadline();
    
    String getBody();
    
    RemoteObject getWrappedExtras();
    
    String getAdvertiser();
}
