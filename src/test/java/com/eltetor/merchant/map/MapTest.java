/*
 * Exercises the app's map wrappers over the Baidu SDK: MapPoiSearch, MyOnGetGeoCoderResultListener
 * and MyLocationListener. hostKnows sets the addresses the shadowed host geocoder returns, and
 * each test expects them to come back through the app's listener into heard. Each test idles the
 * main looper before checking heard, letting posted results reach the listeners. Places without
 * coordinates, destroyed searches and stopped location clients add nothing.
 */
package com.eltetor.merchant.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import com.baidu.mapapi.search.core.HostGeocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.eltetor.merchant.map.bean.MapLocationInfoBean;
import com.eltetor.merchant.map.bean.MapPoiInfoBean;
import com.eltetor.merchant.map.bean.MapSearchResultBean;
import com.eltetor.merchant.map.listener.GetGeoCoderResultListener;
import com.eltetor.merchant.map.listener.GetPoiSearchResultListener;
import com.eltetor.merchant.map.listener.LocationListener;
import com.eltetor.merchant.map.listener.MyLocationListener;
import com.eltetor.merchant.map.listener.MyOnGetGeoCoderResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapTest {

    private Application app;

    /**
     * Collects every callback payload in arrival order; JUnit makes a new test instance per
     * method, so each test starts with it empty.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initializes the SDK before any test creates a GeoCoder, LocationClient or search.
        SDKInitializer.initialize(app);
    }

    private void hostKnows(Address... addresses) {
        // Sets these addresses, in this order, as what the host geocoder returns for location
        // lookups.
        shadowOf(HostGeocoder.geocoder(app)).setFromLocation(Arrays.asList(addresses));
    }

    private static Address address(String name, String line, Double lat, Double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setLocality("杭州");
        a.setAddressLine(0, line);
        // A null latitude leaves the address without coordinates, so hasLatitude() stays false.
        if (lat != null) {
            a.setLatitude(lat);
            a.setLongitude(lng);
        }
        return a;
    }

    private MapPoiSearch poiSearch() {
        return new MapPoiSearch(new GetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(List<MapPoiInfoBean> list) {
                // Only the list result is recorded; detail results are ignored.
                heard.addAll(list);
            }

            @Override
            public void onGetPoiDetailResult() {
            }
        });
    }

    @Test
    public void poiSearchHandsOnPlacesThatHaveALocation() {
        // The second address has no coordinates and is expected to be dropped.
        hostKnows(address("西湖", "杭州市西湖区", 30.25, 120.14), address("无坐标", "杭州市", null, null));
        poiSearch().searchInCity("杭州", "西湖");
        shadowOf(Looper.getMainLooper()).idle();

        // Only the place with coordinates arrives, with its feature name, first address line and
        // exact position.
        assertEquals(1, heard.size());
        MapPoiInfoBean poi = (MapPoiInfoBean) heard.get(0);
        assertEquals("西湖", poi.getName());
        assertEquals("杭州市西湖区", poi.getAddress());
        assertEquals(30.25, poi.getLocation().getLatitude(), 1e-9);
        assertEquals(120.14, poi.getLocation().getLongitude(), 1e-9);
    }

    @Test
    public void poiSearchTellsNothingWhenNothingIsFoundOrItIsDestroyed() {
        // No host addresses are set yet, so this search finds nothing and adds nothing to heard.
        poiSearch().searchInCity("杭州", "不存在");
        hostKnows(address("西湖", "杭州市西湖区", 30.25, 120.14));
        MapPoiSearch destroyed = poiSearch();
        destroyed.searchInCity("杭州", "西湖");
        // destory() before the looper is idled keeps the pending result from reaching the
        // listener.
        destroyed.destory();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.isEmpty());
    }

    @Test
    public void reverseGeocodeReachesTheListenerAsAnAddress() {
        hostKnows(address("西湖", "杭州市西湖区", 30.25, 120.14));
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new MyOnGetGeoCoderResultListener(new GetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(MapSearchResultBean result) {
                // The wrapper turns the SDK result into a MapSearchResultBean whose address is the
                // host address line.
                heard.add(result.getAddress());
            }

            @Override
            public void onGetGeoCodeResult(MapSearchResultBean result) {
            }
        }));
        // The reverse lookup asks at the same point the host address carries.
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(30.25, 120.14)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList((Object) "杭州市西湖区"), heard);
    }

    @Test
    public void gpsFixReachesTheLocationListenerAsASuccessWithItsAddress() {
        hostKnows(address("西湖", "杭州市西湖区", 30.25, 120.14));
        LocationClient client = new LocationClient(app);
        client.registerLocationListener(new MyLocationListener(new LocationListener() {
            @Override
            public void onReceiveLocation(MapLocationInfoBean bean) {
                heard.add(bean);
            }
        }));
        LocationClientOption option = new LocationClientOption();
        // GPS and address lookup are both switched on, so the fix below is expected to come back
        // with an address.
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.14);
        fix.setTime(System.currentTimeMillis());
        // The fix goes in through the shadowed LocationManager's GPS provider.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        MapLocationInfoBean bean = (MapLocationInfoBean) heard.get(0);
        assertTrue(bean.isLocateSuccess());
        assertEquals("杭州市西湖区", bean.getAddrStr());

        // After stop() a second identical fix must not be delivered, so the count stays at one.
        client.stop();
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }
}
