/*
 * Contract for screens that can render an HTML string against a base URL used to resolve relative
 * links.
 */
package net.selnevel.gowrap.ui;

public interface InternalWebViewContext {

    boolean loadHtml(String html, String baseUrl);

}
