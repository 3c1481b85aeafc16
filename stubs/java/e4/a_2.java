// Stand-in for MaterialAboutLibrary's MaterialAboutFragment (not served), under the machine-made name the
// recovered settings screen uses: shows the cards its subclass gives in v0 (getMaterialAboutList) in a
// scrolling list.
package e4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public abstract class a_2 extends Fragment {

    public abstract i4.b_2 v0(android.content.Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(v0(requireContext()).view(requireContext()));
        return scroll;
    }
}
