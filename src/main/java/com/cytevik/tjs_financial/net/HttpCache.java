package com.cytevik.tjs_financial.net;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A cached reply, keyed by its URL: the id column holds the URL (HttpCacheUtils looks rows up by
 * "id").
 */
@Table(name = "http_cache")
public class HttpCache {

    @Column(name = "id", isId = true, autoGen = false)
    private String url;

    @Column(name = "json")
    private String json;

    public HttpCache() {
    }

    public HttpCache(String url, String json) {
        this.url = url;
        this.json = json;
    }
}
