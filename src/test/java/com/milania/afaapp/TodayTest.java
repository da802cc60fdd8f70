/*
 * Runs today's page against the stub server. Two checks, one field and one sales, are saved
 * through VerifyRecordFragment; the list then shows them grouped by check method. One record is
 * reopened and updated, and the other is deleted after a first, cancelled confirmation. The
 * helpers are meant to be used in order: check fills in and saves a record, answer presses a
 * button in the right bar and accepts the server's message, and today waits for the reloaded list
 * with its three groups. The stub keeps records per logged-in account and date.
 */
package com.milania.afaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TodayTest extends AppTest {

    /** Makes a new record through VerifyRecordFragment, as a field or sales check does, from today's page. */
    private ExpandableListAdapter check(int title, int method, String code, int result, String opinion) {
        // method becomes the record's verifyMethod: 1 lands in the first group and 2 in the
        // second. code must be a producer code in the stub's data, or the stub answers that the
        // trace code is not found.
        VerifyRecordFragment.GotoView(main, title, method, code);
        View record = waitForPage(VerifyRecordFragment.class).getView();
        type(record, R.id.txt_Location, "斗六果菜市場");
        ((RadioGroup) record.findViewById(R.id.option_status)).check(result);
        type(record, R.id.txt_Content, opinion);
        // One photo is added so that the reopened record is expected to show exactly one photo
        // row.
        takePhoto(record);
        // A successful save is expected to return to today's page, which today() waits for.
        answer(record, R.id.btn_report, "新增成功");
        return today();
    }

    private void answer(View record, int button, String message) {
        // The alert showing before the press is kept so the server's answer can be told apart from
        // it.
        AlertDialog before = latestAlert();
        // The bar holds the button: a photo row has a btn_delete of its own.
        record.findViewById(button == R.id.btn_report ? R.id.btns_create : R.id.bar_modify).findViewById(button).performClick();
        // Delete asks for confirmation first; the create and update buttons send straight away.
        if (button == R.id.btn_delete) yes(waitForAlert(text(R.string.msg_del_confirm1)));
        AlertDialog answer = waitForAnswer(before);
        assertEquals(message, shadowOf(answer).getMessage().toString());
        yes(answer);
    }

    private ExpandableListAdapter today() {
        ExpandableListView list = waitForPage(TodayFragment.class).getView().findViewById(R.id.exp_list);
        // Waits until an adapter with all three groups is set, so a list that is still loading is
        // never read. Call it again after every change.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        return list.getExpandableListAdapter();
    }

    private View row(ExpandableListAdapter today, int group, int child) {
        // Passing no view to reuse asks the adapter for a fresh row each time.
        return today.getChildView(group, child, false, null, null);
    }

    private static String shown(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void todayListsEditsAndDeletesTheDaysRecords() {
        launch(true);
        login("inspector02", "check-02");
        click(R.id.btn_today);
        // The stub lists only the logged-in account's records dated today, so the page starts with
        // the no-data toast.
        waitFor(() -> text(R.string.msg_no_data).equals(ShadowToast.getTextOfLatestToast()));

        check(R.string.menu_factory, 1, "1234567890", R.id.option_status_normal, "田間紀錄完整");
        ExpandableListAdapter today = check(R.string.menu_sales, 2, "2345678901", R.id.option_status_error, "標示過期");
        // The three group names are fixed; the re-check group shows even with no rows.
        assertEquals("實地查核", shown(today.getGroupView(0, false, null, null), R.id.group_name));
        assertEquals("市售查核", shown(today.getGroupView(1, false, null, null), R.id.group_name));
        assertEquals("抽(複)查核", shown(today.getGroupView(2, false, null, null), R.id.group_name));
        assertEquals(1, today.getChildrenCount(0));
        assertEquals(1, today.getChildrenCount(1));
        assertEquals(0, today.getChildrenCount(2));
        View field = row(today, 0, 0);
        assertEquals("1234567890", shown(field, R.id.lbl_Code));
        // The farmer's name comes from the stub's producer data for the scanned code, not from
        // anything typed in.
        assertEquals("大明有機農場", shown(field, R.id.lbl_Farmer));
        assertEquals(text(R.string.option_normal), shown(field, R.id.lbl_Status));
        View sales = row(today, 1, 0);
        TextView salesStatus = sales.findViewById(R.id.lbl_Status);
        assertEquals(text(R.string.option_error), salesStatus.getText().toString());
        // An error status is drawn in its own colour.
        assertEquals(0xffd0021b, salesStatus.getCurrentTextColor());
        // Reusing the sales row to draw the field record checks that the adapter resets both text
        // and colour, so a recycled row does not keep the error colour.
        today.getChildView(0, 0, false, sales, null);
        assertEquals(text(R.string.option_normal), salesStatus.getText().toString());
        assertEquals(((TextView) field.findViewById(R.id.lbl_Status)).getCurrentTextColor(), salesStatus.getCurrentTextColor());

        // Tapping a row opens the saved record in modify mode: the create buttons are hidden, the
        // modify bar shows, and the fields are filled from the stub's record.
        field.performClick();
        View record = waitForPage(VerifyRecordFragment.class).getView();
        assertEquals(View.GONE, record.findViewById(R.id.btns_create).getVisibility());
        assertEquals(View.VISIBLE, record.findViewById(R.id.bar_modify).getVisibility());
        assertEquals("田間紀錄完整", shown(record, R.id.txt_Content));
        assertEquals(R.id.option_status_normal, ((RadioGroup) record.findViewById(R.id.option_status)).getCheckedRadioButtonId());
        assertEquals(1, ((TableLayout) record.findViewById(R.id.photoTable)).getChildCount());
        ((RadioGroup) record.findViewById(R.id.option_status)).check(R.id.option_status_error);
        type(record, R.id.txt_Content, "補充：農藥紀錄缺漏");
        // The stub writes the new result and opinion into the same record, so its list row now
        // shows the error status.
        answer(record, R.id.btn_update, "更新成功");
        today = today();
        assertEquals(text(R.string.option_error), shown(row(today, 0, 0), R.id.lbl_Status));

        row(today, 1, 0).performClick();
        record = waitForPage(VerifyRecordFragment.class).getView();
        assertEquals("斗六果菜市場", shown(record, R.id.txt_Location));
        AlertDialog before = latestAlert();
        View delete = record.findViewById(R.id.bar_modify).findViewById(R.id.btn_delete);
        delete.performClick();
        // Pressing the negative button must keep the record.
        press(waitForAlert(text(R.string.msg_del_confirm1)), DialogInterface.BUTTON_NEGATIVE);
        // idle() lets anything the cancel queued run before the checks.
        idle();
        assertTrue(page() instanceof VerifyRecordFragment);
        // The latest alert is still the now-closed confirmation, so no server answer followed the
        // cancel.
        assertTrue(latestAlert() != before && !latestAlert().isShowing());
        // This time the deletion is confirmed, and the stub removes the record from its list.
        answer(record, R.id.btn_delete, "刪除成功");
        today = today();
        // Only the sales record is gone; the field record stays in the first group.
        assertEquals(1, today.getChildrenCount(0));
        assertEquals(0, today.getChildrenCount(1));
    }
}
