/*
 * Shows the signed-in user's photo, name and handle with a QR code encoding a link to their
 * profile on the server. The user comes from currentUser in the activity-scoped MainViewModel and
 * must already be set when the view is created. The QR bitmap is rendered synchronously in
 * onViewCreated at 1024 pixels. If rendering throws, the image view keeps whatever the layout
 * defines.
 */
package com.rendarix.janu_status.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.User;

import app.listeners.DispatchClickListener;
import app.play.TextBuilder;

public class ShowQrFragment extends Fragment {

  public MainActivity.MainViewModel
      sharedViewModel;

  @Override
  public void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    sharedViewModel =
        new ViewModelProvider(
                requireActivity())
            .get(
                MainActivity
                    .MainViewModel
                    .class);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    return inflater.inflate(
        R.layout
            .fragment_show_qr,
        container,
        false);
  }

  @Override
  public void onViewCreated(
      View view,
      Bundle savedInstanceState) {

    super.onViewCreated(
        view,
        savedInstanceState);

    View back =
            view.findViewById(
                R.id
                    .header_back);
    back.setOnClickListener(
        new DispatchClickListener(
            ShowQrFragment
                .this));

    TextView title =
        view.findViewById(
            R.id
                .header_title);
    title.setText(
        R.string
            .qr_label);

    View more =
            view.findViewById(
                R.id
                    .header_more);
    more.setVisibility(
        View.GONE);

    // Read once, so later changes to currentUser do not update this screen.
    User user =
        sharedViewModel.currentUser
            .getValue();

    SimpleDraweeView photo =
            view.findViewById(
                R.id.photo);
    // An empty or null photo shows the placeholder drawable instead of a blank image.
    if (TextUtils.isEmpty(
        user.photo))
      photo.setActualImageResource(
          R.drawable.photo_placeholder);
    else
      photo.setImageURI(
          user.photo);

    ((TextView)
            view.findViewById(
                R.id.name))
        .setText(
            user.name);

    ((TextView)
            view.findViewById(
                R.id.username))
        .setText(
            TextBuilder.startWith(
                    '@')
                .append(
                    user.username)
                .toString());

    // The link is the server url with path "links/users" and a query like
    // "?user=42&package=com.rendarix.janu_status".
    Uri uri =
        Uri.parse(
                getString(
                    R.string
                        .server_url))
            .buildUpon()
            .path(
                "links/users")
            .appendQueryParameter(
                "user",
                Integer.toString(
                    user.id))
            .appendQueryParameter(
                "package",
                "com.rendarix.janu_status")
            .build();

    com.github.sumimakito.awesomeqr.option.RenderOption
        options =
            new com.github.sumimakito.awesomeqr.option.RenderOption();
    com.github.sumimakito.awesomeqr.option.color.Color drawOptions =
        new com.github.sumimakito.awesomeqr.option.color
            .Color(
            false,
            0,
            0,
            0,
            15);
    // White background and light modules with black dark modules give a high-contrast code.
    drawOptions.background =
        Color.WHITE;
    drawOptions.dark =
        Color.BLACK;
    drawOptions.light =
        Color.WHITE;
    options.color =
        drawOptions;
    // The encoded text is the full link, query included.
    options.content =
        uri.toString();
    options.patternScale =
        1.0f;
    // Size in pixels of the rendered bitmap.
    options.size =
        1024;

    // Stays null when rendering fails, which the check at the end relies on.
    Bitmap qrCode = null;
    try {
      // Renders one still frame from the options and keeps its bitmap.
      qrCode =
          new com.github.sumimakito.awesomeqr.RenderResult(
                  com.github.sumimakito.awesomeqr.AwesomeQrRenderer
                      .renderFrame(
                          options,
                          null),
                  null,
                  com.github.sumimakito.awesomeqr.RenderResult
                      .OutputType
                      .Still)
              .bitmap;
    } catch (Exception e) {
      // Non-fatal.
    }

    // Only a successful render replaces the image.
    if (qrCode != null)
      ((ImageView)
              view.findViewById(
                  R.id
                      .image))
          .setImageBitmap(
              qrCode);
  }
}
