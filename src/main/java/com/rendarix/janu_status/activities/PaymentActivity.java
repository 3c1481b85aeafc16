package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DispatchClickListener;

import com.rendarix.janu_status.R;

/**
 * The server's web payment page for a wallet recharge. RedirectCallback starts it with the page's
 * address as the intent data; the page itself adds the credits, and the close button goes back to
 * the wallet, which reloads the balance when it resumes.
 */
public class PaymentActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        final ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new DispatchClickListener(this));
        final TextView title = findViewById(R.id.header_title);
        title.setText(R.string.payment_label);

        webView = findViewById(R.id.web);
        // Links and form posts of the payment page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getData().toString());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
