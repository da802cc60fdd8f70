/*
 * Exercises the request loader's failure paths through the login screen and one direct call. It
 * covers a reply slower than the loader waits, a second login tap while a request runs, and a
 * reply with an unexpected status. Each case checks what the user sees (alert or toast) and that
 * nothing is logged in or delivered.
 */
package com.milania.afaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.base.DataLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

/** The request loader's failures, as the screens meet them. */
public class LoaderTest extends AppTest {

    @Test
    public void answerAfterTheTimeoutLogsNobodyIn() {
        launch(true);
        LoginActivity login = openLogin(ACCOUNT, PASSWORD);
        // The server waits 31000 ms before answering. The loader shows the login failure alert
        // first, then the test waits until 32500 ms after the tap, giving the late reply a 1.5 s
        // margin to arrive.
        ApiServer.delay = 31000;
        try {
            long answered = System.currentTimeMillis() + 32500;
            login.findViewById(R.id.btn_login).performClick();
            waitFor(() -> latestAlert() != null && latestAlert().isShowing()
                    && text(R.string.login_msg_failure).equals(String.valueOf(shadowOf(latestAlert()).getTitle())));
            waitFor(() -> System.currentTimeMillis() > answered);
        } finally {
            // Reset in finally so a failed wait does not delay the requests of later tests.
            ApiServer.delay = 0;
        }
        // The late reply must neither finish the login screen nor save an identity.
        assertFalse(login.isFinishing());
        assertEquals("", identity());
    }

    @Test
    public void secondTapWhileLoggingInIsRefused() {
        launch(true);
        View button = openLogin(ACCOUNT, "wrong").findViewById(R.id.btn_login);
        // The request's thread may start before the second tap or after it: both are tried.
        for (int taps = 0; taps < 5; taps++) {
            AlertDialog before = latestAlert();
            button.performClick();
            // The second tap must show a new login failure alert at once, before the first
            // request's wrong-password alert arrives.
            button.performClick();
            assertTrue(latestAlert() != before);
            assertEquals(text(R.string.login_msg_failure), String.valueOf(shadowOf(latestAlert()).getTitle()));
            waitForAlert("帳號或密碼錯誤");
        }
    }

    @Test
    public void answerWithAnotherStatusIsAServerError() {
        launch(true);
        String[] result = {null};
        // A request to an address the server does not serve. The loader toasts exp_response and
        // never calls onApi_Complete, so result stays null.
        DataLoader.Execute(main, new ApiTaskCallBack() {
            @Override
            public String getUrl() {
                return "https://verify-api.example/Api/Missing";
            }

            @Override
            public void onApi_Complete(Activity activity, String answer) {
                result[0] = answer;
            }
        });
        waitFor(() -> text(R.string.exp_response).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(result[0]);
    }
}
