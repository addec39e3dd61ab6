/*
 * Passes a parsed response, optionally with a follow-up Runnable, or an error back for a request.
 */
package com.org.wal.libs.network.volley;

public interface ResponseDelivery {

    public void postResponse(Request<?> request, Response<?> response);


    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    public void postError(Request<?> request, VolleyError error);
}
