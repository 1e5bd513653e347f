/*
 * Robolectric tests for the saved-address screen, run against a fresh server with a logged-in
 * user. Setup opens the My tab, clicks the row whose text matches the address string resource, and
 * builds `AddressListActivity` by hand from the captured intent. It then waits until the list
 * shows two addresses. Tests click buttons inside adapter rows and wait for toasts and adapter
 * data, because each action finishes asynchronously. The `rows`, `row` and `item` helpers skip
 * header views so that index 0 is always the first address.
 */
package com.eltetor.merchant.activity;

import static com.eltetor.merchant.AppTestSupport.login;
import static com.eltetor.merchant.AppTestSupport.screenshot;
import static com.eltetor.merchant.AppTestSupport.waitFor;
import static com.eltetor.merchant.activity.ErrandsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.HostGeocoder;
import com.eltetor.merchant.AppTestSupport;
import com.eltetor.merchant.R;
import com.eltetor.merchant.activity.my.AddressListActivity;
import com.eltetor.wykjaddress.AddAddressActivity;
import com.pelvorix.utils.base.BaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** Saved addresses: default, delete, and adding or editing one with the map search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrandsAddressTest {
    private AddressListActivity addresses;
    private ListView list;

    @Before
    public void openAddresses() throws Exception {
        AppTestSupport.freshServer();
        login("13800000001");
        MainActivity main = AppTestSupport.mainTabs();
        main.findViewById(R.id.rbt_my).performClick();
        // The parent of `tv_mobile` holds the My tab's rows, and the loop casts every child to
        // `TextView`, so any child of another type would throw `ClassCastException`.
        ViewGroup rows = (ViewGroup) main.getLocalActivityManager().getActivity("TAB_MY").findViewById(R.id.tv_mobile).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches against the string resource rather than a literal, and clicks every matching
            // row, not just the first.
            if (main.getString(R.string.core_my_address).equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is used to build the screen with its extras intact.
        Intent open = shadowOf(main).getNextStartedActivity();
        addresses = Robolectric.buildActivity(AddressListActivity.class, open).setup().visible().get();
        list = addresses.findViewById(R.id.listview);
        // Every test below assumes exactly these two starting addresses, at indexes 0 and 1.
        waitFor(() -> rows() == 2);
    }

    /**
     * Counts only the data rows: with 1 header, 2 addresses and 1 footer the adapter reports 4,
     * and this returns 4 − 1 − 1 = 2.
     */
    private int rows() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int i) {
        // Passing a null convert view inflates a new row from the adapter's current data, so a row
        // must be fetched again after an update to show the new state.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private BaseInfo item(int i) {
        return (BaseInfo) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    @Test
    public void setsTheDefaultAndDeletes() throws Exception {
        screenshot(addresses, "errands_addresses");
        row(1).findViewById(R.id.ll_default).performClick();
        // Waits for both the toast and the adapter's `is_default` flag, since the toast can appear
        // before the list has reloaded.
        waitFor(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()) && "1".equals(item(1).getInfo("is_default")));
        assertTrue(((CheckBox) row(1).findViewById(R.id.address_defult)).isChecked());
        // Setting row 1 as default also clears row 0, so only one address is checked.
        assertFalse(((CheckBox) row(0).findViewById(R.id.address_defult)).isChecked());
        row(0).findViewById(R.id.address_delete).performClick();
        // Deleting the first row leaves one address, which moves up to index 0.
        waitFor(() -> rows() == 1);
        assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", item(0).getInfo("name"));
    }

    @Test
    public void mapSearchGivesTheNewAddressItsPlace() throws Exception {
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("王府井");
        place.setAddressLine(0, "北京市东城区王府井大街");
        place.setLatitude(39.914);
        place.setLongitude(116.411);
        // Any location lookup through this geocoder now returns only this place, which gives the
        // new address its coordinates.
        shadowOf(HostGeocoder.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(place));

        addresses.findViewById(R.id.ll_add).performClick();
        Intent next = shadowOf(addresses).getNextStartedActivity();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next).setup().visible().get();
        add.findViewById(R.id.ll_save).performClick();
        // Saving the empty form is refused with a toast, and the screen stays open.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_mobile, "13900000005");
        type(add, R.id.et_address, "王府井大街");
        MapView map = add.findViewById(R.id.mapView);
        // One map overlay means the searched place has been marked, and saving earlier could store
        // the address without its coordinates.
        waitFor(() -> map.getMap().getOverlays().size() == 1);
        screenshot(add, "errands_add_address");
        add.findViewById(R.id.ll_save).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        // Results are not routed back automatically, so the add screen's result code is handed to
        // the list by hand to make it reload.
        shadowOf(addresses).receiveResult(next, shadowOf(add).getResultCode(), null);
        waitFor(() -> rows() == 3);
        // The new third row carries the geocoder's latitude.
        assertEquals("39.914", item(2).getInfo("lat"));

        row(2).findViewById(R.id.address_edit).performClick();
        Intent editing = shadowOf(addresses).getNextStartedActivity();
        // Not made visible, because only typing and saving are needed here and no screenshot is
        // taken.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, editing).setup().get();
        type(edit, R.id.et_mobile, "13900000009");
        edit.findViewById(R.id.ll_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        shadowOf(addresses).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        waitFor(() -> "13900000009".equals(item(2).getInfo("mobile")));
        // Changing only the mobile number keeps the latitude stored when the address was added.
        assertEquals("39.914", item(2).getInfo("lat"));
    }
}
