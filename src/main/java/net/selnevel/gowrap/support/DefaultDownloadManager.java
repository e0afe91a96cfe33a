/*
 * Downloads a URL on the AsyncTask thread pool and hands the bytes to the callback on the main
 * thread, with a disk cache as an offline fallback. Each successful download overwrites the cache
 * entry keyed by the MD5 of the URL; when the network read fails, the last cached copy is served
 * instead. The callback receives null only when both the network and the cache fail.
 */
package net.selnevel.gowrap.support;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class DefaultDownloadManager implements DownloadManager {

    private final DiskLruCache diskLruCache;

    public DefaultDownloadManager(Context context, DiskLruCache diskLruCache) {
        this.diskLruCache = diskLruCache;
    }

    @Override
    public void download(final String url, final Callback callback) {
        // The thread pool executor lets several downloads run in parallel instead of queuing on
        // the default serial executor.
        new AsyncTask<Void, Void, byte[]>() {

            @Override
            protected byte[] doInBackground(Void... params) {
                return fetch(url);
            }

            @Override
            protected void onPostExecute(byte[] data) {
                callback.onDownloaded(data);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private byte[] fetch(String url) {
        String key = null;
        byte[] data = null;
        try {
            // The digest as a positive BigInteger loses leading zero bytes; %032x pads them back,
            // so every key is exactly 32 lowercase hex characters.
            key = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))));
            data = readAll(new URL(url).openStream());
            if (diskLruCache != null) {
                // edit returns null while another edit of the same key is open; the cache write is
                // then skipped but the fresh data is still returned.
                DiskLruCache.Editor editor = diskLruCache.edit(key);
                if (editor != null) {
                    OutputStream out = editor.newOutputStream(0);
                    out.write(data);
                    out.close();
                    editor.commit();
                }
            }
        } catch (Exception e) {
            Log.w("goWrap", "Exception", e);
        }
        // data is null here when hashing, the request or the read threw; if only the cache write
        // failed after a good read, the data is still returned.
        if (data != null) {
            return data;
        }
        try {
            // key is null only when hashing itself failed, leaving nothing to look up.
            DiskLruCache.Snapshot snapshot = diskLruCache == null || key == null ? null : diskLruCache.get(key);
            return snapshot == null ? null : readAll(snapshot.getInputStream(0));
        } catch (IOException e) {
            Log.e("goWrap", "Exception", e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KiB chunks until read returns -1, then closes the stream.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

}
