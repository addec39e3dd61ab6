/*
 * Receives the decoded server reply, or null, after a CloudPostTask finishes.
 */
package com.evberia.mobileguard.net;

public interface ResultCallback {
    public void onResult(Object result);
}
