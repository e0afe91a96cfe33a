/*
 * Lists the community links configured for the current locale and opens the tapped one through the
 * hosting UIContext.
 */
package net.selnevel.gowrap.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import net.selnevel.gowrap.config.Configuration.Integrations.Core.LocaleConfiguration;
import net.selnevel.gowrap.integrations.core.Wrapper;

public class CommunityFragment extends ListScreenFragment {

    /**
     * Must follow the same order as the getters in load, because index i pairs a label with its
     * URL.
     */
    private static final String[] SITES = {"What's new", "Facebook", "Twitter", "Instagram", "YouTube", "Forum", "Wiki"};

    private final List<String> urls = new ArrayList<>();

    @Override
    protected void load(ArrayAdapter<String> adapter) {
        LocaleConfiguration localeConfiguration = Wrapper.INSTANCE.getLocaleConfiguration(getActivity());
        // With no locale configuration, an all-null array makes every site skip, which leaves the
        // list empty.
        String[] siteUrls = localeConfiguration == null ? new String[SITES.length] : new String[] {
                localeConfiguration.getWhatsNewUrl(), localeConfiguration.getFacebookUrl(), localeConfiguration.getTwitterUrl(),
                localeConfiguration.getInstagramUrl(), localeConfiguration.getYoutubeUrl(), localeConfiguration.getForumUrl(),
                localeConfiguration.getWikiUrl()};
        // Cleared on each load so positions in urls stay aligned with the adapter rows added in
        // the same pass.
        urls.clear();
        for (int i = 0; i < SITES.length; i++) {
            // Sites without a URL are left out, so a row position can differ from the SITES index;
            // urls grows in step, so the position still finds the right link.
            if (siteUrls[i] != null) {
                adapter.add(SITES[i]);
                urls.add(siteUrls[i]);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((UIContext) getActivity()).loadUrl(urls.get(position), false);
    }

}
