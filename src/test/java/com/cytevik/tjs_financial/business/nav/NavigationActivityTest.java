/*
 * Robolectric test of the four-page guide that a first run shows when the catalogue has no advert.
 * It pages through every page, waiting each time until all pages the pager holds show their
 * picture. It then checks that the start button is visible only on the last page and that it opens
 * the main screen. picturesShown supplies the condition that Device.waitFor waits on.
 */
package com.cytevik.tjs_financial.business.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theButtonOnTheLastOfFourPagesOpensTheMainScreen() {
        // An empty startAd entry skips the advert, so the guide is the first screen after launch.
        portal.catalogue("startAd", "{}");
        Device.launch();
        Activity guide = Device.next();
        assertTrue(guide instanceof NavigationActivity);
        ViewPager pager = guide.findViewById(R.id.iv_viewpager);
        View button = guide.findViewById(R.id.bt);
        assertEquals(4, pager.getAdapter().getCount());
        // The button stays invisible until the last page is reached.
        assertEquals(View.INVISIBLE, button.getVisibility());

        // Pages are set without animation, and the loop waits for each page's pictures before
        // moving on, so the button state is checked on settled pages.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            Device.waitFor(picturesShown(pager));
        }
        assertEquals(View.VISIBLE, button.getVisibility());
        // Going back to page 2 hides the button again, and page 3 brings it back before the tap.
        pager.setCurrentItem(2, false);
        Device.idle();
        assertEquals(View.INVISIBLE, button.getVisibility());
        pager.setCurrentItem(3, false);
        Device.idle();

        button.performClick();
        assertTrue(Device.next() instanceof MainActivity);
        assertTrue(guide.isFinishing());
    }

    /** Each page that the pager holds shows its picture. */
    private static Callable<Boolean> picturesShown(final ViewPager pager) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the children the pager currently holds are checked, not all four pages.
                // Each child must be an ImageView or the cast fails, and a child with no drawable
                // yet makes the result false.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
