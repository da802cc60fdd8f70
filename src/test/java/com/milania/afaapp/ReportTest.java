/*
 * Drives the report page end to end against the stub API server. A type is picked from the list
 * the server returns, photos are taken, viewed and deleted, the form is filled and sent, and the
 * stored report is read back from ApiServer.reports. Each test calls openForm first, because it
 * launches the app and leaves the type picker open. send then accepts the upload confirmation and
 * returns the server's answer dialog. A second test checks that a report with no contents is
 * refused and the form stays.
 */
package com.milania.afaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stub.ApiServer;

public class ReportTest extends AppTest {

    /** Opens the report page from the menu; it loads the report types and shows their picker. */
    private View openForm() {
        launch(true);
        click(R.id.btn_report);
        View form = waitForPage(ReportFragment.class).getView();
        // Callers use latestAlert() as the type picker straight after this, so the wait has to
        // cover the picker appearing.
        waitForAnswer(null);
        return form;
    }

    /**
     * Presses send and accepts the upload-hint confirmation. Passing confirm marks the dialog that
     * came before, so the returned dialog is the server's answer rather than the confirmation.
     */
    private AlertDialog send(View form) {
        form.findViewById(R.id.btn_report).performClick();
        AlertDialog confirm = waitForAlert(text(R.string.msg_data_upload_hint));
        yes(confirm);
        return waitForAnswer(confirm);
    }

    @Test
    public void reportWithTypePhotoAndContentsIsStoredAndClosesThePage() {
        View form = openForm();
        // The picker lists the report type names in the order the stub's GET /Api/Report returns
        // them.
        assertArrayEquals(new CharSequence[]{"標示不實", "品質問題", "其他建議"}, shadowOf(latestAlert()).getItems());
        shadowOf(latestAlert()).clickOnItem(1);
        TextView type = form.findViewById(R.id.opt_type);
        assertEquals("品質問題", type.getText().toString());
        // Keeping the first picker lets the test show that tapping the type field opens a new,
        // showing picker instead of the old one.
        AlertDialog first = latestAlert();
        type.performClick();
        assertTrue(latestAlert() != first && latestAlert().isShowing());
        shadowOf(latestAlert()).clickOnItem(0);
        assertEquals("標示不實", type.getText().toString());

        TableLayout photos = form.findViewById(R.id.photoTable);
        takePhoto(form);
        assertEquals(1, photos.getChildCount());
        // Tapping a photo opens a dialog with its own img_photo view, which shows the full image.
        photos.getChildAt(0).findViewById(R.id.img_photo).performClick();
        Dialog full = latestDialog();
        assertTrue(full.isShowing() && full.findViewById(R.id.img_photo) != null);
        full.dismiss();
        // Delete asks for confirmation, and the row goes only after it is accepted.
        photos.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        yes(waitForAlert(text(R.string.msg_del_confirm)));
        assertEquals(0, photos.getChildCount());

        // Only this second photo is left, so exactly one photo must reach the server.
        takePhoto(form);
        type(form, R.id.txt_Name, "張三");
        type(form, R.id.txt_Phone, "0911222333");
        type(form, R.id.txt_Mail, "chang@example.com");
        type(form, R.id.txt_Location, "台北市第一果菜市場");
        type(form, R.id.txt_Content, "包裝上的追溯碼無法查詢");
        // reports is static and kept for the whole run, so the new report is found by the size
        // before sending, not at index 0.
        int before = ApiServer.reports.size();
        AlertDialog answer = send(form);
        assertEquals("已收到您的意見，感謝您的反應", shadowOf(answer).getMessage().toString());
        // The stub stores every decoded parameter under its own name, so these keys are the app's
        // parameter names. Its photos list holds each photos[n].androidBase64 value decoded from
        // Base64.
        Map<String, Object> report = ApiServer.reports.get(before);
        assertEquals("標示不實", report.get("category"));
        assertEquals("張三", report.get("reporter"));
        assertEquals("包裝上的追溯碼無法查詢", report.get("contents"));
        assertEquals(1, ((List<?>) report.get("photos")).size());
        assertTrue(((byte[]) ((List<?>) report.get("photos")).get(0)).length > 0);

        // Dismissing the success answer hides the old form's buttons and returns to MainFragment.
        yes(answer);
        assertEquals(View.GONE, form.findViewById(R.id.btn_report).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.btn_picture).getVisibility());
        assertTrue(page() instanceof MainFragment);
        // A newly opened report page comes back with the last report's location already filled in.
        click(R.id.btn_report);
        View next = waitForPage(ReportFragment.class).getView();
        assertEquals("台北市第一果菜市場", ((TextView) next.findViewById(R.id.txt_Location)).getText().toString());
    }

    @Test
    public void reportWithoutContentsIsRefusedAndTheFormStays() {
        View form = openForm();
        shadowOf(latestAlert()).clickOnItem(2);
        int before = ApiServer.reports.size();
        AlertDialog answer = send(form);
        // The stub refuses blank or whitespace-only contents with code 1 and this message before
        // it stores anything.
        assertEquals("請填寫反應內容", shadowOf(answer).getMessage().toString());
        yes(answer);
        assertEquals(before, ApiServer.reports.size());
        // The page and its send button stay, so the report can be completed and sent again.
        assertTrue(page() instanceof ReportFragment);
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_report).getVisibility());
    }
}
