/*
 * Maps a response to a one-element immutable list of l4_2.H's result; an input that is not a
 * ServerResponse throws ClassCastException.
 */
package ads.bridge;

import com.google.android.gms.internal.ads.a3_2;
import com.google.android.gms.internal.ads.l4_2;

import java.util.Collections;

public final class SingletonListMapper implements a3_2
{
    public static final a3_2 INSTANCE;
    
    static {
        INSTANCE = new SingletonListMapper();
    }
    
    @Override
    public final Object apply(final Object response) {
        return Collections.singletonList(l4_2.H((ServerResponse)response));
    }
}
