/*
 * Lists the configured locales and applies the user's choice. The chosen id is saved under the
 * same preference file and key that Wrapper.getCurrentLocale reads, so the choice wins on later
 * lookups as long as that locale stays configured.
 */
package net.selnevel.gowrap.support;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.selnevel.gowrap.integrations.core.Wrapper;

public class LocaleManager {

    /**
     * Shared with Wrapper; changing either constant makes earlier stored choices unreachable.
     */
    public static final String PREFERENCES = "net_selnevel_gowrap";

    public static final String LOCALE = "locale";

    private final Context context;

    public LocaleManager(Context context) {
        this.context = context;
    }

    public List<LocaleDescriptor> getSupportedLocaleDescriptors() {
        List<LocaleDescriptor> localeDescriptors = new ArrayList<>();
        for (String id : Wrapper.INSTANCE.getCore().getLocales().keySet()) {
            localeDescriptors.add(new LocaleDescriptor(id));
        }
        return localeDescriptors;
    }

    public void setLocale(String id) {
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once, so an immediate getCurrentLocale already sees it.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(LOCALE, id).apply();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Also switches this context's resource configuration so resources load in the new
        // language.
        configuration.setLocale(new Locale(id));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

}
