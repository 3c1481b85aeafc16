/*
 * Shows a layout asking the user to log in, and hands clicks on its login view to a
 * DispatchClickListener built around this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.rendarix.janu_status.R;

import app.listeners.DispatchClickListener;

/**
 * Displays a login required message.
 */
public class LoginRequiredFragment extends Fragment {

    public static final int initialPosition = 0;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_required, c, false);
    } //end onCreateView()


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set in onViewCreated, so each newly created view gets its own listener.
        view.findViewById(R.id.login).setOnClickListener(new DispatchClickListener(this));
    } //end onViewCreated()

} //end LoginRequiredFragment
