/*
 * Holds the active core configuration and decides which locale the UI uses. Until setConfiguration
 * is called, core is built from an empty object, so it has no locales and every setting reads as
 * null or false.
 */
package net.selnevel.gowrap.integrations.core;

import android.content.Context;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

import net.selnevel.gowrap.config.Configuration;
import net.selnevel.gowrap.config.Configuration.Integrations.Core;
import net.selnevel.gowrap.config.Configuration.Integrations.Core.LocaleConfiguration;
import net.selnevel.gowrap.support.LocaleManager;

public enum Wrapper {

    INSTANCE;

    private Core core = new Core(new JSONObject());

    public void setConfiguration(Configuration configuration) {
        core = configuration.getIntegrations().getCore();
    }

    public Core getCore() {
        return core;
    }

    /**
     * Order of choice: a stored locale that is still configured, then the device language if it is
     * listed or if no locales exist, then the first configured locale. Example: locales en and de,
     * stored fr, device es gives en.
     */
    public String getCurrentLocale(Context context) {
        Map<String, LocaleConfiguration> locales = core.getLocales();
        String stored = context.getSharedPreferences(LocaleManager.PREFERENCES, Context.MODE_PRIVATE).getString(LocaleManager.LOCALE, null);
        if (stored != null && locales.containsKey(stored)) {
            return stored;
        }
        String device = Locale.getDefault().getLanguage();
        if (locales.isEmpty() || locales.containsKey(device)) {
            return device;
        }
        return locales.keySet().iterator().next();
    }

    /**
     * Null when no locales are configured, because the device language is returned but has no
     * entry.
     */
    public LocaleConfiguration getLocaleConfiguration(Context context) {
        return core.getLocales().get(getCurrentLocale(context));
    }

    public boolean isShowInfoUrlFirst() {
        return core.isShowInfoUrlFirst();
    }

}
