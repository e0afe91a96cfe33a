/*
 * Process-wide singleton that holds the player guid and its last fetched VIP status, and passes
 * events on to registered listeners. checkVipStatus builds a portal URL from the guid and the core
 * configuration, fetches it through the shared download manager on MainActivity, parses the reply
 * into a VipStatus and notifies every listener. Offer availability is not stored here; OfferWall
 * is asked on each check. A guid must be set before any VIP fetch can happen, and setting a new
 * guid drops the old status.
 */
package net.selnevel.gowrap;

import android.util.Log;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.selnevel.gowrap.integrations.core.CoreSupport;
import net.selnevel.gowrap.support.DownloadManager;
import net.selnevel.gowrap.ui.MainActivity;
import offerwall.OfferWall;

public enum GoWrapImpl {

    INSTANCE;

    public interface Listener {

        void onVipStatusUpdated(VipStatus vipStatus);

        void onOffersAvailable();

    }

    /**
     * Copy-on-write, so a listener can add or remove itself while a notification loop is
     * iterating, without a ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private String guid;

    private VipStatus vipStatus;

    public void setGuid(String guid) {
        this.guid = guid;
        // Drops the previous guid's status so that the next non-forced checkVipStatus fetches
        // again.
        vipStatus = null;
    }

    public String getGuid() {
        return guid;
    }

    public VipStatus getVipStatus() {
        return vipStatus;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
        // Replays the current state to a late listener so it does not have to wait for the next
        // event.
        if (vipStatus != null) {
            listener.onVipStatusUpdated(vipStatus);
        }
        if (hasOffers()) {
            listener.onOffersAvailable();
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void checkVipStatus(boolean force) {
        // && binds tighter than ||, so the middle clause reads as !force && vipStatus != null: a
        // cached status blocks only a non-forced check.
        if (guid == null || !force && vipStatus != null || MainActivity.downloadManager == null) {
            return;
        }
        // Example: portal url base/, app id a1 and guid player-1 give base/vip/a1/player-1.json.
        String url = CoreSupport.INSTANCE.getPortalUrl() + "vip/" + CoreSupport.INSTANCE.getAppId() + "/" + guid + ".json";
        MainActivity.downloadManager.download(url, new DownloadManager.Callback() {

            @Override
            public void onDownloaded(byte[] data) {
                try {
                    // Null means the download failed; the previous status is kept and listeners
                    // are not told.
                    if (data != null) {
                        vipStatus = new VipStatus(new String(data, "UTF-8"));
                        for (Listener listener : listeners) {
                            listener.onVipStatusUpdated(vipStatus);
                        }
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    Log.e("goWrap", "Exception", e);
                }
            }

        });
    }

    public boolean hasOffers() {
        return OfferWall.hasOffers();
    }

    public void showOffers() {
        OfferWall.show();
    }

    public void onMenuOpened() {
        Log.i("goWrap", "Menu opened");
        if (hasOffers()) {
            for (Listener listener : listeners) {
                listener.onOffersAvailable();
            }
        }
    }

    public void onMenuClosed() {
        Log.i("goWrap", "Menu closed");
    }

}
