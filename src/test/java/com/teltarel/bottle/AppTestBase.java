package com.teltarel.bottle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.ble.WatchManager;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.LoginResult;
import com.teltarel.bottle.http.model.RegisterRequest;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.http.model.VerCodeRequest;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.server.BottleServer;

/** Starts the server stand-in once, points the app at it, and gives each test a fresh app process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final BottleServer server;

    static {
        // Retrofit hands its answers to the main thread only on Dalvik, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        server = new BottleServer(0);
        server.start();
        System.setProperty("bottle.httpUrl", server.getBaseUrl());
    }

    private static int accounts;

    /** The app's singletons outlive Robolectric's per-test application: start each test anew. */
    @Before
    public void freshProcess() throws Exception {
        clear(DataManager.class, "instance");
        clear(BleProfileManager.class, "instance");
        clear(WatchManager.class, "instance");
        clear(HttpUtil.class, "instance");
        clear(EventBus.class, "defaultInstance");
        AMapLocationClient.updatePrivacyAgree(null, false);
        // ButterKnife re-enables clicks from a message that a test may leave unrun.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, letting server answers arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for a toast with this text (or fails). */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    /** Taps, then runs the main looper so ButterKnife takes the next click too. */
    protected static void click(Activity activity, int id) {
        tap(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Registers a new account through the app's HTTP code and signs in as LoginActivity does. */
    protected static UserInfo signIn() {
        String account = register(false);
        String body = call(callBack -> HttpUtil.getInstance().login(account, "secret1", "EMAIL", callBack));
        UserInfo user = new Gson().fromJson(body, LoginResult.class).getData();
        user.save();
        DataManager.getInstance().setUserInfo(user);
        return user;
    }

    /** Registers a new e-mail (or phone) account with password "secret1" on the server; returns it. */
    protected static String register(boolean phone) {
        String account = phone ? "1380000" + (++accounts) : "user" + (++accounts) + "@example.com";
        VerCodeRequest codeRequest = new VerCodeRequest();
        RegisterRequest register = new RegisterRequest();
        if (phone) {
            codeRequest.setPhoneNumber(account);
            register.setPhoneNumber(account);
        } else {
            codeRequest.setEmail(account);
            register.setEmail(account);
        }
        codeRequest.setType("REGISTER");
        call(callBack -> HttpUtil.getInstance().sendVerCode(codeRequest, phone, callBack));
        register.setPassword("secret1");
        register.setVerificationCode(server.codeFor(account, "REGISTER"));
        call(callBack -> HttpUtil.getInstance().register(register, phone, callBack));
        return account;
    }

    protected interface Request {
        void send(HttpCallBack callBack);
    }

    /** Sends one request through HttpUtil and returns the body of a successful answer. */
    protected static String call(Request request) {
        AtomicReference<String> body = new AtomicReference<>();
        request.send(new HttpCallBack() {
            @Override public void onSuccess(String result) { body.set(result); }
            @Override public void onFail(String message) { body.set("FAIL " + message); }
            @Override public void onStart() { }
            @Override public void onNetWorkError() { body.set("NETWORK"); }
        });
        waitUntil(() -> body.get() != null);
        assertTrue(body.get(), body.get().contains("\"errcode\":0"));
        return body.get();
    }
}
