/*
 * Checks login and logout as MainActivity sees them. A good login saves an identity starting with
 * the account and shows the member buttons. A refused one keeps the login screen and clears the
 * password, and logout from menu or drawer clears the identity and reopens login. It also covers
 * an account that sends nothing, the back result 99, the ten-minute pause limit and an identity
 * the server no longer accepts.
 */
package com.milania.afaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTest {

    /**
     * The member buttons share one visibility, and btn_login must have the opposite one.
     */
    private void assertMemberButtons(int visibility) {
        for (int id : new int[]{R.id.btn_sales, R.id.btn_factory, R.id.btn_today, R.id.btn_logout, R.id.btn_recheck}) {
            assertEquals(visibility, main.findViewById(id).getVisibility());
        }
        assertEquals(visibility == View.VISIBLE ? View.GONE : View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
    }

    private void assertLoginOpened() {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        // Request code 100 matches the result code a successful login returns in signIn.
        assertEquals(100, request.requestCode);
    }

    @Test
    public void loginSavesTheIdentityAndShowsMemberButtons() {
        signIn();
        assertTrue(identity().startsWith(ACCOUNT + ","));
        assertMemberButtons(View.VISIBLE);
    }

    @Test
    public void refusedLoginShowsTheServersTextAndClearsThePassword() {
        launch(true);
        LoginActivity login = login(ACCOUNT, "wrong");
        assertFalse(login.isFinishing());
        assertEquals("帳號或密碼錯誤", shadowOf(latestAlert()).getMessage().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.txt_Password)).getText().toString());
        assertEquals("", identity());
    }

    @Test
    public void accountWithOtherCharactersSendsNothingAndBackReturns99() {
        launch(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.txt_Account)).setText("inspector01'--");
        ((TextView) login.findViewById(R.id.txt_Password)).setText(PASSWORD);
        ShadowAlertDialog.reset();
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // After reset, latestAlert stays null: not even a progress dialog appears, so no request
        // was sent for an account containing a quote and dashes.
        assertNull(latestAlert());
        assertFalse(login.isFinishing());

        // Backing out returns result 99 and finishes the screen.
        login.onBackPressed();
        assertEquals(99, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutFromMenuAndDrawer() {
        signIn();
        click(R.id.btn_logout);
        assertEquals("", identity());
        assertMemberButtons(View.GONE);
        assertLoginOpened();

        login(ACCOUNT, PASSWORD);
        assertMemberButtons(View.VISIBLE);
        clickDrawer(R.id.btn_logout);
        assertEquals("", identity());
        // Drawer logout also hides the drawer's own logout button.
        assertEquals(View.GONE, main.findViewById(R.id.left_drawer).findViewById(R.id.btn_logout).getVisibility());
        assertLoginOpened();
    }

    @Test
    public void comingBackMoreThanTenMinutesAfterPauseLogsOut() {
        signIn();
        // A pause followed straight away by resume keeps the login.
        controller.pause().resume();
        assertTrue(identity().startsWith(ACCOUNT));

        controller.pause();
        // Eleven minutes pass: the deadline that onPause wrote is now a minute ago.
        long deadline = Long.valueOf(main.profile.StopTime.getValue(), 16);
        // StopTime is read with radix 16 and written back with toHexString, keeping its stored
        // format. Subtracting 11 × 60 × 1000 = 660000 ms moves the deadline into the past before
        // resume.
        main.profile.StopTime.setAndCommit(Long.toHexString(deadline - 11 * 60 * 1000));
        controller.resume();
        assertEquals("", identity());
        assertLoginOpened();
    }

    @Test
    public void unknownIdentityGetsTokenTimeoutAndYesOpensLogin() {
        launch(true);
        // Saves an identity the server does not know. Opening TodayFragment makes a request that
        // answers with the token-timeout alert, and its yes button opens login.
        main.profile.UserIdentity.setValue(ACCOUNT + ",expired");
        main.profile.saveAll();
        main.displayView(TodayFragment.class);
        AlertDialog alert = waitForAlert(text(R.string.msg_token_timeout));
        yes(alert);
        assertLoginOpened();
    }
}
