/*
 * Shows a URL in a JavaScript-enabled WebView inside a FrameLayout and reports page loads to the
 * host's loading indicator. When the page asks for a custom view, such as fullscreen video, that
 * view is laid over the WebView and the host goes fullscreen in sensor landscape; hiding it undoes
 * both. The layout is built in onCreateView, which then calls load, so subclasses change what is
 * shown by overriding load.
 */
package net.selnevel.gowrap.ui;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebViewFragment extends Fragment implements WebViewContext, BackPressedListener {

    protected WebView webView;

    /**
     * Non-null only while the page holds a custom view; kept so onHideCustomView removes that same
     * view.
     */
    private View customView;

    public static WebViewFragment newFragmentWithUrl(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final UIContext uiContext = (UIContext) getActivity();
        final FrameLayout layout = new FrameLayout(getActivity());
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                uiContext.onLoadingStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                uiContext.onLoadingFinished();
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                // Added after the WebView, so it draws on top of it within the FrameLayout.
                layout.addView(view);
                uiContext.enterFullscreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                layout.removeView(customView);
                customView = null;
                uiContext.exitFullscreen();
            }

        });
        layout.addView(webView);
        // Runs last, once webView and its clients exist, because load and loadUrl use webView
        // directly.
        load();
        return layout;
    }

    protected void load() {
        loadUrl(getArguments().getString("url"));
    }

    @Override
    public boolean loadUrl(String url) {
        webView.loadUrl(url);
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Walks back through the page history first; returning false lets the host handle the back
        // press once the history is used up.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

}
