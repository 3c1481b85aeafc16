/*
 * Shows a fixed about screen: a header whose back button gets a DispatchClickListener, whose extra
 * menu button is hidden, and a SettingsFragment hosted in the child container.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.DispatchClickListener;
import app.ui.SettingsFragment;

import com.rendarix.janu_status.R;

public class AboutFragment extends Fragment {
    public static final int NO_FLAG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.header_back).setOnClickListener(new DispatchClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.about_label);
        view.findViewById(R.id.header_more).setVisibility(View.GONE);

        // Runs only on a fresh start. After recreation the child fragment manager restores
        // SettingsFragment by itself, so replacing it again would discard that restored instance
        // and its state.
        if (savedInstanceState == null) {
            final FragmentManager manager = getChildFragmentManager();

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.child, new SettingsFragment());

            // commit() is asynchronous, so the child fragment is not attached yet when this method
            // returns.
            transaction.commit();
        }
    }
}
