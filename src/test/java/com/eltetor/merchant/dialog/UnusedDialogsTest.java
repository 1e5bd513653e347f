/*
 * Shows ShareDialog and AdvertPutCircleSelectDialog on a bare activity, taps their controls and
 * checks callbacks and dismissal, with a screenshot of each.
 */
package com.eltetor.merchant.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.eltetor.merchant.R;
import com.quabezo.photolib.PhotoTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The two bottom dialogs nothing opens yet, opened and tapped as a caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnusedDialogsTest {

    @Test
    public void shareTargetCallsBackThenCloses() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog d = new ShareDialog(a);
        d.show();
        // A tap before any callback is set neither fails nor closes the dialog.
        d.findViewById(R.id.ll_qq).performClick();
        assertTrue(d.isShowing());
        final List<String> picked = new ArrayList<>();
        // Each target adds its own name, so the list shows which callback ran and how often.
        d.setClick(new ShareDialog.Click() {
            public void clickWeChat() { picked.add("wechat"); }
            public void clickQQ() { picked.add("qq"); }
            public void clickFriendCircle() { picked.add("friends"); }
        });
        // The screenshot is taken from the dialog's own window decor view, not the activity's.
        PhotoTestSupport.screenshot(d.getWindow().getDecorView(), "share_dialog");
        d.findViewById(R.id.ll_friend_circle).performClick();
        // Exactly one callback ran, for the friend-circle target, and the tap also dismissed the
        // dialog.
        assertEquals("[friends]", picked.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void circleSelectClosesOnItsCloseIcon() throws Exception {
        // Only the close icon is tapped; no callback is set for the dialog to close.
        AdvertPutCircleSelectDialog d = new AdvertPutCircleSelectDialog(Robolectric.buildActivity(Activity.class).setup().get());
        d.show();
        PhotoTestSupport.screenshot(d.getWindow().getDecorView(), "circle_select_dialog");
        d.findViewById(R.id.close).performClick();
        assertFalse(d.isShowing());
    }
}
