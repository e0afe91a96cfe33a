/*
 * Web screen that renders an HTML string passed in as arguments instead of loading a URL. It
 * reuses WebViewFragment's view setup, which calls load once the WebView exists.
 */
package net.selnevel.gowrap.ui;

import android.os.Bundle;

public class InternalWebViewFragment extends WebViewFragment implements InternalWebViewContext {

    public static InternalWebViewFragment newFragmentWithHtml(String html, String baseUrl) {
        Bundle arguments = new Bundle();
        arguments.putString("html", html);
        arguments.putString("baseUrl", baseUrl);
        InternalWebViewFragment fragment = new InternalWebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void load() {
        // Overrides the parent's URL load; webView is already created because the parent calls
        // load only after building it.
        loadHtml(getArguments().getString("html"), getArguments().getString("baseUrl"));
    }

    @Override
    public boolean loadHtml(String html, String baseUrl) {
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        return true;
    }

}
