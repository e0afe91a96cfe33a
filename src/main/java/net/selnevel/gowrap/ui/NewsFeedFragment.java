/*
 * Fetches the news feed for the current locale from the portal, lists each item's title and shows
 * the tapped item's HTML. The feed URL also serves as the base URL for that HTML.
 */
package net.selnevel.gowrap.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;

import net.selnevel.gowrap.integrations.core.CoreSupport;
import net.selnevel.gowrap.integrations.core.Wrapper;
import net.selnevel.gowrap.support.DownloadManager;

public class NewsFeedFragment extends ListScreenFragment {

    private JSONArray items = new JSONArray();

    private String url;

    @Override
    protected void load(final ArrayAdapter<String> adapter) {
        final UIContext uiContext = (UIContext) getActivity();
        // Example: portal base/, app a1 and locale en give base/newsfeed/a1/en.json.
        url = CoreSupport.INSTANCE.getPortalUrl() + "newsfeed/" + CoreSupport.INSTANCE.getAppId() + "/" + Wrapper.INSTANCE.getCurrentLocale(getActivity()) + ".json";
        // Paired with onLoadingFinished at the start of the callback, which runs whether or not
        // the download succeeded.
        uiContext.onLoadingStarted();
        MainActivity.downloadManager.download(url, new DownloadManager.Callback() {

            @Override
            public void onDownloaded(byte[] data) {
                uiContext.onLoadingFinished();
                try {
                    // A failed download yields an empty list instead of an error. items is
                    // replaced before any rows are added, so row positions index into this same
                    // array, and a missing title shows as an empty row.
                    items = new JSONArray(data == null ? "[]" : new String(data, "UTF-8"));
                    for (int i = 0; i < items.length(); i++) {
                        adapter.add(items.getJSONObject(i).optString("title"));
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    Log.e("goWrap", "Exception", e);
                }
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((UIContext) getActivity()).loadHtml(items.optJSONObject(position).optString("html"), url);
    }

}
