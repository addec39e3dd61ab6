/*
 * Exposes the current timeout and retry count, plus a retry step that may throw VolleyError.
 */
package com.org.wal.libs.network.volley;

public interface RetryPolicy {

    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    public void retry(VolleyError error) throws VolleyError;
}
