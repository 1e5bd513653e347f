/*
 * Feeds one simulated GPS fix through Robolectric's shadow LocationManager. It checks that the
 * application's point and UserUtils' latitude, longitude and address all reflect that fix and the
 * geocoded address line.
 */
package com.eltetor.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.search.core.HostGeocoder;
import com.eltetor.merchant.config.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

/** A location fix reaches the listener that MyApplication registers at start; it keeps the fix and hands it to UserUtils. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void fixReachesTheApplicationAndUserUtils() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "杭州市西湖区");
        // Primes the shadow geocoder with one address, so the reverse lookup for the fix yields
        // this known line.
        shadowOf(HostGeocoder.geocoder(app)).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.14);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Runs the work the fix left queued on the main looper, so the assertions see the stored
        // values.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(30.25, app.getPoint().latitude, 1e-9);
        // The coordinates are compared as strings, so 30.25 must come back as "30.25" exactly,
        // with no extra digits.
        assertEquals("30.25", UserUtils.getInstance().getLat());
        assertEquals("120.14", UserUtils.getInstance().getLon());
        assertEquals("杭州市西湖区", UserUtils.getInstance().getCurrentAddress());
    }
}
