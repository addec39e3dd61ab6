/*
 * Turns a Request into a NetworkResponse, signalling failure by throwing VolleyError.
 */
package com.org.wal.libs.network.volley;

public interface Network {
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
