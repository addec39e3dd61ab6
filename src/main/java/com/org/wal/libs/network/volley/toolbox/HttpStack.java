/*
 * Sends a Request together with a map of additional headers and returns an Apache HttpResponse,
 * failing with IOException or AuthFailureError.
 */
package com.org.wal.libs.network.volley.toolbox;

import com.org.wal.libs.network.volley.AuthFailureError;
import com.org.wal.libs.network.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError;

}
