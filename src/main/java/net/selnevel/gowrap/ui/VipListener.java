/*
 * Callbacks a screen receives when VIP chat becomes available or is withdrawn.
 */
package net.selnevel.gowrap.ui;

public interface VipListener {

    void onEnableVipChat();

    void onDisableVipChat();

}
