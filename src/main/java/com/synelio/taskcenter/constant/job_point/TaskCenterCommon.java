/*
 * Process-wide holder for two flags and two raw maps, start and end, each expected to carry a
 * "type" string and a "list" of key/value maps. Callers first store the maps through the setters,
 * then read getStartType or getEndType, or call parseStartMap or parseEndMap to turn each list
 * entry into a TaskCenterBean. The single instance is created lazily and shared, so every caller
 * reads and writes the same flags and maps.
 */
package com.synelio.taskcenter.constant.job_point;

import com.synelio.common.common.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskCenterCommon {
    private static TaskCenterCommon instance;
    private boolean isStart;
    private boolean isDetails;

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one. The lock
     * taken is the Common class monitor, not this class.
     */
    public static TaskCenterCommon getInstance() {
        if (instance == null) {
            synchronized (Common.class) {
                if (instance == null) {
                    instance = new TaskCenterCommon();
                }
            }
        }
        return instance;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isDetails() {
        return isDetails;
    }

    public void setDetails(boolean details) {
        isDetails = details;
    }

    private Map startMap;
    private Map endMap;

    public Map<String, Object> getStartMap() {
        return startMap;
    }

    public void setStartMap(Map startMap) {
        this.startMap = startMap;
    }

    public Map<String, Object> getEndMap() {
        return endMap;
    }

    public void setEndMap(Map endMap) {
        this.endMap = endMap;
    }

    /**
     * Requires setStartMap to have been called first, otherwise startMap.get throws
     * NullPointerException. A missing "list" entry gives an empty list, and an entry lacking "key"
     * or "value" yields a bean with null there. Example: a list holding {key=a, value=1} becomes
     * one bean with key a and value 1.
     */
    public List<TaskCenterBean> parseStartMap() {
        List<TaskCenterBean> list = new ArrayList<>();
        List<Map<String, String>> listMap = (List) startMap.get("list");
        if (listMap != null) {
            for (Map<String, String> map : listMap) {
                TaskCenterBean taskCenterBean = new TaskCenterBean();
                taskCenterBean.setKey(map.get("key"));
                taskCenterBean.setValue(map.get("value"));
                list.add(taskCenterBean);
            }
        }
        return list;
    }

    public String getStartType() {
        return (String) startMap.get("type");
    }

    /**
     * Same conversion as parseStartMap but over endMap, with the same precondition that endMap has
     * been set.
     */
    public List<TaskCenterBean> parseEndMap() {
        List<TaskCenterBean> list = new ArrayList<>();
        List<Map<String, String>> listMap = (List) endMap.get("list");
        if (listMap != null) {
            for (Map<String, String> map : listMap) {
                TaskCenterBean taskCenterBean = new TaskCenterBean();
                taskCenterBean.setKey(map.get("key"));
                taskCenterBean.setValue(map.get("value"));
                list.add(taskCenterBean);
            }
        }
        return list;
    }

    public String getEndType() {
        return (String) endMap.get("type");
    }

    /**
     * Inner, not static, class: each bean is tied to an enclosing TaskCenterCommon, so code
     * outside this class needs an instance to create one.
     */
    public class TaskCenterBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
