/*
 * Holds one id and name pair plus a selected flag, and can be passed by Java serialization or in a
 * Parcel. For a Parcel, fastjson writes the whole bean as a single JSON string and CREATOR parses
 * that string back into a new instance. Only what fastjson writes and reads through the getters
 * and setters survives the trip.
 */
package com.synelio.resource_center.adapter.rules;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Business unit offered as a filter; selected marks the chosen ones.
 */
public class TasksBuidNamesBean implements Serializable, Parcelable {
    private String id;
    private String name;
    /**
     * Defaults to false and is written into the JSON text with id and name, so the choice survives
     * parcelling.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    /** Parcelled as its JSON text, read back with fastjson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<TasksBuidNamesBean> CREATOR = new Creator<TasksBuidNamesBean>() {
        @Override
        public TasksBuidNamesBean createFromParcel(Parcel source) {
            // Reads the single string that writeToParcel wrote; the reads must match that one
            // writeString.
            return JSON.parseObject(source.readString(), TasksBuidNamesBean.class);
        }

        @Override
        public TasksBuidNamesBean[] newArray(int size) {
            return new TasksBuidNamesBean[size];
        }
    };
}
