/*
 * Checks that a page's openPDF script call starts the PDF screen, and that this screen downloads
 * the file. The test grants storage permissions, opens the web activity on the found-detail page,
 * and calls openPDF through PageScript. An empty address starts nothing, while a portal address
 * starts PdfActivity with that address as its url extra. Started for real, PdfActivity writes the
 * file under the app's files directory, named by the address's last segment, and its toolbar back
 * finishes it.
 */
package com.cytevik.tjs_financial.business.pdf;

import static com.cytevik.tjs_financial.Screens.noScreenStarted;
import static com.cytevik.tjs_financial.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.web.PageScript;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    @Rule
    public PortalRule portal = new PortalRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openPdfFromAPageOpensTheFileNamedByTheAddressAndBackCloses() {
        // Granting before start means no permission request interrupts the web page or the PDF
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        Activity web = Device.start(new Intent(app, X5WebViewActivity.class).putExtra("web_url", UrlManager.getFoundDetailViewUrl()));
        PageScript page = PageScript.of(web);
        String url = portal.url() + "pdf/fund_contract.pdf";

        // An empty address is ignored and no screen is started.
        page.call("openPDF", "", null);
        noScreenStarted();
        page.call("openPDF", url, null);
        Intent opened = started(PdfActivity.class);
        assertEquals(url, opened.getStringExtra("url"));
        Activity pdf = Device.start(opened);

        // Only the address's last segment names the file. waitFor polls until the download has
        // written it.
        final File file = new File(app.getFilesDir(), "fund_contract.pdf");
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return file.exists();
            }
        });

        pdf.findViewById(R.id.toolbar_back).performClick();
        assertTrue(pdf.isFinishing());
    }
}
