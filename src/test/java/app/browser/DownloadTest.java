package app.browser;

import static app.TestSupport.idle;
import static app.TestSupport.start;
import static app.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import app.browser2.JsBridge;
import app.browser2.SystemEngineTest;
import app.startup.MainActivity;

/** A page's download link through the download bar, and the JavaScript bridge's save. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final byte[] REPORT = "%PDF-1.4 quarterly report".getBytes();
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.pdf", exchange -> {
            exchange.sendResponseHeaders(200, REPORT.length);
            exchange.getResponseBody().write(REPORT);
            exchange.close();
        });
        server.createContext("/big.bin", exchange -> {
            exchange.sendResponseHeaders(200, 1 << 20);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 1024 && !release.await(10, TimeUnit.MILLISECONDS); i++) {
                    out.write(new byte[1024]);
                    out.flush();
                }
            } catch (InterruptedException | IOException e) {
                // the client went
            }
        });
        server.start();
    }

    @After
    public void stopServing() {
        release.countDown();
        server.stop(0);
    }

    private void clickLink(MainActivity activity, String path) {
        DownloadListener link = shadowOf(activity.systemWebView).getDownloadListener();
        link.onDownloadStart("http://127.0.0.1:" + server.getAddress().getPort() + path, "agent", "", "", 0);
        idle();
        assertEquals(View.VISIBLE, activity.bottomView.getVisibility());
    }

    private static void waitForButtonsBack(MainActivity activity) throws InterruptedException {
        waitFor(() -> activity.leftButton.isEnabled());
        assertFalse(activity.centerButton.isEnabled());
    }

    @Test
    public void aPagesDownloadLinkSavesTheServedFileOrSaysItFailed() throws Exception {
        MainActivity activity = start(false, false);
        clickLink(activity, "/files/report.pdf");
        waitForButtonsBack(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        assertArrayEquals(REPORT, Files.readAllBytes(saved.toPath()));
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        clickLink(activity, "/files/missing.pdf");
        waitForButtonsBack(activity);
        assertEquals("Download failed: HTTP 404", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCentreButtonStopsTheDownloadAndTheRightOneHidesTheBar() throws Exception {
        MainActivity activity = start(false, false);
        clickLink(activity, "/big.bin");
        assertFalse(activity.leftButton.isEnabled());
        assertTrue(activity.centerButton.isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        try {
            clickLink(activity, "/files/report.pdf");
            fail();
        } catch (IllegalStateException oneAtATime) {
            assertSame(dialog, ShadowDialog.getLatestDialog());
        }
        activity.centerButton.performClick();
        waitForButtonsBack(activity);
        assertFalse(dialog.isShowing());
        assertEquals("Download failed: stopped", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "big.bin").exists());
        activity.rightButton.performClick();
        assertEquals(View.GONE, activity.bottomView.getVisibility());
    }

    /**
     * DownloadTask's folder, name prefix, alphabet, placeholder extension and messages are hidden
     * text the build leaves empty: a file lands in the working folder, the empty placeholder
     * extension has the detected one added to its name, and each refusal or failure shows an
     * empty message.
     */
    @Test
    public void theBridgeSavesThePagesDataUnderTheCodesNameAndRefusesAnEscapingName() throws Exception {
        MainActivity activity = start(false, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};
        String data = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);
        JsBridge bridge = SystemEngineTest.bridge(activity);
        bridge.down(data, "cat.png");
        idle();
        String saved = "cat.png.png";
        assertEquals("Saved to " + saved, ShadowToast.getTextOfLatestToast());
        assertArrayEquals(png, Files.readAllBytes(new File(saved).toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(saved).getAbsolutePath()));
        for (String name : new String[] {"../cat.png", ""}) {
            int toasts = ShadowToast.shownToastCount();
            bridge.down(data, name);
            idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(new File("../cat.png").exists());
    }
}
