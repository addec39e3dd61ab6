/*
 * A VolleyError subtype, constructed either empty or carrying a NetworkResponse.
 */
package com.org.wal.libs.network.volley;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
    }

}
