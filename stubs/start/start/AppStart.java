// The start: the portal replacement on a free loopback port, and the app under Robolectric, its
// host here, from the manifest's Application and launcher intent to the guide or the main screen.
// Run by the README's start command (mvn test -Dtest=AppStart).
package start;

import android.app.Activity;

import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.nav.NavigationActivity;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        PortalServer portal = PortalServer.start(0, System.out);
        System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY, portal.url());
        System.out.println("portal: " + portal.url());
        try {
            Activity screen = Device.launch();
            System.out.println(Device.describe(screen));
            while (!(screen instanceof MainActivity || screen instanceof NavigationActivity)) {
                screen = Device.next();
                System.out.println(Device.describe(screen));
            }
        } finally {
            portal.stop();
        }
    }
}
