/*
 * Contract for fetching a URL asynchronously and handing the bytes, or null, to a callback.
 */
package net.selnevel.gowrap.support;

public interface DownloadManager {

    interface Callback {

        /** Null when the download failed. */
        void onDownloaded(byte[] data);

    }

    void download(String url, Callback callback);

}
