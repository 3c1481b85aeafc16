/*
 * Builds one banner page for a challenge passed in through the fragment arguments. onCreate reads
 * the parcelable, and onViewCreated loads its image and hands taps to DispatchClickListener, which
 * receives this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Challenge;

import app.listeners.DispatchClickListener;

/**
 * A page of the discover screen's challenges: the challenge's banner, which opens the clips of its
 * hashtag (DispatchClickListener kind 9). The challenge comes in the "challenge" argument.
 */
public class ChallengeFragment extends Fragment {

    public Challenge challenge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so challenge is set before any view work; the argument must be present,
        // since onViewCreated reads challenge.image without a null check.
        challenge = requireArguments().getParcelable("challenge");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_challenge, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleDraweeView image = view.findViewById(R.id.image);
        // With no image URI the view is left as inflated, but it still opens the hashtag on tap.
        if (challenge.image != null) {
            image.setImageURI(challenge.image);
        }
        image.setOnClickListener(new DispatchClickListener(this));
    }
}
