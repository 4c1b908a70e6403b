/*
 * Checks the offline packages the main activity manages at start through the EnvFileVersion table.
 * On a first run with storage granted, it records the shipped package list at version "1", deletes
 * old files in its storage folder and does not call envFileManager.do. A later run asks
 * envFileManager.do and downloads each new or changed entry, then records its version and unzips
 * it. The test itself completes each DownloadManager request, as the system would. A skin entry of
 * update type 0 removes the installed skin, and denied storage leads to the app's settings. The
 * table is emptied before each test.
 */
package com.cytevik.tjs_financial.business.home;

import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.Screens;
import com.cytevik.tjs_financial.bean.EnvFileVersion;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackagesTest {

    /**
     * The shipped packages in the order their rows are expected; there are nine, and the row count
     * is compared to this length.
     */
    private static final String[] SHIPPED = {"current_assets.zip", "balance_e_account.zip",
            "vip_invite_bill_detail.zip", "fund_system.zip", "loan_system.zip", "fixed_assets.zip",
            "wage_manage.zip", "welfare_system.zip", "assist_functions.zip"};

    @Rule
    public PortalRule portal = new PortalRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyTable() throws Exception {
        // Removes every recorded version so each test starts from an empty table.
        TFApplication.getDbManager().delete(EnvFileVersion.class);
    }

    @Test
    public void aFirstRunWithStorageGrantedKeepsTheShippedListAndClearsTheOldFolder() throws Exception {
        File old = new File(UrlManager.getAppExternalStorageDirectory(), "old/page.html");
        // Both calls must succeed, so the test fails early if the old file could not be made.
        assertTrue(old.getParentFile().mkdirs() && old.createNewFile());
        grantStorage();

        startMain();

        List<EnvFileVersion> rows = TFApplication.getDbManager().findAll(EnvFileVersion.class);
        assertEquals(SHIPPED.length, rows.size());
        for (int i = 0; i < SHIPPED.length; i++) {
            assertEquals(SHIPPED[i], rows.get(i).getName());
            assertEquals("1", rows.get(i).getVersion());
        }
        assertFalse(old.exists());
        // The first run clears the FIRST flag in the FIRST_FILENAME preferences.
        assertFalse(firstRun());
        // The portal log lines read "path -> code"; the first run makes no successful package
        // query.
        assertFalse(portal.log().contains("commonNotLogin/envFileManager.do -> 000000"));
    }

    @Test
    public void aLaterRunDownloadsEachNewOrChangedPackageAndUnzipsIt() throws Exception {
        grantStorage();
        startMain();
        // Set after the first run: current_assets keeps version 1 (unchanged), fixed_assets moves
        // to 2 (changed), and skin.zip of type SK is new.
        portal.catalogue("envFiles", "["
                + "{\"name\": \"current_assets.zip\", \"version\": \"1\", \"url\": \"h5/current_assets.zip\", \"type\": \"H5\", \"updType\": \"1\"},"
                + "{\"name\": \"fixed_assets.zip\", \"version\": \"2\", \"url\": \"h5/fixed_assets.zip\", \"type\": \"H5\", \"updType\": \"1\"},"
                + "{\"name\": \"skin.zip\", \"version\": \"1\", \"url\": \"h5/skin.zip\", \"type\": \"SK\", \"updType\": \"1\"}]");

        startMain();
        portal.await("commonNotLogin/envFileManager.do", "000000");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        List<String> fetched = new ArrayList<>();
        // Completes every requested download, in query order, and gathers the URLs fetched.
        for (long id : ids(downloads)) {
            fetched.add(complete(downloads, id));
        }

        // Only the changed and the new entries were downloaded; the unchanged current_assets was
        // not.
        assertEquals("[" + portal.url() + "h5/fixed_assets.zip, " + portal.url() + "h5/skin.zip]", fetched.toString());
        assertEquals("2", version("fixed_assets.zip"));
        assertEquals("1", version("skin.zip"));
        // The H5 package is unzipped into a folder named after the zip without its extension.
        assertTrue(new File(UrlManager.getH5ExternalStorageDirectory(), "fixed_assets/index.html").exists());
        // With the skin now installed, the me tab's background comes from a file, not a resource,
        // so no resource id is reported.
        assertEquals(-1, background(startMain(), R.id.rl_user_info_no_login));
    }

    @Test
    public void aSkinEntryOfUpdateTypeZeroRemovesTheSkinFolder() throws Exception {
        // Installs a skin by hand before the activity starts: the zip is placed in the skin
        // directory and unzipped there.
        File skin = new File(UrlManager.getSkinExternalStorageDirectory(), "skin.zip");
        assertTrue(skin.getParentFile().mkdirs());
        copy(new URL(portal.url() + "h5/skin.zip"), skin);
        ZipUtils.upZipFile(skin, UrlManager.getSkinExternalStorageDirectory());
        portal.catalogue("envFiles",
                "[{\"name\": \"skin.zip\", \"version\": \"2\", \"url\": \"h5/skin.zip\", \"type\": \"SK\", \"updType\": \"0\"}]");
        // Marks the first run as done, so this start is a later run that queries the portal.
        Screens.firstRun(false);
        grantStorage();

        // Before the query completes, the installed skin still gives a file background.
        assertEquals(-1, background(startMain(), R.id.rl_user_info_no_login));
        portal.await("commonNotLogin/envFileManager.do", "000000");

        // Update type 0 deletes the skin and requests no download, so the next start falls back to
        // the resource background.
        assertFalse(skin.exists());
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(R.drawable.me_personal_center_no_login_bg, background(startMain(), R.id.rl_user_info_no_login));
    }

    @Test
    public void storageDeniedOffersTheAppSettings() {
        MainActivity main = startMain();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The activity asks for storage with request code 100, and the denied result is fed back
        // under that same code.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);

        main.onRequestPermissionsResult(100, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "需要访问“外部存储器”，请到 “应用信息 -> 权限” 中授予！"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();

        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Denied storage leaves the first-run flag set.
        assertTrue(firstRun());
    }

    private MainActivity startMain() {
        return (MainActivity) Device.start(new Intent(app, MainActivity.class));
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean firstRun() {
        // A missing key reads as true, so a run that never cleared the flag still counts as the
        // first run.
        return app.getSharedPreferences("FIRST_FILENAME", Context.MODE_PRIVATE).getBoolean("FIRST", true);
    }

    private static String version(String name) throws Exception {
        // The version recorded for the package of this name.
        return TFApplication.getDbManager().selector(EnvFileVersion.class).where("name", "=", name).findFirst().getVersion();
    }

    /** The ids of the downloads asked for. */
    private static List<Long> ids(DownloadManager downloads) {
        List<Long> ids = new ArrayList<>();
        // A Query with no filter matches every download requested.
        Cursor cursor = downloads.query(new DownloadManager.Query());
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
        }
        cursor.close();
        return ids;
    }

    /**
     * Does what the system does for a download: fetches the file to the destination the app asked
     * for, marks it successful and announces it. Returns the URL fetched.
     */
    private String complete(DownloadManager downloads, long id) throws Exception {
        // The shadow request gives the source URI and the destination the app chose for the file.
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(shadowOf(downloads).getRequest(id));
        copy(new URL(shadow.getUri().toString()), new File(shadow.getDestination().getPath()));
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Broadcasting the completion with this id, then idling, lets the app's receiver handle
        // the file before the next download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Device.idle();
        return shadow.getUri().toString();
    }

    /** The resource the background of the me tab's view was made from; -1 for a file's. */
    private static int background(MainActivity main, int id) {
        // getCreatedFromResId gives -1 for a drawable that was not made from a resource, such as
        // one loaded from a skin file.
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void copy(URL url, File file) throws IOException {
        // The stream is closed by try-with-resources, and any existing file at the target is
        // replaced.
        try (InputStream in = url.openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
