/*
 * A NetworkError subtype, built either bare or wrapping a cause Throwable.
 */
package com.org.wal.libs.network.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
