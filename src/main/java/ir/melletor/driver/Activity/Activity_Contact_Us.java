/*
 * Loads the server's contact page, built from G.server plus contact.html, into a WebView, and
 * hides the loading layout when the page finishes. The back view closes the screen.
 */
package ir.melletor.driver.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import ir.melletor.driver.G;
import ir.melletor.driver.R;
import ir.melletor.driver.binding.ContactUsBinding;

/**
 * The contact page from the server in a WebView; the loading view shows until it has loaded.
 */
public class Activity_Contact_Us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactUsBinding binding = ContactUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The client is set before loadUrl so that this load's onPageFinished is not missed. With
        // this client, links open inside the WebView.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loadingLayout.setVisibility(View.GONE);
            }
        });
        binding.webView.loadUrl(G.server + "contact.html");
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}
