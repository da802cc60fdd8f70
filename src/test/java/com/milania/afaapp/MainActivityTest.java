/*
 * Checks MainActivity's own screens. These are the logged-out menu and camera request at start,
 * the data-use statement that must be accepted before scanning, and that statement surviving a
 * recreation. The drawer and the warning for touches through an obscured window are also tested.
 * Permission answers arrive as activity results carrying the platform's request-permissions
 * extras. The drawer's slide is played by hand, frame by frame.
 */
package com.milania.afaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.milania.afaapp.scan.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheMenuLoggedOutAndAsksForTheCamera() {
        // open skips the grant that launch makes, so MainActivity starts without the camera and
        // must request it.
        open(false);
        assertTrue(page() instanceof MainFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
        for (int id : new int[]{R.id.btn_sales, R.id.btn_factory, R.id.btn_today, R.id.btn_logout, R.id.btn_recheck}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }

        // The request appears as a started activity with ACTION_REQUEST_PERMISSIONS; a denied
        // answer gives the not-authorized toast.
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, answer(PackageManager.PERMISSION_DENIED));
        idle();
        assertEquals("未取得授權", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedCameraToastsAndIsNotAskedAgain() {
        open(false);
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // The grant is recorded before the answer, so a fresh MainActivity already holds the
        // camera and starts no new request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, answer(PackageManager.PERMISSION_GRANTED));
        idle();
        assertEquals("授權成功", ShadowToast.getTextOfLatestToast());

        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    /**
     * Builds the result a permission request returns: one permission name and its matching result
     * code in the platform's two extras.
     */
    private static Intent answer(int result) {
        return new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
    }

    @Test
    public void privacyStatementComesFirstUntilAgreed() throws Exception {
        launch(false);
        click(R.id.btn_scan);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        // The dialog body must equal the asset afa_private.txt read as UTF-8.
        try (InputStream in = main.getAssets().open("afa_private.txt")) {
            String statement = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(statement, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        }
        // While the statement is not accepted, btn_scan starts no ScanActivity.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Negative leaves agreeLogin false, and the next tap shows the statement again. Positive
        // stores true, after which btn_scan starts ScanActivity with request code 1001.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.getSharedPreferences("afa_sys", 0).getBoolean("agreeLogin", false));
        click(R.id.btn_scan);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.getSharedPreferences("afa_sys", 0).getBoolean("agreeLogin", false));

        click(R.id.btn_scan);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1001, scan.requestCode);
    }

    @Test
    public void statementShownAcrossARecreationClosesOnItsButton() {
        launch(false);
        click(R.id.btn_scan);
        // After recreate the statement comes back from the fragment tagged dialog, and its
        // positive button still dismisses it.
        controller.recreate();
        main = controller.get();
        idle();
        Dialog statement = ((DialogFragment) main.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(statement.isShowing());
        press(statement, DialogInterface.BUTTON_POSITIVE);
        assertFalse(statement.isShowing());
    }

    @Test
    public void drawerOpensAndClosesFromTheTitleBarAndShowsDeleteAccount() {
        launch(true);
        // The report page's request shows an alert. Passing null makes any showing non-progress
        // alert count, and it is dismissed before the drawer is used.
        clickDrawer(R.id.btn_report);
        waitForPage(ReportFragment.class);
        waitForAnswer(null).dismiss();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View menus = main.findViewById(R.id.toolbar).findViewById(R.id.btn_menus);
        assertEquals(View.VISIBLE, menus.getVisibility());

        // btn_menus toggles the drawer open and closed, then opens it again for btn_close to
        // close.
        menus.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        menus.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        menus.performClick();
        settle(drawer);
        clickDrawer(R.id.btn_close);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // Delete account asks first with an alert whose title and message come from the
        // delete_account strings.
        clickDrawer(R.id.btn_delete_account);
        AlertDialog dialog = latestAlert();
        assertEquals(text(R.string.delete_account), shadowOf(dialog).getTitle().toString());
        assertEquals(text(R.string.delete_account_desc), shadowOf(dialog).getMessage().toString());
    }

    /** Plays the drawer's slide as the display's frames would. */
    private static void settle(DrawerLayout drawer) {
        // Plays 60 frames of 16 ms, 960 ms in all, each advancing the looper clock and then
        // letting the drawer compute its scroll.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void obscuredTouchWarnsOnceOnMainAndLogin() {
        launch(true);
        assertOverlayWarnedOnce(main);
        assertOverlayWarnedOnce(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    private static void assertOverlayWarnedOnce(Activity activity) {
        AlertDialog before = latestAlert();
        // The first obscured touch is consumed and shows hint_overlay_screen; a second one must
        // not raise another alert.
        assertTrue(activity.dispatchTouchEvent(obscuredTouch()));
        AlertDialog warning = latestAlert();
        assertTrue(warning != before && warning.isShowing());
        assertEquals(text(R.string.hint_overlay_screen), shadowOf(warning).getMessage().toString());
        activity.dispatchTouchEvent(obscuredTouch());
        assertEquals(warning, latestAlert());
    }

    /**
     * A single-pointer ACTION_DOWN at (10, 10) carrying FLAG_WINDOW_IS_OBSCURED, the flag the
     * platform sets when another window covered the touched one.
     */
    private static MotionEvent obscuredTouch() {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = 0;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 10;
        coords.y = 10;
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, 0, MotionEvent.FLAG_WINDOW_IS_OBSCURED);
    }
}
