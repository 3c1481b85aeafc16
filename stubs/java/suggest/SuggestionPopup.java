// Stand-in for the Autocomplete library's Autocomplete (com.otaliastudios:autocomplete, not served) under
// the made-up name the recovered code uses: a popup under an EditText that shows the presenter's
// suggestions while the policy sees a query, and hands the one picked to the callback.
package suggest;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.otaliastudios.autocomplete.RecyclerViewPresenter;

public final class SuggestionPopup<T> {
    public static final int MODE = 0;

    private final EditText editText;
    private final CharTrigger policy;
    private final RecyclerViewPresenter<T> presenter;
    private final SuggestionCallback<T> callback;
    private final PopupWindow popup;

    @SuppressWarnings("unchecked")
    SuggestionPopup(Builder<T> builder) {
        editText = builder.editText;
        policy = builder.policy;
        presenter = builder.presenter;
        callback = builder.callback;
        popup = new PopupWindow(editText.getContext());
        popup.setBackgroundDrawable(builder.background);
        popup.setElevation(builder.elevation);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(presenter.getView());
        presenter.setClickListener(item -> {
            Editable text = editText.getText();
            if (callback == null || callback.onItemSelected(text, item)) {
                dismiss();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                if (policy.mark(text, editText.getSelectionEnd())) {
                    int[] range = CharTrigger.getQueryRange(text);
                    presenter.onQuery(text.subSequence(range[0], range[1]));
                    if (!popup.isShowing() && editText.getWindowToken() != null) {
                        popup.showAsDropDown(editText);
                        if (callback != null) {
                            callback.onVisibilityChanged(true);
                        }
                    }
                } else {
                    dismiss();
                }
            }
        });
    }

    private void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
            if (callback != null) {
                callback.onVisibilityChanged(false);
            }
        }
    }

    public static final class Builder<T> {
        final EditText editText;
        public float elevation;
        public Drawable background;
        public CharTrigger policy;
        public RecyclerViewPresenter<T> presenter;
        public SuggestionCallback<T> callback;

        public Builder(EditText editText, Object unused) {
            this.editText = editText;
        }

        public SuggestionPopup<T> build() {
            return new SuggestionPopup<>(this);
        }
    }
}
