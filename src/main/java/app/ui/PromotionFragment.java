/*
 * Shows one promotion's title, description and image as a pager page. The Promotion comes from the
 * arguments under the key "promotion", which PromotionsDialogFragment's adapter sets for each
 * page.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Promotion;

public class PromotionFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public Promotion promotion;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws if the fragment was created without arguments. Reading here in
        // onCreate sets promotion before onViewCreated uses it.
        this.promotion = (Promotion) requireArguments().getParcelable("promotion");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_promotion, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView titleView = view.findViewById(R.id.title);
        TextView descriptionView = view.findViewById(R.id.description);
        SimpleDraweeView imageView = view.findViewById(R.id.image);
        titleView.setText(this.promotion.title);
        descriptionView.setText(this.promotion.description);
        // Each field is read without a null check, so the arguments must carry a Promotion.
        imageView.setImageURI(this.promotion.image);
    }
}
