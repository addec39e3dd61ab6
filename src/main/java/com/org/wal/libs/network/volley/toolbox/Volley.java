/*
 * Builds a new RequestQueue on every call and ignores the Context; all the queues share one static
 * thread pool.
 */
package com.org.wal.libs.network.volley.toolbox;

import android.content.Context;

import com.org.wal.libs.network.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
