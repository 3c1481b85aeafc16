/*
 * Client-side binder proxy for a custom-template ad: each call builds a request parcel, runs one
 * transaction by code on the remote object, and reads one value from the reply. performClick sends
 * a wrapped target and gets a boolean, getMediaView gets a remote object, and getTemplateId a
 * string.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

import wrapper.RemoteObject;
import wrapperio.RemoteObjectReader;

public final class NativeCustomTemplateAdProxy extends BinderProxyBase implements CustomTemplateAdBinder
{
    public NativeCustomTemplateAdProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd", 0);
    }
    
    /**
     * Transaction 10; any nonzero int in the reply means true.
     */
    @Override
    public final boolean performClick(final RemoteObject target) {
        final Parcel request = this.obtainRequest();
        ParcelHelper.writeInterface(request, target);
        final Parcel reply = this.transactAndReadReply(10, request);
        final boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
    
    /**
     * Transaction 9; reading the remote object is left to RemoteObjectReader.
     */
    @Override
    public final RemoteObject getMediaView() {
        return RemoteObjectReader.readFromReply(this.transactAndReadReply(9, this.obtainRequest()));
    }
    
    /**
     * Transaction 4; the reply is recycled after the string is read.
     */
    @Override
    public final String getTemplateId() {
        final Parcel reply = this.transactAndReadReply(4, this.obtainRequest());
        final String templateId = reply.readString();
        reply.recycle();
        return templateId;
    }
}
