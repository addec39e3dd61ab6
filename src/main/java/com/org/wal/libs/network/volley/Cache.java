/*
 * Defines a string-keyed store of cached responses. Each Entry holds the body bytes, etag, server
 * date and headers. It also holds two absolute expiry times in epoch milliseconds: one for hard
 * expiry, one for soft refresh.
 */
package com.org.wal.libs.network.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {
    public Entry get(String key);
    public void put(String key, Entry entry);
    public void initialize();
    public void invalidate(String key, boolean fullExpire);
    public void remove(String key);
    public void clear();
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * With softTtl below ttl, an entry can need a refresh while still unexpired.
         */
        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
