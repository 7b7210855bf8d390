/*
 * Nests a page of selectable modules. ChooseModuleBean wraps a ModuleList, which holds two counts
 * and a list of BeanList entries; each entry may carry an ImageUrl pair. Every level is
 * Serializable, so the tree can be serialized whole, provided the list instance is a serializable
 * List implementation. The classes only store and return values; no method derives one field from
 * another.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * usercenter.planning.chooseModule 的返回：一页可选的模块（行业、资源、资源要素…）。
 */
public class ChooseModuleBean implements Serializable {
    /**
     * Null until set, so callers must check it before reading total, size or list.
     */
    private ModuleList moduleList;

    public ModuleList getModuleList() {
        return moduleList;
    }

    public void setModuleList(ModuleList moduleList) {
        this.moduleList = moduleList;
    }

    public static class ModuleList implements Serializable {
        /**
         * total and size are independent ints; nothing here ties either one to list.size().
         */
        private int total;
        private int size;
        private List<BeanList> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<BeanList> getList() {
            return list;
        }

        public void setList(List<BeanList> list) {
            this.list = list;
        }

        public static class BeanList implements Serializable {
            private String code;
            private String name;
            private String value;
            /**
             * progress is an int and scale a double. They are stored separately, and no method
             * converts one into the other.
             */
            private int progress;
            private double scale;
            /**
             * selected is an int and select a boolean. They are separate fields with their own
             * accessors, so setting one leaves the other unchanged.
             */
            private int selected;
            private boolean select;
            /**
             * showPercent and relevance are plain flags that stay false until set.
             */
            private boolean showPercent;
            private boolean relevance;
            /**
             * May be null. The nested ImageUrl keeps defaultUrl and selectedUrl as two independent
             * strings.
             */
            private ImageUrl imageUrl;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public double getScale() {
                return scale;
            }

            public void setScale(double scale) {
                this.scale = scale;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isShowPercent() {
                return showPercent;
            }

            public void setShowPercent(boolean showPercent) {
                this.showPercent = showPercent;
            }

            public boolean isRelevance() {
                return relevance;
            }

            public void setRelevance(boolean relevance) {
                this.relevance = relevance;
            }

            public ImageUrl getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(ImageUrl imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * Neither URL falls back to the other, so a missing selectedUrl stays null.
             */
            public static class ImageUrl implements Serializable {
                private String defaultUrl;
                private String selectedUrl;

                public String getDefaultUrl() {
                    return defaultUrl;
                }

                public void setDefaultUrl(String defaultUrl) {
                    this.defaultUrl = defaultUrl;
                }

                public String getSelectedUrl() {
                    return selectedUrl;
                }

                public void setSelectedUrl(String selectedUrl) {
                    this.selectedUrl = selectedUrl;
                }
            }
        }
    }
}
