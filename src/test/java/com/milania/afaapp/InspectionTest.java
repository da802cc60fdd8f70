/*
 * Runs the three inspection flows end to end after signing in. A field check is found by
 * searching, a sales check is opened by scanning a trace code, and a recheck task is found by
 * organisation or by a scanned code. Each flow opens VerifyRecordFragment and checks the fields
 * filled from the server's record. It then walks the report form's validation toasts in order and
 * uploads, expecting the stored-record reply. The last test shows that an unmatched code leaves
 * the menu page in place behind an alert.
 */
package com.milania.afaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InspectionTest extends AppTest {

    private static String shown(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the content frame holds a fragment of this type with its view built, then
     * returns that view's exp_list grid.
     */
    private GridView results(Class<? extends _MyFragment> type) {
        return waitForPage(type).getView().findViewById(R.id.exp_list);
    }

    private View openRow(GridView grid, int position) {
        // Inflates the row straight from the adapter and clicks it, then waits for the record page
        // the click opens.
        grid.getAdapter().getView(position, null, grid).performClick();
        return waitForPage(VerifyRecordFragment.class).getView();
    }

    /** Taps btn_report and confirms the server's answer that the record was stored. */
    private void upload(View record) {
        // Remembered so waitForAnswer ignores any alert already shown and the progress dialog, and
        // returns only the server's reply.
        AlertDialog before = latestAlert();
        record.findViewById(R.id.btn_report).performClick();
        AlertDialog answer = waitForAnswer(before);
        assertEquals("新增成功", shadowOf(answer).getMessage().toString());
        yes(answer);
    }

    @Test
    public void fieldCheckSearchesOpensTheRecordAndUploadsIt() throws Exception {
        signIn();
        click(R.id.btn_factory);
        View search = waitForPage(SearchFragment.class).getView();
        search.findViewById(R.id.btn_byCode).performClick();
        // A search with no keyword only shows the empty-keyword alert and stays on SearchFragment.
        waitForAlert(text(R.string.msg_empty_keyword));
        assertTrue(page() instanceof SearchFragment);

        // Both fields are filled and the name has spaces around it; the name search must still
        // yield exactly one row and show the back button.
        type(search, R.id.txt_Code, "0000000000");
        type(search, R.id.txt_Name, " 大明 ");
        search.findViewById(R.id.btn_byName).performClick();
        GridView grid = results(SearchResultFragment.class);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_back).getVisibility());

        View record = openRow(grid, 0);
        assertEquals(text(R.string.menu_factory), shown(main.findViewById(R.id.toolbar), R.id.lbl_Title));
        assertEquals("1234567890", shown(record, R.id.lbl_Code));
        assertEquals("王大明", shown(record, R.id.lbl_Farmer));
        assertEquals("(個別農戶)", shown(record, R.id.lbl_Class));
        assertEquals("大明有機農場", shown(record, R.id.lbl_Org));
        assertEquals("0912345678", shown(record, R.id.lbl_Phone));
        // Two crop rows and two stamp rows are expected; the first stamp row carries the
        // stamp_name text and the second a mark.
        assertEquals(2, ((TableLayout) record.findViewById(R.id.cropTable)).getChildCount());
        TableLayout stamps = record.findViewById(R.id.stampTable);
        assertEquals(2, stamps.getChildCount());
        assertEquals(text(R.string.stamp_name), shown(stamps.getChildAt(0), R.id.lbl_Mark));
        assertEquals("產銷履歷", shown(stamps.getChildAt(1), R.id.lbl_Mark));
        // A field check hides the location group, while the sales test expects it visible.
        assertEquals(View.GONE, record.findViewById(R.id.group_Location).getVisibility());

        // Validation order: with content but no result chosen, the toast asks for a result. Once a
        // result is chosen, empty content asks for the opinion.
        type(record, R.id.txt_Content, "標示清楚");
        record.findViewById(R.id.btn_report).performClick();
        assertEquals("請選擇查核結果", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) record.findViewById(R.id.option_status)).check(R.id.option_status_normal);
        type(record, R.id.txt_Content, "");
        record.findViewById(R.id.btn_report).performClick();
        assertEquals("請填寫查核意見", ShadowToast.getTextOfLatestToast());

        // Three photos fill photoTable, and a fourth tap on btn_picture toasts the three-image
        // limit.
        for (int i = 0; i < 3; i++) takePhoto(record);
        assertEquals(3, ((TableLayout) record.findViewById(R.id.photoTable)).getChildCount());
        record.findViewById(R.id.btn_picture).performClick();
        assertEquals("僅能上傳三張圖片", ShadowToast.getTextOfLatestToast());

        type(record, R.id.txt_Content, "標示清楚");
        upload(record);
        // After upload the result list returns, and back leads to SearchFragment. Its scan button
        // opens the record whose code ends the scanned link, so 3456789012 is shown.
        waitForPage(SearchResultFragment.class);
        main.findViewById(R.id.btn_back).performClick();
        scan(waitForPage(SearchFragment.class).getView().findViewById(R.id.ll_Scan), "https://traceability.example/blog/3456789012");
        View scanned = waitForPage(VerifyRecordFragment.class).getView();
        assertEquals("3456789012", shown(scanned, R.id.lbl_Code));
        assertEquals("林志強", shown(scanned, R.id.lbl_Farmer));
    }

    @Test
    public void salesCheckScansTheCodeAndNeedsTheLocation() throws Exception {
        signIn();
        scan(main.findViewById(R.id.btn_sales), "https://traceability.example/blog/2345678901");
        View record = waitForPage(VerifyRecordFragment.class).getView();
        assertEquals(text(R.string.menu_sales), shown(main.findViewById(R.id.toolbar), R.id.lbl_Title));
        assertEquals("2345678901", shown(record, R.id.lbl_Code));
        // Unlike the field check, a sales check shows the location group.
        assertEquals(View.VISIBLE, record.findViewById(R.id.group_Location).getVisibility());

        // With no location and no result, one toast names both. Choosing the error result leaves
        // only the location message.
        type(record, R.id.txt_Location, "");
        type(record, R.id.txt_Content, "冷藏溫度不足");
        record.findViewById(R.id.btn_report).performClick();
        assertEquals("請填寫查核地點與查核結果", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) record.findViewById(R.id.option_status)).check(R.id.option_status_error);
        record.findViewById(R.id.btn_report).performClick();
        assertEquals("請填寫查核地點", ShadowToast.getTextOfLatestToast());

        type(record, R.id.txt_Location, "西螺果菜市場");
        upload(record);

        // The same code given as a query parameter instead of a path segment opens a new record
        // view whose location already holds the value uploaded before.
        scan(main.findViewById(R.id.btn_sales), "https://traceability.example/trace?code=2345678901");
        View next = waitForPage(VerifyRecordFragment.class).getView();
        assertTrue(next != record);
        assertEquals("西螺果菜市場", shown(next, R.id.txt_Location));
    }

    @Test
    public void recheckSearchesTasksAndRecordsTheResultOnTheTask() throws Exception {
        signIn();
        click(R.id.btn_recheck);
        View search = waitForPage(ReCheckSearchFragment.class).getView();
        type(search, R.id.txt_Org, "西螺");
        search.findViewById(R.id.btn_byOrg).performClick();
        GridView grid = results(ReCheckSearchResultFragment.class);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("RC-2026-002", shown(grid.getAdapter().getView(0, null, grid), R.id.lbl_Serial));

        View record = openRow(grid, 0);
        assertEquals(text(R.string.menu_recheck), shown(main.findViewById(R.id.toolbar), R.id.lbl_Title));
        // A fresh task shows the unselected result and the school class. Picking item 0 in the
        // class dialog switches it to the normal class.
        assertEquals("未選擇", shown(record, R.id.tv_check_result));
        assertEquals(text(R.string.verify_class_school), shown(record, R.id.txt_verifyClass));
        record.findViewById(R.id.txt_verifyClass).performClick();
        shadowOf(latestAlert()).clickOnItem(0);
        assertEquals(text(R.string.verify_class_normal), shown(record, R.id.txt_verifyClass));
        ((RadioGroup) record.findViewById(R.id.option_status)).check(R.id.option_status_normal);
        type(record, R.id.txt_Content, "已改善");
        upload(record);

        // Upload returns to the result list; reopening the task shows the chosen result, content
        // and class, so they were stored on the task.
        grid = results(ReCheckSearchResultFragment.class);
        View again = openRow(grid, 0);
        assertEquals("正常", shown(again, R.id.tv_check_result));
        assertEquals("已改善", shown(again, R.id.txt_actCheckContent));
        assertEquals(text(R.string.verify_class_normal), shown(again, R.id.txt_verifyClass));
    }

    @Test
    public void recheckScanListsTheCodesTasks() throws Exception {
        signIn();
        click(R.id.btn_recheck);
        View search = waitForPage(ReCheckSearchFragment.class).getView();
        // A bare code, not a link, scanned from the recheck page lists only that code's task.
        scan(search.findViewById(R.id.ll_Scan), "1234567890");
        GridView grid = results(ReCheckSearchResultFragment.class);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("RC-2026-001", shown(grid.getAdapter().getView(0, null, grid), R.id.lbl_Serial));
    }

    @Test
    public void unknownTraceCodeOpensNoRecord() throws Exception {
        signIn();
        // An unknown code inside a link and a five-digit bare code both end in the token-timeout
        // alert, and no record page opens.
        scan(main.findViewById(R.id.btn_sales), "https://traceability.example/blog/9999999999");
        waitForAlert(text(R.string.msg_token_timeout)).dismiss();
        scan(main.findViewById(R.id.btn_sales), "12345");
        waitForAlert(text(R.string.msg_token_timeout));
        assertTrue(page() instanceof MainFragment);
    }
}
