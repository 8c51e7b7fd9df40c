/*
 * Fetches one static page's HTML from the server by slug through RequestPresenter and renders it
 * in a text view with clickable links. onCreate binds the views, builds the presenter with this
 * activity as its IRequestView callback, sets the toolbar title from the "title" extra, and sends
 * the request only when a connection is present. Without a connection it shows a no-internet
 * notice on the root view instead. The presenter then calls back the progress methods and Success
 * or Failed, and both of these check the request tag before acting.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.Utills;

import org.json.JSONObject;

/**
 * A static page of the server (extras "title" and "slug": terms-conditions, privacy-policy,
 * about-us), shown as HTML text.
 */
public class HtmlTextActivity extends BaseActivity implements IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * This tag is sent with the request and echoed back to Success and Failed, so each callback
     * can tell which call it answers.
     */
    private static final String GET_PAGE_CONTENT = "get_page_content";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_text);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        String slug = getIntent().getStringExtra("slug");
        setUpToolbar(getIntent().getStringExtra("title"));
        // Set before the text arrives, so that links inside the rendered HTML respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        if (cd.isConnectingToInternet())
            rp.getPageContent(GET_PAGE_CONTENT, slug);
        else
            Utills.noInternet(mContext, main);
    }

    /**
     * The title goes into the custom activity_title view, so the action bar's own title is turned
     * off.
     */
    private void setUpToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        ((TextView) findViewById(R.id.activity_title)).setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this page.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingProgressBar() {
        startProgressBar();
    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    @Override
    public void Failed(String tag, String message, JSONObject jObj) {
        if (tag.equals(GET_PAGE_CONTENT))
            showAlert(mContext, getString(R.string.app_name), message);
    }

    @Override
    public void Success(String tag, JSONObject jObj) {
        if (tag.equals(GET_PAGE_CONTENT)) {
            // A missing or non-object "data" field renders as an empty page instead of throwing.
            JSONObject data = jObj.optJSONObject("data");
            tv_content.setText(Utills.fromHtml(data == null ? "" : data.optString("content")));
        }
    }
}
