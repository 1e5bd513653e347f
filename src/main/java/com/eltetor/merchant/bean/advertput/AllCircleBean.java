/*
 * Models the business-area tree for ad placement in three levels: provinces (DataBean) hold cities
 * (ChildrenBeanX), which hold circles (ChildrenBean) with an id, a name, a unit price and a
 * vehicles flag. Each level adds its own client-side flags, an expand flag on the two upper levels
 * and a select flag on all three, each with a setter so they can be changed in place. Calling
 * toString on the root walks the whole tree through the nested toString methods.
 */
package com.eltetor.merchant.bean.advertput;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of merchant/ad/businessAreas: province > city > circle. The iszhankai and select flags are
 * kept by the client only.
 */
public class AllCircleBean {
    private int code;
    /**
     * This code is an int, while the province and city levels each have a String field also named
     * code; they share only the name.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Concatenating data calls List.toString, which calls each DataBean.toString in turn, so
        // the output nests down to the circles; a null list prints as "null".
        return "AllCircleBean{code=" + code + ", data=" + data + '}';
    }

    public static class DataBean {
        private String code;
        private String name;
        private List<ChildrenBeanX> children;
        private boolean iszhankai;
        /**
         * The province, city and circle select flags are separate booleans, and no setter here
         * updates another level, so keeping them consistent is up to the caller.
         */
        private boolean provinceSelect;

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

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        public boolean isIszhankai() {
            return iszhankai;
        }

        public void setIszhankai(boolean iszhankai) {
            this.iszhankai = iszhankai;
        }

        public boolean isProvinceSelect() {
            return provinceSelect;
        }

        public void setProvinceSelect(boolean provinceSelect) {
            this.provinceSelect = provinceSelect;
        }

        @Override
        public String toString() {
            // Leaves out iszhankai and provinceSelect, so the printed tree never shows a
            // province's select state; cities print selectCity and circles print selectCircle.
            return "DataBean{code=" + code + ", name=" + name + ", children=" + children + '}';
        }

        public static class ChildrenBeanX {
            private String code;
            private String name;
            private List<ChildrenBean> children;
            private boolean iszhankai;
            private boolean selectCity;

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

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public boolean isIszhankai() {
                return iszhankai;
            }

            public void setIszhankai(boolean iszhankai) {
                this.iszhankai = iszhankai;
            }

            public boolean isSelectCity() {
                return selectCity;
            }

            public void setSelectCity(boolean selectCity) {
                this.selectCity = selectCity;
            }

            @Override
            public String toString() {
                return "ChildrenBeanX{code=" + code + ", name=" + name + ", selectCity=" + selectCity
                        + ", children=" + children + '}';
            }

            /**
             * Only this innermost level implements Serializable, so a single circle can be
             * serialized while a city or province object cannot.
             */
            public static class ChildrenBean implements Serializable {
                private int id;
                private String name;
                private double unitPrice;
                /**
                 * Read-only like id, name and unitPrice; selectCircle is the only field at this
                 * level with a setter.
                 */
                private boolean hasVehicles;
                private boolean selectCircle;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public double getUnitPrice() {
                    return unitPrice;
                }

                public boolean isHasVehicles() {
                    return hasVehicles;
                }

                public boolean isSelectCircle() {
                    return selectCircle;
                }

                public void setSelectCircle(boolean selectCircle) {
                    this.selectCircle = selectCircle;
                }

                @Override
                public String toString() {
                    // Leaves out unitPrice and hasVehicles; for id 7, name A and a selected circle
                    // it prints ChildrenBean{id=7, name=A, selectCircle=true}.
                    return "ChildrenBean{id=" + id + ", name=" + name + ", selectCircle=" + selectCircle + '}';
                }
            }
        }
    }
}
