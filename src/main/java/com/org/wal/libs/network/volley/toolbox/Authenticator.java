/*
 * Supplies an auth token, possibly failing with AuthFailureError, and lets a given token be
 * invalidated.
 */
package com.org.wal.libs.network.volley.toolbox;

import com.org.wal.libs.network.volley.AuthFailureError;

public interface Authenticator {
    public String getAuthToken() throws AuthFailureError;

    public void invalidateAuthToken(String authToken);
}
