package nativeads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;

/**
 * Native ads of one advertisement of the ads config, requested when made. state goes from
 * LOADING to LOADED once there is an ad, or to ERROR; until then there is no view.
 */
public abstract class NativeAd {

    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.LOADING);
    public final Advertisement advertisement;

    protected NativeAd(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    /** A view of the next loaded ad, or null while none is loaded. */
    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    /** The same as createView. */
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }
}
