/*
 * Scans QR codes with the camera through a CodeScanner bound to the layout's scanner view.
 * onViewCreated creates the scanner and installs a CallbackDispatcher as its decode callback.
 * onResume starts the preview when the camera permission is held and otherwise asks for it with
 * request code 60612, and a grant then runs startScanner through EasyPermissions. onPause releases
 * the camera, so each resume starts it again.
 */
package com.rendarix.janu_status.fragments;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.rendarix.janu_status.R;

import app.listeners.DispatchClickListener;
import app.ui.CallbackDispatcher;

public class ScanQrFragment extends Fragment {

  public static final int DEFAULT_VALUE = 0;

  public CodeScanner codeScanner;

  public final Handler handler =
      new Handler(
          Looper
              .getMainLooper());

  /**
   * EasyPermissions calls this once every permission requested under code 60612 is granted; the
   * number must match the request in onResume.
   */
  @pub.devrel.easypermissions.AfterPermissionGranted(
      60612)
  private void startScanner() {
    codeScanner.startPreview();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    return inflater.inflate(
        R.layout
            .fragment_scan_qr,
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
            ScanQrFragment
                .this));

    TextView title =
        view.findViewById(
            R.id
                .header_title);
    title.setText(
        R.string
            .scan_label);

    View more =
            view.findViewById(
                R.id
                    .header_more);
    more.setVisibility(
        View.GONE);

    CodeScannerView
        scannerView =
            view.findViewById(
                R.id
                    .scanner);
    // Created anew with each view, so the scanner always refers to the current scanner view.
    codeScanner =
        new CodeScanner(
            requireActivity(),
            scannerView);
    CallbackDispatcher callback =
        new CallbackDispatcher(
            ScanQrFragment
                .this);
    // Installs the decode callback, also on an already running decoder
    synchronized (codeScanner.initializeLock) {
      codeScanner.decodeCallback = callback;
      if (codeScanner.previewActive) {
        com.budiyev.android.codescanner.Decoder decoder =
            codeScanner.decoder;
        if (decoder != null) {
          decoder.state.callback = callback;
        }
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Frees the camera whenever the fragment leaves the foreground.
    codeScanner.releaseResources();
  }

  @Override
  public void onResume() {
    super.onResume();

    String[] permissions =
        new String[] {
            Manifest.permission
                .CAMERA};
    if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(
        requireContext(),
        permissions))
      codeScanner.startPreview();
    else
      pub.devrel.easypermissions.EasyPermissions.requestPermissions(
          this,
          getString(
              R.string
                  .permission_rationale_scan),
          60612,
          permissions);
  }

  /**
   * Forwarding the result to EasyPermissions is what lets it call the annotated startScanner after
   * a grant.
   */
  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {

    super.onRequestPermissionsResult(
        requestCode,
        permissions,
        grantResults);
    pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(
        requestCode,
        permissions,
        grantResults,
        this);
  }
}
