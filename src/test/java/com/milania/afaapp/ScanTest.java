/*
 * Checks the QR scanner flow. Each scan hands ScanActivity's result back to the main page, which
 * opens a trace address in the browser or shows an alert when the text is not a trace code. Other
 * tests cover a frame with no code, the scanner with no camera, and the two FAQ buttons.
 */
package com.milania.afaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.milania.afaapp.scan.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScanTest extends AppTest {

    @Test
    public void scannedTraceAddressOpensInTheBrowser() throws Exception {
        launch(true);
        String address = "https://traceability.example/blog/1234567890";
        ScanActivity scanner = scan(main.findViewById(R.id.btn_scan), address);
        // The scanner ends with RESULT_OK and returns the raw text under the RESULT_SCAN extra.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(address, shadowOf(scanner).getResultIntent().getStringExtra("RESULT_SCAN"));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(address, browser.getDataString());

        scan(main.findViewById(R.id.btn_scan), "traceability.example/blog/1234567890");
        assertEquals("http://traceability.example/blog/1234567890", nextStarted().getDataString());
    }

    @Test
    public void plainTextFromTheDrawerScanIsNotATraceCode() throws Exception {
        launch(true);
        // The drawer holds its own btn_scan, so the button is looked up inside left_drawer.
        scan(main.findViewById(R.id.left_drawer).findViewById(R.id.btn_scan), "not a trace code");
        waitForAlert(text(R.string.msg_qrcode_notmatch));
    }

    @Test
    public void frameWithoutCodeKeepsScanningUntilClosed() throws Exception {
        launch(true);
        // A null code plays a frame in which nothing is decoded, and the scanner has to keep
        // running.
        ScanActivity scanner = scan(main.findViewById(R.id.btn_scan), null);
        assertFalse(scanner.isFinishing());
        scanner.findViewById(R.id.iv_close).performClick();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void scannerWithoutCameraSaysSoAndStays() {
        open(true);
        // buildActivity().setup() runs the activity through create, start and resume. The test
        // expects the camera failure message in the title and the activity left open.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertEquals(text(R.string.msg_camera_fail), ((TextView) scanner.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void faqOpensEachAddress() {
        launch(true);
        // The menu button and the drawer button open different FAQ addresses. Only the drawer one
        // also has its action checked.
        click(R.id.btn_qa);
        assertEquals("https://service.example/FAQ", nextStarted().getDataString());
        clickDrawer(R.id.btn_qa);
        Intent faq = nextStarted();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://traceability.example/FAQ", faq.getDataString());
    }
}
