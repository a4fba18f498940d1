/*
 * Wraps a list of catalog entries under a public field named task.
 */
package com.online.aiyi.bean.v2;

import java.util.List;

public class CacheTaskData {

    public List<CacheCatalogBean> task;
}
