/*
 * Contract for screens that can load a URL and report whether they took it.
 */
package net.selnevel.gowrap.ui;

public interface WebViewContext {

    boolean loadUrl(String url);

}
