package com.alibaba.lightapp.runtime.net;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.CacheKeys;
import unnamed.NetResponse;

/**
 * The web runtime's cache of page resources in memory, by address: a response is kept with its
 * validators (ETag, Last-Modified) for as long as its Cache-Control max-age allows; "no-cache"
 * keeps it but asks to revalidate each time. It holds at most 200 resources, the least recently used
 * going first.
 */
public class HydroCache {
    private static final int MAX_ENTRIES = 200;

    /** A kept response. */
    public static class CacheEntry {
        public NetResponse response;
        public String eTag;
        public String lastModified;
        public long expiresAt;
        public boolean needRevalidate;

        /** Whether it is still fresh. */
        public boolean isValid() {
            return System.currentTimeMillis() < expiresAt;
        }
    }

    /** A response's Cache-Control header. */
    public static class CacheControl {
        public enum TYPE {
            DEFAULT, NO_CACHE, NO_STORE
        }

        public TYPE type = TYPE.DEFAULT;
        /** Seconds; 0 when not given. */
        public long maxAge;

        public CacheControl(Map<String, String> headers) {
            String value = headers == null ? null : headers.get("cache-control");
            if (TextUtils.isEmpty(value)) {
                return;
            }
            for (String part : value.toLowerCase(Locale.US).split(",")) {
                String directive = part.trim();
                if ("no-store".equals(directive)) {
                    type = TYPE.NO_STORE;
                } else if ("no-cache".equals(directive) && type != TYPE.NO_STORE) {
                    type = TYPE.NO_CACHE;
                } else if (directive.startsWith("max-age=")) {
                    try {
                        maxAge = Math.max(0, Long.parseLong(directive.substring("max-age=".length()).trim()));
                    } catch (NumberFormatException e) {
                        maxAge = 0;
                    }
                }
            }
        }
    }

    private final Map<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public synchronized CacheEntry get(String url) {
        return entries.get(CacheKeys.fromUrl(url));
    }

    /** Keeps a response unless its Cache-Control says no-store. */
    public synchronized void put(String url, NetResponse response) {
        if (response == null) {
            return;
        }
        CacheControl cacheControl = new CacheControl(response.headers);
        if (cacheControl.type == CacheControl.TYPE.NO_STORE) {
            return;
        }
        CacheEntry entry = new CacheEntry();
        entry.response = response;
        entry.eTag = response.headers.get("etag");
        entry.lastModified = response.headers.get("last-modified");
        entry.expiresAt = System.currentTimeMillis() + cacheControl.maxAge * 1000L;
        entry.needRevalidate = cacheControl.type == CacheControl.TYPE.NO_CACHE;
        entries.put(CacheKeys.fromUrl(url), entry);
    }
}
