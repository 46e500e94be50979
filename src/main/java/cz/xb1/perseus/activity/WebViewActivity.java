package cz.xb1.perseus.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * In-app browser. EXTRA-URL is the page, EXTRA-HEADER an optional title. EXTRA-TYPE tells what is
 * shown: "URL" and "SIGNYS_ORDER" open the address as given, "BI" and "BIvisit" the BI page, and
 * "ITEM_DETAIL" the e-shop page of the item whose OID comes in EXTRA-OID, logged in as the HHT's
 * e-shop user. Links open inside the view; back goes back in the page history first.
 */
public class WebViewActivity extends MotherActivityAppCompat {

    public static final String EXTRA_URL = "EXTRA-URL";
    public static final String EXTRA_TYPE = "EXTRA-TYPE";
    public static final String EXTRA_HEADER = "EXTRA-HEADER";
    public static final String EXTRA_OID = "EXTRA-OID";

    public static final String TYPE_ITEM_DETAIL = "ITEM_DETAIL";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        String header = getIntent().getStringExtra(EXTRA_HEADER);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): typ " + type, 1);

        if (header != null && !header.equals("")) {
            setTitle(header);
            TextView tvHeader = findViewById(R.id.tv_webView_header);
            tvHeader.setText(header);
            tvHeader.setVisibility(View.VISIBLE);
        }

        if (TYPE_ITEM_DETAIL.equals(type)) {
            url = itemDetailUrl(url, getIntent().getStringExtra(EXTRA_OID));
        }

        final ProgressBar progressBar = findViewById(R.id.pb_webView);
        webView = findViewById(R.id.wv_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

    /**
     * The e-shop logs the HHT's user in and redirects to the item detail, as the e-shop order
     * list opened from the order history does.
     */
    private String itemDetailUrl(String eshopUrl, String oid) {
        return eshopUrl + "?ACTION=LOGIN_MOBILE&REDIRECT=DETAIL_ARTIKLU"
                + "&OID=" + Uri.encode(oid == null ? "" : oid)
                + "&MOBILE=TRUE&UZIVATELSKE_JMENO=" + Uri.encode(SystemConfig.activeOlympHHT.getEshopUserName())
                + "&HESLO=" + Uri.encode(SystemConfig.activeOlympHHT.getEshopUserPassword());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
