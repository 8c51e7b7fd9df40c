package com.app.waparking.ccavenue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.activity.BaseActivity;
import com.app.waparking.util.StaticData;


import okhttp3.HttpUrl;

/**
 * The payment page of a wallet order, opened by AddFundActivity (request 544) with the order's
 * extras. The page is the gateway page of the server the app is pointed at; when it reaches the
 * redirect or cancel URL given in the extras, or the user leaves, the screen returns RESULT_OK with
 * "orderId" and "transStatus", and AddFundActivity asks the server for the order's status.
 */
public class CCAvenueWebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    private String orderId = "";
    private String redirectUrl = "";
    private String cancelUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_webview);
        ButterKnife.bind(this);
        setUpToolbar();

        Intent intent = getIntent();
        if (intent.getStringExtra("order_id") != null) orderId = intent.getStringExtra("order_id");
        String serverUrl = getApplicationClass().getApiBaseUrl();
        redirectUrl = onServer(intent.getStringExtra("redirect_url"), serverUrl);
        cancelUrl = onServer(intent.getStringExtra("cancel_url"), serverUrl);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page the gateway goes to passes here, so the return is seen however it is
                // reached (link, redirect or form post).
                if (isReturnUrl(url)) {
                    returnToApp(getString(R.string.payment_status_checking));
                }
            }
        });
        webview.loadUrl(HttpUrl.get(serverUrl).newBuilder().addPathSegments("payment/pay")
                .addQueryParameter("order_id", orderId).build().toString());
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.title_payment));
    }


    /** A URL on StaticData.BASE_URL's host moved to the server the app is pointed at. */
    private static String onServer(String url, String serverUrl) {
        if (url == null) return "";
        return url.startsWith(StaticData.BASE_URL) ? serverUrl + url.substring(StaticData.BASE_URL.length()) : url;
    }

    private boolean isReturnUrl(String url) {
        return url != null && ((!redirectUrl.isEmpty() && url.startsWith(redirectUrl))
                || (!cancelUrl.isEmpty() && url.startsWith(cancelUrl)));
    }

    private void returnToApp(String transStatus) {
        if (isFinishing()) return;
        Intent result = new Intent();
        result.putExtra("orderId", orderId);
        result.putExtra("transStatus", transStatus);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnToApp(getString(R.string.payment_cancelled));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        returnToApp(getString(R.string.payment_cancelled));
    }
}
