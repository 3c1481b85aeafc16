/*
 * One click listener class serves the three buttons of RequestVerificationFragment, with the kind
 * fixed per instance. Picking starts a document chooser whose result returns to the fragment under
 * REQUEST_DOCUMENT. submit then reads the chosen file and the business flag from the fragment's
 * view model and uploads them as a multipart request, with a progress HUD shown until the reply.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.fragments.RequestVerificationFragment;

import java.io.File;

import app.api.ApiService;
import app.listeners.ItemClickListener;
import app.util.FilePicker;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The verification form's buttons: kind 0 goes back, 1 picks the document (an image or a PDF,
 * request 60604), 2 sends the document and the business flag.
 */
public final class RequestVerificationClickListener implements View.OnClickListener {

    public static final int REQUEST_DOCUMENT = 60604;

    public final RequestVerificationFragment fragment;
    public final int kind;

    public RequestVerificationClickListener(RequestVerificationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((MainActivity) fragment.requireActivity()).goBack();
                break;
            case 1:
                fragment.startActivityForResult(FilePicker.createPickerIntent(fragment.requireContext(),
                        new String[]{"image/*", "application/pdf"}), REQUEST_DOCUMENT);
                break;
            // Every kind other than 0 and 1 submits.
            default:
                submit();
                break;
        }
    }

    public void submit() {
        File document = fragment.viewModel.file;
        // Without a picked file nothing is sent: the toast asks for one and no HUD is shown.
        if (document == null) {
            Toast.makeText(fragment.requireContext(), R.string.verification_file_none, Toast.LENGTH_SHORT).show();
            return;
        }
        final KProgressHUD hud = ItemClickListener.showProgress(fragment);
        // The form part "document" keeps the file's own name, and the body is sent as generic
        // bytes whatever the file type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("document", document.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), document));
        // The flag is sent as the plain text "1" or "0".
        RequestBody business = RequestBody.create(MediaType.parse("text/plain"), fragment.viewModel.business ? "1" : "0");
        MainApplication.services.get(ApiService.class).submitVerification(part, business).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hud.dismiss();
                // The reply may come after the fragment has left; touching its context then would
                // throw, so only the HUD is closed.
                if (!fragment.isAdded()) {
                    return;
                }
                // On success the form closes by going back; a non-2xx status keeps the form open
                // so the user can send again.
                if (response.isSuccessful()) {
                    Toast.makeText(fragment.requireContext(), R.string.verification_submitted, Toast.LENGTH_SHORT).show();
                    ((MainActivity) fragment.requireActivity()).goBack();
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
