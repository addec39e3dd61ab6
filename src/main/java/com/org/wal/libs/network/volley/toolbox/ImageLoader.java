/*
 * get answers at once, either from the ImageCache or with an empty container. It then either joins
 * the waiting list in mInFlight for that url or queues a task that downloads, saves through
 * FileUtils.SaveImage and posts deliver to the main thread. deliver removes the url's list, caches
 * the bitmap and notifies every container that was not cancelled. getImageListener and the static
 * sViewUrls map tie a listener to one ImageView, so a view reused for another url ignores late
 * results.
 */
package com.org.wal.libs.network.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.org.wal.libs.network.volley.RequestQueue;
import com.org.wal.libs.tools.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from http(s) addresses: memory cache first, otherwise fetched on a background
 * thread, decoded, cached and delivered on the main thread. Requests for the same address share
 * one download.
 */
public class ImageLoader {
    private static final int TIMEOUT_MS = 15000;

    /** The address each view is currently waiting for, so recycled list views are not overwritten. */
    private static final Map<ImageView, String> sViewUrls = new WeakHashMap<ImageView, String>();

    private final RequestQueue mRequestQueue;
    private final ImageCache mCache;
    /**
     * Maps each url being downloaded to the containers waiting for it. It is guarded by its own
     * lock because get can run on any thread while deliver runs on the main thread, and the
     * presence of a key is what prevents a second download of the same url.
     */
    private final Map<String, List<ImageContainer>> mInFlight = new HashMap<String, List<ImageContainer>>();

    public interface ImageCache {
        public Bitmap getBitmap(String url);
        public void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener {
        /** isImmediate is true for the call made inside get(), with the cached bitmap or null. */
        public void onResponse(ImageContainer response, boolean isImmediate);
        public void onErrorResponse(Exception error);
    }

    public class ImageContainer {
        private Bitmap mBitmap;
        private final String mRequestUrl;
        private final ImageListener mListener;
        private boolean mCanceled = false;

        ImageContainer(Bitmap bitmap, String requestUrl, ImageListener listener) {
            mBitmap = bitmap;
            mRequestUrl = requestUrl;
            mListener = listener;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public String getRequestUrl() {
            return mRequestUrl;
        }

        /** The listener is not called any more for this container. */
        public void cancelRequest() {
            // Does not remove the container from mInFlight or stop the download; deliver just
            // skips it.
            mCanceled = true;
        }
    }

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        mRequestQueue = queue;
        mCache = imageCache;
    }

    /**
     * Listener that shows defaultImageResId while loading, the bitmap when it arrives and
     * errorImageResId on failure, but only while the view still waits for this url.
     */
    public static ImageListener getImageListener(final ImageView view, final String url,
            final int defaultImageResId, final int errorImageResId) {
        // Registers the url for this view when the listener is created, so creating a listener for
        // a new url makes any older listener for the same view stale.
        synchronized (sViewUrls) {
            sViewUrls.put(view, url);
        }
        return new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (!isCurrent(view, url)) {
                    return;
                }
                // On a cache miss, the immediate call from get carries a null bitmap, and that is
                // when the placeholder is shown. A resource id of 0 leaves the view unchanged.
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                if (isCurrent(view, url) && errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }
        };
    }

    private static boolean isCurrent(ImageView view, String url) {
        synchronized (sViewUrls) {
            String current = sViewUrls.get(view);
            // A null entry, as when the listener was made with a null url, counts as current, so
            // the response is applied.
            return current == null || current.equals(url);
        }
    }

    public ImageContainer get(final String requestUrl, ImageListener listener) {
        // Cache hit: answers synchronously with isImmediate true and returns without using
        // mInFlight or the queue.
        Bitmap cached = mCache.getBitmap(requestUrl);
        if (cached != null) {
            ImageContainer container = new ImageContainer(cached, requestUrl, listener);
            listener.onResponse(container, true);
            return container;
        }

        ImageContainer container = new ImageContainer(null, requestUrl, listener);
        // On a miss the listener is still called at once, with a null bitmap, before any download
        // starts, so listeners must handle that case.
        listener.onResponse(container, true);

        // The check and the insert share one lock, so two threads asking for the same url start
        // one download. For example, with requests A and B for url U, A creates the list and
        // queues the task, while B finds the list and only appends.
        synchronized (mInFlight) {
            List<ImageContainer> waiting = mInFlight.get(requestUrl);
            if (waiting != null) {
                waiting.add(container);
                return container;
            }
            waiting = new ArrayList<ImageContainer>();
            waiting.add(container);
            mInFlight.put(requestUrl, waiting);
        }

        mRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    // Runs on a pool thread. A null decode result becomes an IOException, so
                    // waiters get onErrorResponse rather than a null bitmap.
                    bitmap = download(requestUrl);
                    if (bitmap == null) {
                        error = new IOException("cannot decode image: " + requestUrl);
                    } else {
                        // If SaveImage throws, bitmap is already set, so deliver still caches it
                        // and calls onResponse, and the save error is not reported.
                        FileUtils.SaveImage(bitmap, requestUrl);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                mRequestQueue.deliver(new Runnable() {
                    @Override
                    public void run() {
                        deliver(requestUrl, result, failure);
                    }
                });
            }
        });
        return container;
    }

    private void deliver(String requestUrl, Bitmap bitmap, Exception error) {
        List<ImageContainer> waiting;
        synchronized (mInFlight) {
            // The list is removed first, so a get for this url that arrives afterwards starts a
            // fresh download instead of joining a finished one.
            waiting = mInFlight.remove(requestUrl);
        }
        if (bitmap != null) {
            // Cached even when waiting is null, so the result is kept although no one is
            // listening.
            mCache.putBitmap(requestUrl, bitmap);
        }
        if (waiting == null) {
            return;
        }
        for (ImageContainer container : waiting) {
            if (container.mCanceled || container.mListener == null) {
                continue;
            }
            if (bitmap != null) {
                container.mBitmap = bitmap;
                container.mListener.onResponse(container, false);
            } else {
                container.mListener.onErrorResponse(error);
            }
        }
    }

    private static Bitmap download(String requestUrl) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setInstanceFollowRedirects(true);
        InputStream is = null;
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + ": " + requestUrl);
            }
            is = conn.getInputStream();
            return BitmapFactory.decodeStream(is);
        } finally {
            if (is != null) {
                is.close();
            }
            conn.disconnect();
        }
    }
}
