package com.milania.afaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.scan.ScanActivity;
import com.milania.base.DataLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.ApiServer;
import stub.FakeCamera;

/**
 * Runs the real screens under Robolectric against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String ACCOUNT = "inspector01", PASSWORD = "afa@2024";

    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        // The loader is static: no request of an earlier test may hold it.
        DataLoader.Stop();
    }

    /** Launches MainActivity with the camera granted; agreed marks the data-use statement as accepted. */
    MainActivity launch(boolean agreed) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return open(agreed);
    }

    MainActivity open(boolean agreed) {
        RuntimeEnvironment.getApplication().getSharedPreferences("afa_sys", 0).edit().putBoolean("agreeLogin", agreed).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        return main;
    }

    /** Opens LoginActivity as the menu's btn_login does and types the account and password. */
    LoginActivity openLogin(String account, String password) {
        click(R.id.btn_login);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Profiles.CODE_LOGIN, request.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((TextView) login.findViewById(R.id.txt_Account)).setText(account);
        ((TextView) login.findViewById(R.id.txt_Password)).setText(password);
        return login;
    }

    /** Logs in through LoginActivity and hands its result to MainActivity. */
    LoginActivity login(String account, String password) {
        LoginActivity login = openLogin(account, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing() || latestAlert() != null && latestAlert().isShowing()
                && !(latestAlert() instanceof ProgressDialog));
        if (login.isFinishing()) {
            shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
            idle();
        }
        return login;
    }

    void signIn() {
        launch(true);
        LoginActivity login = login(ACCOUNT, PASSWORD);
        assertEquals(100, shadowOf(login).getResultCode());
    }

    /** The login identity that MainActivity has saved. */
    String identity() {
        return new Profiles(main).UserIdentity.getValue();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the API calls answer on other threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    void click(int id) {
        View view = main.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Clicks a view of the drawer (left_drawer), whose ids are also those of the menu page. */
    void clickDrawer(int id) {
        main.findViewById(R.id.left_drawer).findViewById(id).performClick();
        idle();
    }

    Fragment page() {
        return main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    <T extends Fragment> T waitForPage(Class<T> type) {
        waitFor(() -> type.isInstance(page()) && page().getView() != null);
        return type.cast(page());
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for an alert with this message and returns it. */
    static AlertDialog waitForAlert(CharSequence message) {
        waitFor(() -> latestAlert() != null && latestAlert().isShowing()
                && message.toString().equals(String.valueOf(shadowOf(latestAlert()).getMessage())));
        return latestAlert();
    }

    /** Waits for the alert that answers a request (not the progress dialog) shown after before. */
    static AlertDialog waitForAnswer(AlertDialog before) {
        waitFor(() -> latestAlert() != before && latestAlert().isShowing() && !(latestAlert() instanceof ProgressDialog));
        return latestAlert();
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    static void press(Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(which).performClick();
        else ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    static void yes(Dialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps a scan button, shows the scanner a frame of text and hands its result to MainActivity. */
    ScanActivity scan(View button, String text) throws Exception {
        button.performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1001, request.requestCode);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, request.intent).setup().get();
        assertTrue(FakeCamera.frame(scanner, text));
        idle();
        if (scanner.isFinishing()) {
            shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            idle();
        }
        return scanner;
    }

    /** Takes a photo with the camera app as btn_picture asks. */
    void takePhoto(View form) {
        form.findViewById(R.id.btn_picture).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(95, request.requestCode);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
    }

    void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }
}
