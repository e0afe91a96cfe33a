/*
 * Singleton shortcut to the core settings that reads them through Wrapper on every call, so it
 * always reflects the configuration most recently passed to Wrapper.setConfiguration.
 */
package net.selnevel.gowrap.integrations.core;

public enum CoreSupport {

    INSTANCE;

    public String getAppId() { return Wrapper.INSTANCE.getCore().getAppId(); }
    public String getPortalUrl() { return Wrapper.INSTANCE.getCore().getPortalUrl(); }
    public String getSupportEmail() { return Wrapper.INSTANCE.getCore().getSupportEmail(); }
    public boolean isForceEnableChat() { return Wrapper.INSTANCE.getCore().isForceEnableChat(); }
    public boolean isWebBasedCommunity() { return Wrapper.INSTANCE.getCore().isWebBasedCommunity(); }

}
