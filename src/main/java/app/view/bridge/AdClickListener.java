/*
 * Click handler for an ad view. It parses the view's K string as the data URI of a VIEW intent and
 * passes that intent to s0_2.f. It then hands the view's G string to the chain j_2.d().c().d.
 */
package app.view.bridge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final com.adcolony.sdk.y0_2 adView;

    public AdClickListener(com.adcolony.sdk.y0_2 adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW")
            .setData(Uri.parse(this.adView.K));
        com.adcolony.sdk.s0_2.f(intent);

        String str = this.adView.G;
        com.adcolony.sdk.j_2.d().c().d(str);
    }
}
