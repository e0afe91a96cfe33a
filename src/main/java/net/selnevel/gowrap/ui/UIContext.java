/*
 * Services the hosting activity offers its screens: navigation, web content, a loading indicator,
 * fullscreen and VIP chat state; fragments reach them by casting getActivity.
 */
package net.selnevel.gowrap.ui;

import android.app.Fragment;

public interface UIContext {

    void pushFragment(Fragment fragment);

    void loadUrl(String url, boolean expandUrl);

    void loadHtml(String html, String baseUrl);

    void onLoadingStarted();

    void onLoadingFinished();

    void enterFullscreen(Integer orientation);

    void exitFullscreen();

    boolean isVipChatEnabled();

}
