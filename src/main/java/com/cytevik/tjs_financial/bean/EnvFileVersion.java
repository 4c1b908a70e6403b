package com.cytevik.tjs_financial.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One H5 or skin package from envFileManager.do (Gson) and its row in the local table, keyed by
 * name. type ("H5" or "SK") and updType come from the server only and are not stored.
 */
@Table(name = "env_file_version")
public class EnvFileVersion {

    @Column(name = "name", isId = true, autoGen = false)
    private String name;

    @Column(name = "version")
    private String version;

    @Column(name = "url")
    private String url;

    @Column(name = "appVersion")
    private String appVersion;

    private String type;

    private String updType;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getType() {
        return type;
    }

    public String getUpdType() {
        return updType;
    }
}
