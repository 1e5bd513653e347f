/*
 * Keeps, in static fields shared by the whole process, a province → city → business-circle tree,
 * the subset the user has confirmed, the confirmed circle IDs and a per-circle configuration map.
 * The UI sets select flags on the full tree held in circles. confirm() rebuilds selectedCircles
 * and selectedCitiesIds from those flags and drops configurations whose IDs are no longer
 * confirmed. configArea and configAllArea only act on confirmed IDs, so confirm() must run before
 * them. The tree-changing methods end by calling change(), which hands selectedCircles to every
 * registered listener; none of these static fields is synchronized.
 */
package com.eltetor.merchant.store;

import android.util.Log;

import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.eltetor.merchant.utils.CollectionUtils;
import com.eltetor.merchant.utils.Consumer;
import com.eltetor.merchant.utils.Predicate;
import com.google.gson.Gson;
import com.pelvorix.utils.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全局保存区域商圈选择状态
 * 负责维护已选择的区域
 */
public class SelectedAdCirclesStore {
    //------商圈数据集合
    private static List<AllCircleBean.DataBean> circles = new ArrayList<>();
    //------选中的商圈数据
    private static List<AllCircleBean.DataBean> selectedCircles = new ArrayList<>();
    //------已选区域
    private static List<SelectedArea> selectedAreas = new ArrayList<>();
    //------listener
    private static Set<Consumer<List<AllCircleBean.DataBean>>> listeners = new HashSet<>();
    //------已选城市ID
    private static Set<Integer> selectedCitiesIds = new HashSet<Integer>();
    //------已经完成配置的地区信息 map<CircleId, SelectedArea>
    private static HashMap<Integer, SelectedArea> configedArea = new HashMap<>();

