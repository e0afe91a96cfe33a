/*
 * Parses the configuration JSON into a tree of read-only views: root, integrations, core, and one
 * LocaleConfiguration per locale key. Missing or non-object sections are replaced by empty objects
 * through getObject, so every level exists and its getters return null or false instead of
 * throwing. Core and LocaleConfiguration keep their JSON object and read each setting on demand,
 * while the locales are walked once in the Core constructor. Only malformed root JSON throws.
 */
package net.selnevel.gowrap.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {

    private final Integrations integrations;

    public Configuration(String json) throws JSONException {
        integrations = new Integrations(getObject(new JSONObject(json), "integrations"));
    }

    public Integrations getIntegrations() {
        return integrations;
    }

    /**
     * Shared fallback: an absent key, or a value that is not an object, yields a new empty
     * JSONObject and never null.
     */
    private static JSONObject getObject(JSONObject json, String name) {
        JSONObject object = json.optJSONObject(name);
        return object != null ? object : new JSONObject();
    }

    public static class Integrations {

        private final Core core;

        Integrations(JSONObject json) {
            core = new Core(getObject(json, "core"));
        }

        public Core getCore() {
            return core;
        }

        public static class Core {

            private final JSONObject json;

            /**
             * Keeps the order in which keys() yields the locales; Wrapper falls back to the first
             * entry and LocaleManager lists them in this order.
             */
            private final Map<String, LocaleConfiguration> locales = new LinkedHashMap<>();

            public Core(JSONObject json) {
                this.json = json;
                JSONObject localesJson = getObject(json, "locales");
                Iterator<String> ids = localesJson.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    // A locale whose value is not an object still gets an entry backed by an empty
                    // object, so containsKey succeeds for it while all of its URLs are null.
                    locales.put(id, new LocaleConfiguration(getObject(localesJson, id)));
                }
            }

            /**
             * The null fallback returns null for a missing key rather than an empty string, and
             * callers test for null.
             */
            public String getAppId() { return json.optString("appId", null); }
            public String getPortalUrl() { return json.optString("portalUrl", null); }
            public String getSupportEmail() { return json.optString("supportEmail", null); }
            /**
             * Absent flags read as false.
             */
            public boolean isForceEnableChat() { return json.optBoolean("forceEnableChat"); }
            public boolean isWebBasedCommunity() { return json.optBoolean("webBasedCommunity"); }
            public boolean isShowInfoUrlFirst() { return json.optBoolean("showInfoUrlFirst"); }

            public Map<String, LocaleConfiguration> getLocales() {
                return locales;
            }

            public static class LocaleConfiguration {

                private final JSONObject json;

                LocaleConfiguration(JSONObject json) {
                    this.json = json;
                }

                public String getInfoUrl() { return json.optString("infoUrl", null); }
                public String getWhatsNewUrl() { return json.optString("whatsNewUrl", null); }
                public String getFacebookUrl() { return json.optString("facebookUrl", null); }
                public String getTwitterUrl() { return json.optString("twitterUrl", null); }
                public String getInstagramUrl() { return json.optString("instagramUrl", null); }
                public String getYoutubeUrl() { return json.optString("youtubeUrl", null); }
                public String getForumUrl() { return json.optString("forumUrl", null); }
                public String getWikiUrl() { return json.optString("wikiUrl", null); }
                public String getVipChatUrl() { return json.optString("vipChatUrl", null); }

                /**
                 * Never null: a missing or non-array faq becomes an empty array, so
                 * SupportFragment can loop over it without a check.
                 */
                public JSONArray getFaq() {
                    JSONArray faq = json.optJSONArray("faq");
                    return faq != null ? faq : new JSONArray();
                }

            }

        }

    }

}
