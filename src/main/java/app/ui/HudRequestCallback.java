package app.ui;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.fragments.ThreadsFragment2;

import app.events.RefreshEvent;

/**
 * Posts a RefreshEvent only on status 200.
 */
public class HudRequestCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    public final KProgressHUD progressHud;

    public HudRequestCallback(ThreadsFragment2 fragment, KProgressHUD progressHud) {
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        int status = -1;
        // A null response keeps status at -1, so nothing is posted.
        if (response != null) status = response.code();
        progressHud.dismiss();
        if (status == 200) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        progressHud.dismiss();
    }
}