    /**
     * 查询某个区域ID是否已经存在
     */
    public static boolean containsCircleId(Integer id) {
        // The set is filled by confirm(), so this reports membership in the last confirmed
        // selection, not the current state of a circle's select flag.
        if (selectedCitiesIds.contains(id)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 指定区域是否已经配置
     * @param areaId 查询区域ID
     */
    public static boolean areaIsConfiged(Integer areaId) {
        // True once configArea or configAllArea stored an entry for this ID and no later confirm()
        // has pruned it.
        if (configedArea.containsKey(areaId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 选择区域中是否存在没有配置的选项
     */
    public static boolean hasNotConfiged(List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> circles) {
        // Returns true at the first circle that has no entry in configedArea; an empty list gives
        // false, and a null list throws.
        for (AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean circle : circles) {
            if (!configedArea.containsKey(circle.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the config only when the ID is in the confirmed set; any other ID is ignored without
     * notice, so confirm() has to run first. A second call for the same ID replaces the earlier
     * config.
     */
    public static void configArea(Integer areaId, SelectedArea config) {
        if (!selectedCitiesIds.contains(areaId)) {
            return;
        }
        configedArea.put(areaId, config);
    }

    /**
     * 列出所有已选择区域
     */
    public static Set<SelectedArea> allSelectedArea() {
        final Set<SelectedArea> areas = new HashSet<>();
        // Walks every circle of the full tree with only a circle consumer, the province and city
        // consumers being null. Each confirmed circle yields a new SelectedArea with just its ID
        // and unit price, so screen and driver counts stay null and the release period stays 0.
        // SelectedArea keeps Object equality, so the set holds one entry per matching circle
        // object.
        forEachProvince(circles, null, null, new Consumer<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean>() {
            @Override
            public void accept(AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean childrenBean) {
                if (selectedCitiesIds.contains(childrenBean.getId())) {
                    SelectedArea area = new SelectedArea();
                    area.setBusinessAreaId(childrenBean.getId());
                    area.setUnitPrice(childrenBean.getUnitPrice());
                    areas.add(area);
                }
            }
        });
        return areas;
    }
    /**
     * 配置所有地区为单一配置
     */
    public static void configAllArea(SelectedArea config) {
        // Clearing first discards every earlier per-circle config. Each confirmed ID then maps to
        // the same config instance, so later edits to that object show under every ID; with no
        // confirmed IDs the map ends up empty.
        configedArea.clear();
        for (Integer area : selectedCitiesIds) {
            configedArea.put(area, config);
        }
    }

    /**
     * 判断指定区域是否已经配置
     */
    public static boolean isConfiged(Integer areaId) {
        // Guards the null ID before the map lookup.
        if (areaId == null) {
            return false;
        }
        if (configedArea.containsKey(areaId)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 判断所有已选地区是否已经配置完毕
     */
    public static boolean isAllConfiged() {
        // With no confirmed IDs the loop never runs and the result is true.
        for (Integer areaId : selectedCitiesIds) {
            if (!configedArea.containsKey(areaId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取得所有已配置区域列表
     */
    public static Collection<SelectedArea> listConfigedArea() {
        // Returns the map's live values view: later puts and prunes show up in it, and removing
        // through it removes map entries.
        return configedArea.values();
    }

    /**
     * 取得指定区域配置
     */
    public static SelectedArea getAreaConfig(Integer circleId) {
        // Gives null when the circle has no config.
        return configedArea.get(circleId);
    }

    /**
     * 清理所有数据
     */
    public static void destory() {
        // Lists are cleared in place, so the list last passed to setCircles is emptied for its
        // owner as well. Listeners are dropped too and must register again through onChange.
        circles.clear();
        listeners.clear();;
        selectedAreas.clear();
        selectedCircles.clear();;
        selectedCitiesIds.clear();;
        configedArea.clear();
    }


    /**
     * Sets each circle's select flag to its membership in the confirmed ID set and returns the
     * same list. With IDs {5}, circle 5 gets true and circle 6 gets false. Null province, city or
     * circle lists are skipped; the parameter shadows the field, so any tree can be passed.
     */
    public static List<AllCircleBean.DataBean> resetCirclesState(List<AllCircleBean.DataBean> circles) {
        if (circles != null) {
            for (AllCircleBean.DataBean province : circles) {
                List<AllCircleBean.DataBean.ChildrenBeanX> citys = province.getChildren();
                if (citys != null) {
                    for (AllCircleBean.DataBean.ChildrenBeanX city : citys) {
                        List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> circleBeans = city.getChildren();
                        if (circleBeans != null) {
                            for (AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean circle : circleBeans) {
                                if (selectedCitiesIds.contains(circle.getId())) {
                                    circle.setSelectCircle(true);
                                } else {
                                    circle.setSelectCircle(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        return circles;
    }

    /**
     * Keeps the caller's list by reference, so later flag changes on it are what confirm() reads.
     * The notification carries selectedCircles, not this new tree.
     */
    public static void setCircles(List<AllCircleBean.DataBean> circles) {
        SelectedAdCirclesStore.circles = circles;
        change();
    }

    /**
     * Listeners sit in a HashSet, so adding the same instance twice keeps one entry. The listener
     * is called at once with the current selection rather than waiting for the next change.
     */
    public static void onChange(Consumer<List<AllCircleBean.DataBean>> listener) {
        listeners.add(listener);
        listener.accept(selectedCircles);
    }

    /**
     * Hands the shared selectedCircles list itself to each listener.
     */
    public static void change() {
        for (Consumer<List<AllCircleBean.DataBean>> consumer : listeners) {
            consumer.accept(selectedCircles);
        }
    }
    /**
     * Same notification, but with a list chosen by the caller.
     */
    public static void change(List<AllCircleBean.DataBean> circlesIn) {
        for (Consumer<List<AllCircleBean.DataBean>> consumer : listeners) {
            consumer.accept(circlesIn);
        }
    }

    /**
     * Shallow copy: the child list is shared with the source.
     */
    private static void copyCity(AllCircleBean.DataBean.ChildrenBeanX src, AllCircleBean.DataBean.ChildrenBeanX dest) {
        dest.setSelectCity(src.isSelectCity());
        dest.setCode(src.getCode());
        dest.setIszhankai(src.isIszhankai());
        dest.setName(src.getName());
        dest.setChildren(src.getChildren());
    }
    /**
     * Same shallow copy at province level; confirm() replaces the children of the copy right
     * after.
     */
    private static void copyProvince(AllCircleBean.DataBean src, AllCircleBean.DataBean dest) {
        dest.setProvinceSelect(src.isProvinceSelect());
        dest.setCode(src.getCode());
        dest.setIszhankai(src.isIszhankai());
        dest.setName(src.getName());
        dest.setChildren(src.getChildren());
    }

    /**
     * 过滤 数据结构, 只包含选中项
     */
    public static void confirm() {
        // The ID set is rebuilt from the flags alone. If circles is null it stays empty while
        // selectedCircles keeps its old value, and the prune below then removes every config.
        selectedCitiesIds.clear();
        if (circles != null) {
            List<AllCircleBean.DataBean> provinces = new ArrayList<>();
            for (AllCircleBean.DataBean province : circles) {
                List<AllCircleBean.DataBean.ChildrenBeanX> citys = province.getChildren();
                List<AllCircleBean.DataBean.ChildrenBeanX> selectedCitys = new ArrayList<>();
                // City and circle lists must be non-null here, since this loop, unlike
                // resetCirclesState, does not check them.
                for (AllCircleBean.DataBean.ChildrenBeanX city : citys) {
                    List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> circleBeans = city.getChildren();
                    List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> selectedCircleBeans = new ArrayList<>();
                    // 选中当前城市的地区
                    for (AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean circle : circleBeans) {
                        // Null circles are skipped.
                        if (circle != null && circle.isSelectCircle()) {
                            selectedCircleBeans.add(circle);
                            selectedCitiesIds.add(circle.getId());
                        }
                    }
                    // 当前城市如果存在选择的地区
                    if (!selectedCircleBeans.isEmpty()) {
                        AllCircleBean.DataBean.ChildrenBeanX copy = new AllCircleBean.DataBean.ChildrenBeanX();
                        copyCity(city, copy);
                        copy.setChildren(selectedCircleBeans);
                        selectedCitys.add(city);
                    }
                }
                // Provinces without a selected circle are left out. Each kept province is a new
                // copy whose child list holds only the cities that have a selected circle.
                // Example: province P with city A (circle 1 selected, circle 2 not) and city B
                // (circle 3 not) gives IDs {1} and one copy of P with children [A].
                if (!selectedCitys.isEmpty()) {
                    AllCircleBean.DataBean provinceCopy = new AllCircleBean.DataBean();
                    copyProvince(province, provinceCopy);
                    provinceCopy.setChildren(selectedCitys);
                    provinces.add(provinceCopy);
                }
            }
            // With nothing selected the result is Collections.emptyList(), which cannot be
            // modified.
            if (!provinces.isEmpty()) {
                selectedCircles = provinces;
            } else {
                selectedCircles = Collections.emptyList();
            }
        }
        // Logs the selection as JSON for debugging.
        Log.d("广告", "confirm" + new Gson().toJson(selectedCircles));
        // 删除未在已选城市Id列表中的设置
        for (Iterator<Map.Entry<Integer, SelectedArea>>
             iterator = configedArea.entrySet().iterator(); iterator.hasNext(); ) {
            // Entries are dropped through the iterator because removing through the map while
            // iterating its entry set would throw ConcurrentModificationException. Example:
            // configs for 1 and 3 with confirmed IDs {1} leave only 1.
            Map.Entry<Integer, SelectedArea> entry = iterator.next();
            if (!selectedCitiesIds.contains(entry.getKey())) {
                iterator.remove();
            }
        }
        change();
    }

    /**
     * The index must be in range for selectedCircles, and that list must be modifiable. The
     * removed province's circle IDs leave the confirmed set, but their configedArea entries stay
     * until the next confirm().
     */
    public static void deleteProvinceProvince(int index) {
        // The index names a province in selectedCircles; the same province is removed from
        // circles by its code.
        final AllCircleBean.DataBean removedCircles = selectedCircles.remove(index);
        CollectionUtils.removeItem(circles, new Predicate<AllCircleBean.DataBean>() {
            @Override
            public boolean predicate(AllCircleBean.DataBean dataBean) {
                return ObjectUtils.isEquals(dataBean.getCode(), removedCircles.getCode());
            }
        });
        // With a null city consumer this walk only visits the circles under the removed province's
        // cities.
        forEachCities(null, new Consumer<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean>() {
            @Override
            public void accept(AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean circle) {
                if (circle != null) {
                    selectedCitiesIds.remove(circle.getId());
                }
            }
        }, removedCircles.getChildren());
        change();
    }

    /**
     * Only clears the flag in the full tree; the confirmed IDs and selectedCircles stay as they
     * are until confirm(). If the province or city is not found, the method returns without
     * notifying listeners.
     */
    public static void deleteCircle(final String privnceCode, final String cityCode, int index) {
        AllCircleBean.DataBean province = CollectionUtils.findItem(circles, new Predicate<AllCircleBean.DataBean>() {
            @Override
            public boolean predicate(AllCircleBean.DataBean dataBean) {
                return ObjectUtils.isEquals(dataBean.getCode(), privnceCode);
            }
        });
        if (province == null) {
            return;
        }
        AllCircleBean.DataBean.ChildrenBeanX city = CollectionUtils.findItem(province.getChildren(), new Predicate<AllCircleBean.DataBean.ChildrenBeanX>() {
            @Override
            public boolean predicate(AllCircleBean.DataBean.ChildrenBeanX childrenBean) {
                return ObjectUtils.isEquals(cityCode, childrenBean.getCode());
            }
        });
        if (city == null) {
            return;
        }
        // The index refers to the city's full circle list; an out-of-range index throws
        // IndexOutOfBoundsException.
        city.getChildren().get(index).setSelectCircle(false);
        change();
    }

    public static void deleteProvinceCity(final String code, final int index) {
        // Any exception, such as an out-of-range index, is printed and swallowed. Steps already
        // done stay done, and change() is not called.
        try {
            final AllCircleBean.DataBean province = CollectionUtils.findItem(circles, new Predicate<AllCircleBean.DataBean>() {
                @Override
                public boolean predicate(AllCircleBean.DataBean dataBean) {
                    return ObjectUtils.isEquals(dataBean.getCode(), code);
                }
            });
            final AllCircleBean.DataBean selected = CollectionUtils.findItem(selectedCircles, new Predicate<AllCircleBean.DataBean>() {
                @Override
                public boolean predicate(AllCircleBean.DataBean dataBean) {
                    return ObjectUtils.isEquals(dataBean.getCode(), code);
                }
            });
            List<AllCircleBean.DataBean.ChildrenBeanX> citys = province.getChildren();
            List<AllCircleBean.DataBean.ChildrenBeanX> selectedCitys = selected.getChildren();
            // The index names a city in the selected city list; the same city is removed from
            // the full city list by its code.
            final AllCircleBean.DataBean.ChildrenBeanX remove = selectedCitys.remove(index);
            CollectionUtils.removeItem(citys, new Predicate<AllCircleBean.DataBean.ChildrenBeanX>() {
                @Override
                public boolean predicate(AllCircleBean.DataBean.ChildrenBeanX childrenBean) {
                    return ObjectUtils.isEquals(childrenBean.getCode(), remove.getCode());
                }
            });
            // A province left with no cities in the full tree is removed from that tree too.
            if (citys.isEmpty()) {
                CollectionUtils.removeItem(circles, new Predicate<AllCircleBean.DataBean>() {
                    @Override
                    public boolean predicate(AllCircleBean.DataBean dataBean) {
                        return ObjectUtils.isEquals(dataBean.getCode(), code);
                    }
                });
            }
            // Likewise, a province in the confirmed tree that is left with no cities is removed
            // from selectedCircles.
            if (selectedCitys.isEmpty()) {
                CollectionUtils.removeItem(selectedCircles, new Predicate<AllCircleBean.DataBean>() {
                    @Override
                    public boolean predicate(AllCircleBean.DataBean dataBean) {
                        return ObjectUtils.isEquals(dataBean.getCode(), code);
                    }
                });
            }
            // This local shadows the field. The removed city's circle IDs leave the confirmed set,
            // while their configs stay until the next confirm().
            List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> circles =  remove.getChildren();
            forEachCircles(new Consumer<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean>() {
                @Override
                public void accept(AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean childrenBean) {
                    selectedCitiesIds.remove(childrenBean.getId());
                }
            }, circles);
            change();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Depth-first walk over provinces, cities and circles. Any consumer may be null to skip that
     * level, and null or empty lists are skipped.
     */
    private static void forEachProvince(List<AllCircleBean.DataBean> provinces,
                                        Consumer<AllCircleBean.DataBean> forProvince,
                                        Consumer<AllCircleBean.DataBean.ChildrenBeanX> forCities,
                                        Consumer<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> forCircle) {
        if (provinces != null && !provinces.isEmpty()) {
            for (AllCircleBean.DataBean province : provinces) {
                if (forProvince != null) {
                    forProvince.accept(province);
                }
                forEachCities(forCities, forCircle, province.getChildren());
            }
        }
    }
    /**
     * Calls the city consumer, when given, before walking that city's circles.
     */
    private static void forEachCities(Consumer<AllCircleBean.DataBean.ChildrenBeanX> forCities,
                                      Consumer<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> forCircle,
                                      List<AllCircleBean.DataBean.ChildrenBeanX> citys) {
        if (citys == null || citys.isEmpty()) {
            return;
        }
        for (AllCircleBean.DataBean.ChildrenBeanX city : citys) {
            if (forCities != null) {
                forCities.accept(city);
            }
            forEachCircles(forCircle, city.getChildren());
        }
    }
    /**
     * Returns early when no circle consumer is given, so such a walk only visits provinces and
     * cities.
     */
    private static void forEachCircles(Consumer<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> forCircle,
                                       List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> circles) {
        if (circles == null || circles.isEmpty() || forCircle == null) {
            return;
        }
        for (AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean circle : circles) {
            forCircle.accept(circle);
        }
    }

    /**
     * Values for one business circle, keyed by circle ID in configedArea and also built by
     * allSelectedArea.
     */
    public static class SelectedArea {
        // 上刊广告屏数量
        // 参与司机数量
        // 商圈ID
        private Integer adScreenCount;
        private Integer businessAreaId;
        private Integer driverCount;
        /**
         * This is the only field with a default, 0; the other fields start as null.
         */
        private Integer releasePeriod = 0;
        private Double unitPrice;

        @Override
        public String toString() {
            // Lists all five fields for log output.
            return "SelectedArea{" +
                    "adScreenCount=" + adScreenCount +
                    ", businessAreaId=" + businessAreaId +
                    ", driverCount=" + driverCount +
                    ", releasePeriod=" + releasePeriod +
                    ", unitPrice=" + unitPrice +
                    '}';
        }

        public Integer getAdScreenCount() {
            return adScreenCount;
        }

        public void setAdScreenCount(Integer adScreenCount) {
            this.adScreenCount = adScreenCount;
        }

        public Integer getBusinessAreaId() {
            return businessAreaId;
        }

        public void setBusinessAreaId(Integer businessAreaId) {
            this.businessAreaId = businessAreaId;
        }

        public Integer getDriverCount() {
            return driverCount;
        }

        public void setDriverCount(Integer driverCount) {
            this.driverCount = driverCount;
        }

        public Integer getReleasePeriod() {
            return releasePeriod;
        }

        public void setReleasePeriod(Integer releasePeriod) {
            this.releasePeriod = releasePeriod;
        }

        /**
         * In allSelectedArea this value is copied from the circle bean's unit price.
         */
        public Double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(Double unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
