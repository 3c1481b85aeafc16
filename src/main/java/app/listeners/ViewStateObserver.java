/*
 * Serves as a LiveData observer that shows its view only while the observed LoadState is LOADING.
 * It also serves as an AdsManager banner listener that puts a delivered ad view into the banner
 * container under that view.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.ads.AdsManager;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;

public final class ViewStateObserver implements Observer, AdsManager.BannerListener {
  /**
   * Picks a switch branch, but each branch of every switch does the same work, so the value does
   * not change behaviour.
   */
  public final int kind;
  public final View view;

  public ViewStateObserver(View view, int kind) {
    this.kind = kind;
    switch (kind) {
      case 1:
        this.view = view;
        return;
      case 2:
        this.view = view;
        return;
      case 3:
        this.view = view;
        return;
      case 4:
        this.view = view;
        return;
      case 5:
        this.view = view;
        return;
      case 6:
        this.view = view;
        return;
      default:
        this.view = view;
    }
  }

  @Override
  public void onChanged(Object p1) {
    switch (kind) {
      case 0: {
        View view = this.view;
        LoadState loadState = (LoadState) p1;
        // Any state other than LOADING, including null, hides the view with GONE, so it takes no
        // layout space.
        view.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
        return;
      }
      default: {
        View view = this.view;
        LoadState loadState = (LoadState) p1;
        view.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
        return;
      }
    }
  }

  @Override
  public void showBanner(View adView) {
    switch (kind) {
      case 1: {
        View view = this.view;
        // R.id.banner is looked up under the stored view on each call and must be a LinearLayout
        // there.
        LinearLayout linearLayout = view.findViewById(R.id.banner);
        // Clearing first keeps at most one banner, so a later showBanner replaces the previous ad.
        // adView must not already have a parent, or addView throws.
        linearLayout.removeAllViews();
        linearLayout.addView(adView);
        return;
      }
      case 2: {
        View view = this.view;
        LinearLayout linearLayout2 = view.findViewById(R.id.banner);
        linearLayout2.removeAllViews();
        linearLayout2.addView(adView);
        return;
      }
      case 3: {
        View view = this.view;
        LinearLayout linearLayout3 = view.findViewById(R.id.banner);
        linearLayout3.removeAllViews();
        linearLayout3.addView(adView);
        return;
      }
      case 4: {
        View view = this.view;
        LinearLayout linearLayout4 = view.findViewById(R.id.banner);
        linearLayout4.removeAllViews();
        linearLayout4.addView(adView);
        return;
      }
      default: {
        View view = this.view;
        LinearLayout linearLayout5 = view.findViewById(R.id.banner);
        linearLayout5.removeAllViews();
        linearLayout5.addView(adView);
      }
    }
  }
}
