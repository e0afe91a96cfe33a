/*
 * Immutable snapshot of a VIP reply holding the vip and suspended flags, each false when absent,
 * while malformed JSON throws from the constructor.
 */
package net.selnevel.gowrap;

import org.json.JSONException;
import org.json.JSONObject;

public class VipStatus {

    private final boolean vip;

    private final boolean suspended;

    public VipStatus(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        vip = object.optBoolean("vip");
        suspended = object.optBoolean("suspended");
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isSuspended() {
        return suspended;
    }

}
