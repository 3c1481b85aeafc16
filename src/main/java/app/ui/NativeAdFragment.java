/*
 * Fragment that shows one native ad, built from an Advertisement passed in its arguments, and
 * schedules an automatic scroll event after it. onCreate builds the ad loader and picks its
 * full-screen layout, and onViewCreated ties the loader's state to the loading and error views.
 * onResume and onPause start and cancel the delayed BusEventRunnable on a main-thread handler.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.ads.NativeAdLoader;
import app.factory.AdLoaderFactory;
import app.listeners.AdStateObserver;
import app.nativeads.AdmobNativeAdLoader;
import app.nativeads.FacebookNativeAdLoader;
import app.widget.ExpandListener;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Advertisement;

import java.util.concurrent.TimeUnit;

public class NativeAdFragment extends Fragment implements ExpandListener {

    /**
     * Stays null when the arguments carry no advertisement; onViewCreated then shows the error
     * view.
     */
    public NativeAdLoader ad;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is the shared BusEventRunnable instance, so removeCallbacks in onPause matches
     * whichever post this fragment queued.
     */
    public final Runnable autoScrollTask = BusEventRunnable.INSTANCE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments.
        Bundle arguments = requireArguments();
        Advertisement advertisement = arguments.getParcelable("advertisement");
        if (advertisement != null) {
            int index = 1;
            ad = AdLoaderFactory.create(requireContext(), advertisement, index);
            // Only Admob and Facebook loaders get a full-screen layout; loaders of any other type
            // are left as the factory made them.
            if (ad instanceof AdmobNativeAdLoader) {
                int layout = R.layout.view_native_admob_full;
                AdmobNativeAdLoader ad = (AdmobNativeAdLoader) this.ad;
                ad.layoutId = layout;
            }

            if (ad instanceof FacebookNativeAdLoader) {
                int layout = R.layout.view_native_facebook_full;
                FacebookNativeAdLoader ad = (FacebookNativeAdLoader) this.ad;
                ad.layoutId = layout;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_ad, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean autoScrollAdEnabled = getResources().getBoolean(R.bool.auto_scroll_ad_enabled);
        boolean autoScrollEnabled = getResources().getBoolean(R.bool.auto_scroll_enabled);
        // Auto scroll runs only when both resource flags are true.
        autoScrollAdEnabled = autoScrollEnabled && autoScrollAdEnabled;
        if (autoScrollAdEnabled) {
            int delay = getResources().getInteger(R.integer.auto_scroll_ad_delay);
            // The configured delay is in seconds, so a value of 5 posts the task after 5000 ms.
            long millis = TimeUnit.SECONDS.toMillis(delay);
            handler.postDelayed(autoScrollTask, millis);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View progress = view.findViewById(R.id.loading);
        View error = view.findViewById(R.id.error);
        if (ad != null) {
            MutableLiveData adLiveData = (MutableLiveData) ad.state;
            // The observer is bound to the view lifecycle, so it stops when the view is destroyed
            // and is not added twice when the view is recreated.
            adLiveData.observe(getViewLifecycleOwner(), new AdStateObserver(this, error, progress, view));
        } else {
            error.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            // Without a loader, the error view shows at once and the scroll is queued after 1000
            // ms whatever the auto scroll flags say; onPause still cancels it.
            handler.postDelayed(autoScrollTask, 1000L);
        }
    }

    @Override
    public void onExpandedChanged(boolean expanded) {

    }
}
