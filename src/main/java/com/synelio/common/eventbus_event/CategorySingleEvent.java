package com.synelio.common.eventbus_event;

/**
 * A category was picked: its path (level names joined by "/"), its name and ukid.
 */
public class CategorySingleEvent {
    private String categoryHierarchyNama;
    private String categoryName;
    private String categoryUkid;

    public CategorySingleEvent(String categoryHierarchyNama, String categoryName, String categoryUkid) {
        this.categoryHierarchyNama = categoryHierarchyNama;
        this.categoryName = categoryName;
        this.categoryUkid = categoryUkid;
    }

    public String getCategoryHierarchyNama() {
        return categoryHierarchyNama;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryUkid() {
        return categoryUkid;
    }
}
