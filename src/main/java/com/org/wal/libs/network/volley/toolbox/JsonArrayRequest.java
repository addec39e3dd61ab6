/*
 * Fetches a JSON array from a URL. parseNetworkResponse decodes the raw body with the charset
 * named in the response headers and parses it as a JSONArray. It pairs the array with cache
 * metadata from the same response, and any decoding or parsing failure becomes a ParseError
 * response.
 */
package com.org.wal.libs.network.volley.toolbox;

import com.org.wal.libs.network.volley.NetworkResponse;
import com.org.wal.libs.network.volley.ParseError;
import com.org.wal.libs.network.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener,
            Response.ErrorListener errorListener) {
        // Passes method code 0 and a null request body to JsonRequest.
        super(0, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> result = null;
        try {
            // new String with a charset name throws UnsupportedEncodingException when
            // HttpHeaderParser returns a name the platform does not know.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

}
