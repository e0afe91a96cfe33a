/*
 * Lists the FAQ questions for the current locale and shows the tapped question's answer as HTML
 * with no base URL.
 */
package net.selnevel.gowrap.ui.support;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.json.JSONArray;

import net.selnevel.gowrap.config.Configuration.Integrations.Core.LocaleConfiguration;
import net.selnevel.gowrap.integrations.core.Wrapper;
import net.selnevel.gowrap.ui.ListScreenFragment;
import net.selnevel.gowrap.ui.UIContext;

public class SupportFragment extends ListScreenFragment {

    /**
     * Starts empty so that a missing locale configuration leaves an empty list; otherwise it is
     * replaced by the locale's faq, which is never null.
     */
    private JSONArray faq = new JSONArray();

    @Override
    protected void load(ArrayAdapter<String> adapter) {
        LocaleConfiguration localeConfiguration = Wrapper.INSTANCE.getLocaleConfiguration(getActivity());
        if (localeConfiguration != null) {
            faq = localeConfiguration.getFaq();
        }
        for (int i = 0; i < faq.length(); i++) {
            // Entries without a question show as empty rows, which keeps row positions equal to
            // faq indexes for onItemClick.
            adapter.add(faq.optJSONObject(i).optString("question"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((UIContext) getActivity()).loadHtml(faq.optJSONObject(position).optString("answer"), null);
    }

}
