/*
 * Checks SelectedAdCirclesStore, whose state is static and shared across tests: setCircles gives
 * it a province, city and circle tree, selections are made on the tree's own beans, and confirm()
 * takes them in. Settings stick only to selected circles, and deletions by position count only
 * selected provinces and cities.
 */
package com.eltetor.merchant.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eltetor.merchant.bean.advertput.AllCircleBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The placement's circle selection: only selected circles take settings, and they go with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectedAdCirclesStoreTest {

    @Test
    public void settingsFollowTheSelectedCircles() {
        // One province with one city holding two circles, ids 1 and 2.
        List<AllCircleBean.DataBean> tree = new Gson().fromJson("[{code:'1',children:[{code:'11',children:["
                + "{id:1,unitPrice:2,hasVehicles:true},{id:2,unitPrice:3,hasVehicles:true}]}]}]",
                new TypeToken<List<AllCircleBean.DataBean>>() { }.getType());
        List<AllCircleBean.DataBean.ChildrenBeanX.ChildrenBean> circles = tree.get(0).getChildren().get(0).getChildren();
        // Clearing first keeps state left by another test out of this one.
        SelectedAdCirclesStore.destory();
        SelectedAdCirclesStore.setCircles(tree);
        circles.get(0).setSelectCircle(true);
        circles.get(1).setSelectCircle(true);
        // Both circles were selected before confirm(), so two areas result.
        SelectedAdCirclesStore.confirm();
        assertEquals(2, SelectedAdCirclesStore.allSelectedArea().size());

        SelectedAdCirclesStore.SelectedArea config = new SelectedAdCirclesStore.SelectedArea();
        SelectedAdCirclesStore.configArea(1, config);
        // Circle 3 is not selected, so its setting is not kept, and isAllConfiged stays false
        // until circle 2 gets one too.
        SelectedAdCirclesStore.configArea(3, config);
        assertFalse(SelectedAdCirclesStore.isAllConfiged());
        SelectedAdCirclesStore.configArea(2, config);
        assertTrue(SelectedAdCirclesStore.isAllConfiged());

        circles.get(1).setSelectCircle(false);
        // Deselecting circle 2 and confirming drops its setting, leaving only circle 1's.
        SelectedAdCirclesStore.confirm();
        assertEquals(1, SelectedAdCirclesStore.listConfigedArea().size());
        assertFalse(SelectedAdCirclesStore.isConfiged(2));
    }

    @Test
    public void deletingASelectedProvinceOrCityDropsThatOne() {
        // province 1 and city 21 are unselected and come first in the full tree
        List<AllCircleBean.DataBean> tree = new Gson().fromJson("[{code:'1',children:[{code:'11',children:[{id:1}]}]},"
                + "{code:'2',children:[{code:'21',children:[{id:2}]},{code:'22',children:[{id:3,selectCircle:true}]}]},"
                + "{code:'3',children:[{code:'31',children:[{id:4,selectCircle:true}]}]}]",
                new TypeToken<List<AllCircleBean.DataBean>>() { }.getType());
        SelectedAdCirclesStore.destory();
        SelectedAdCirclesStore.setCircles(tree);
        SelectedAdCirclesStore.confirm();
        // Index 0 counts only selected cities of province 2, so it removes city 22 and circle 3,
        // not the unselected city 21.
        SelectedAdCirclesStore.deleteProvinceCity("2", 0);
        SelectedAdCirclesStore.confirm();
        assertEquals(1, SelectedAdCirclesStore.allSelectedArea().size());
        assertEquals(4, (int) SelectedAdCirclesStore.allSelectedArea().iterator().next().getBusinessAreaId());
        // Index 0 now means province 3, the only selected province left, since province 1 was
        // never selected.
        SelectedAdCirclesStore.deleteProvinceProvince(0);
        SelectedAdCirclesStore.confirm();
        assertTrue(SelectedAdCirclesStore.allSelectedArea().isEmpty());
    }
}
