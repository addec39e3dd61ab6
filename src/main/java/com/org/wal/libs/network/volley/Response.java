/*
 * Carries the outcome of a parsed request. A success holds a result and its cache entry with a
 * null error; an error holds only the VolleyError, with result and cacheEntry null. The private
 * constructors force creation through the two static factories.
 */
package com.org.wal.libs.network.volley;

public class Response<T> {
    public interface Listener<T> {
        public void onResponse(T response);
    }

    public interface ErrorListener {
        public void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    public boolean intermediate = false;

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * Judged only by a null error, so success(null, null) still counts as a success.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
