// Stand-in for MaterialAboutLibrary's MaterialAboutFragment (not served): shows the cards its subclass
// gives in getMaterialAboutList in a scrolling list.
package com.danielstone.materialaboutlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

public abstract class MaterialAboutFragment extends Fragment {

    public abstract MaterialAboutList getMaterialAboutList(android.content.Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(getMaterialAboutList(requireContext()).view(requireContext()));
        return scroll;
    }
}
