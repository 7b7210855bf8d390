/*
 * A Serializable holder for query parameters: business id, source module, task type, a list of
 * SourceListBean items and a nested BaseQuery with paging values. Its setters keep the references
 * they are given, so the caller and this object share the same list.
 */
package com.synelio.contract.request;

import com.synelio.contract.bean.SourceListBean;
import java.io.Serializable;
import java.util.List;

/**
 * usercenter.planning.chooseModule 的查询参数。
 */
public class ModuleQueryRequest implements Serializable {
    private String buId;
    private String sourceModule;
    private String taskType;
    /**
     * Null until setSourceList is called, so getSourceList can return null.
     */
    private List<SourceListBean> sourceList;
    private BaseQuery baseQuery;

    public String getBuId() {
        return buId;
    }

    public void setBuId(String buId) {
        this.buId = buId;
    }

    public String getSourceModule() {
        return sourceModule;
    }

    public void setSourceModule(String sourceModule) {
        this.sourceModule = sourceModule;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public List<SourceListBean> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<SourceListBean> sourceList) {
        this.sourceList = sourceList;
    }

    public BaseQuery getBaseQuery() {
        return baseQuery;
    }

    public void setBaseQuery(BaseQuery baseQuery) {
        this.baseQuery = baseQuery;
    }

    /**
     * Holds the page number and page size. Both are primitive longs, so they read as 0 until they
     * are set.
     */
    public static class BaseQuery implements Serializable {
        private long page;
        private long size;

        public long getPage() {
            return page;
        }

        public void setPage(long page) {
            this.page = page;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
