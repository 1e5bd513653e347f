/*
 * Writes two business-area rows to AdvertPutDatabase and reads them back, then updates one,
 * deletes one and drops the table, checking each step through select.
 */
package com.eltetor.merchant.bean.advertput;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The local store of chosen business areas, used as a placement screen would use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertPutDatabaseTest {

    @Test
    public void storesListsAndDeletesAreas() {
        AdvertPutDatabase db = new AdvertPutDatabase(RuntimeEnvironment.getApplication());
        // Constructor order is screen count, area id, driver count, release period, unit price, as
        // the getters below confirm.
        db.insert(new AdOrderBusinessAreaAddDTO(2, 7, 10, 4, 1.5));
        db.insert(new AdOrderBusinessAreaAddDTO(1, 9, 5, 2, 3.0));
        List<AdOrderBusinessAreaAddDTO> all = db.select();
        assertEquals(2, all.size());
        AdOrderBusinessAreaAddDTO first = all.get(0);
        assertEquals(Arrays.asList(2, 7, 10, 4), Arrays.asList(first.getAdScreenCount(), first.getBusinessAreaId(),
                first.getDriverCount(), first.getReleasePeriod()));
        assertEquals(1.5, first.getUnitPrice(), 0);
        // The update carries area id 7 and changes that row's driver count from 10 to 12.
        db.update("国贸", new AdOrderBusinessAreaAddDTO(3, 7, 12, 4, 1.5));
        assertEquals(12, db.select().get(0).getDriverCount());
        db.deleteData(first);
        // selectSingle lists the remaining area ids; deleting area 7 leaves only 9.
        assertEquals(Arrays.asList(9), db.selectSingle());
        db.deleteTable(db.getWritableDatabase());
        assertEquals(0, db.select().size());
    }
}
