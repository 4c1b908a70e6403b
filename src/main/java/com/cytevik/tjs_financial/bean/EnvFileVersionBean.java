/*
 * Wraps one replaceable list of EnvFileVersion entries behind a getter and setter.
 */
package com.cytevik.tjs_financial.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取环境中心的文件列表
 */

public class EnvFileVersionBean {
    /**
     * Starts as an empty list, not null; setList replaces it outright.
     */
    private List<EnvFileVersion> list = new ArrayList<>();

    public List<EnvFileVersion> getList() {
        return list;
    }

    public void setList(List<EnvFileVersion> list) {
        this.list = list;
    }
}
