package com.rendarix.janu_status.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DispatchClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;

/**
 * A full-screen house ad from the server's ads config: the "image" extra is shown, a tap on it
 * opens the "link" extra, and the close button finishes.
 */
public class InterstitialAdActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        final SimpleDraweeView image = findViewById(R.id.image);
        image.setImageURI(getIntent().getStringExtra("image"));
        final String link = getIntent().getStringExtra("link");
        if (!TextUtils.isEmpty(link)) {
            image.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        }
        findViewById(R.id.close).setOnClickListener(new DispatchClickListener(this));
    }
}
