/*
 * Tests MineActivity and the settings, account, help, about, QR and language screens under
 * Robolectric. Profile edits go through the same dialogs a user opens: open clicks a row and takes
 * the latest dialog, edit types into et_content, and pickLast drags spv_rate far up to its last
 * entry. Each confirmation is followed by polling the single stored UserInfo row until the new
 * value lands, and a fresh login confirms the server's copy. The avatar test registers a fake
 * camera in the package manager shadow and hands the capture, crop and pick results back by hand
 * with receiveResult.
 */
package com.teltarel.bottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.LoginResult;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.util.DateUtil;
import com.teltarel.bottle.util.LanguageUtil;
import com.teltarel.bottle.util.SpUtil;
import com.teltarel.bottle.view.AboutActivity;
import com.teltarel.bottle.view.AccountSafeActivity;
import com.teltarel.bottle.view.HelpActivity;
import com.teltarel.bottle.view.LanguageActivity;
import com.teltarel.bottle.view.LoginActivity;
import com.teltarel.bottle.view.MineActivity;
import com.teltarel.bottle.view.PermissionActivity;
import com.teltarel.bottle.view.QrActivity;
import com.teltarel.bottle.view.RegisterActivity;
import com.teltarel.bottle.view.ResetPwdActivity;
import com.teltarel.bottle.view.SetActivity;
import com.teltarel.bottle.widget.SlidePickerView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile edit with avatar, settings rows, language; birthday limit and refusals. */
public class MineTest extends AppTestBase {

    private static UserInfo stored() {
        // Reads only the first row and throws on an empty table, so it is only called after signIn
        // has stored the user.
        return SQLite.select().from(UserInfo.class).queryList().get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the picker by dy pixels and lets go, as a finger does. */
    private static void drag(Dialog dialog, int picker, float dy) {
        SlidePickerView view = dialog.findViewById(picker);
        // Down at y 0, then move and up at y dy; the up event repeats dy so the picker settles
        // where the move left it, and a very large negative dy carries it to its last entry.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
    }

    private static Dialog open(MineActivity mine, int row) {
        click(mine, row);
        // Relies on the row click opening its dialog synchronously and on that dialog being the
        // latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the row's picker, drags it to its last entry and confirms. */
    private static void pickLast(MineActivity mine, int row) {
        Dialog dialog = open(mine, row);
        // The height, gender and type dialogs all use the id spv_rate for their picker.
        drag(dialog, R.id.spv_rate, -1e6f);
        assertTrue(dialog.findViewById(R.id.btn_sure).performClick());
    }

    /** Opens the row's text dialog, types and confirms. */
    private static void edit(MineActivity mine, int row, String value) {
        Dialog dialog = open(mine, row);
        ((EditText) dialog.findViewById(R.id.et_content)).setText(value);
        assertTrue(dialog.findViewById(R.id.btn_sure).performClick());
    }

    private static String opened(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void profileChangesAreUploadedAndStored() {
        UserInfo user = signIn();
        MineActivity mine = start(MineActivity.class);
        edit(mine, R.id.rl_nick_name, "Aqua");
        // The stored row changes only once the upload is answered, so it is polled; the
        // expired-token test below shows that a failed upload leaves it untouched.
        waitUntil(() -> "Aqua".equals(stored().getNickname()));
        assertEquals("Aqua", text(mine, R.id.tv_name_value));

        pickLast(mine, R.id.rl_height);
        // The height picker's last entry is expected to be 270.
        waitUntil(() -> stored().getHeight() == 270);

        // The last gender entry is expected to be FEMALE, and the last exercise entry HIGH.
        pickLast(mine, R.id.rl_gender);
        waitUntil(() -> "FEMALE".equals(stored().getGender()));
        pickLast(mine, R.id.rl_type);
        waitUntil(() -> "HIGH".equals(stored().getExerciseAmount()));
        edit(mine, R.id.rl_goal, ""); // no number: the goal stays
        // Read at once without waiting, since no upload should follow an empty goal.
        assertEquals("2000", text(mine, R.id.tv_goal_value));
        edit(mine, R.id.rl_goal, "2500");
        waitUntil(() -> stored().getDrinkingWaterTarget() == 2500);

        // The athlete switch uploads by itself with no dialog; the success toast is read only
        // after the stored value has changed.
        mine.findViewById(R.id.sw_athlete).performClick();
        waitUntil(() -> stored().isSportsMan());
        assertEquals(mine.getString(R.string.app_update_success), ShadowToast.getTextOfLatestToast());

        // A fresh login returns the server's copy of the profile, so these checks show that the
        // edits reached the server and not just the local row.
        String body = call(callBack -> HttpUtil.getInstance().login(user.getEmail(), "secret1", "EMAIL", callBack));
        UserInfo onServer = new Gson().fromJson(body, LoginResult.class).getData();
        assertEquals("Aqua", onServer.getNickname());
        assertEquals(270, onServer.getHeight());
        assertTrue(onServer.isSportsMan());
        assertEquals("FEMALE", onServer.getGender());
        assertEquals("HIGH", onServer.getExerciseAmount());
        assertEquals(2500, onServer.getDrinkingWaterTarget());
    }

    /** Runs the crop screen the app asked for, hands its result back and returns the avatar shown. */
    private static Bitmap cropped(MineActivity mine) {
        // The crop intent the app started for a result is run in a real UCropActivity; that
        // activity's result code and intent are then passed back to MineActivity as though the
        // crop had returned.
        IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(mine).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap();
    }

    @Test
    public void avatarFromCameraOrGalleryIsCroppedSquareUploadedAndSaved() {
        signIn();
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A fake camera activity with an ACTION_IMAGE_CAPTURE filter in the default category, so
        // the app's capture intent resolves to something.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);

        MineActivity mine = start(MineActivity.class);
        assertTrue(open(mine, R.id.rl_avatar).findViewById(R.id.tv_take_photo).performClick());
        IntentForResult shot = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The photo travels in the data extra, as a camera capture result without an output URI
        // returns it.
        shadowOf(mine).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Bitmap shown = cropped(mine);
        // The shown avatar is 48 by 48: square at the shorter side of the 64 by 48 photo.
        assertEquals(48, shown.getWidth());
        assertEquals(48, shown.getHeight());
        waitUntil(() -> stored().getAvatar() != null);
        String first = stored().getAvatar();
        // The uploaded avatar's URL is served from the test server's avatar path.
        assertTrue(first, first.startsWith(server.getBaseUrl() + "avatar/"));

        // A crop that ends in uCrop's error result (96) leaves the avatar as it was.
        assertTrue(open(mine, R.id.rl_avatar).findViewById(R.id.tv_take_photo).performClick());
        // This time the capture result is fed back, and the crop started after it receives result
        // code 96 without UCropActivity ever running.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, 96, new Intent());
        // The width is still the 48 of the first crop, so the avatar was not replaced.
        assertEquals(48, ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap().getWidth());

        // The gallery without storage permission: explained, asked, and once granted the picker opens.
        String picture = MediaStore.Images.Media.insertImage(mine.getContentResolver(), photo, "picture", null);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // With storage denied, choose photo shows an explanation dialog; its confirm button leads
        // to a permission request, which is answered by hand below with the request code the
        // activity actually used.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        assertTrue(open(mine, R.id.rl_avatar).findViewById(R.id.tv_choose_photo).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick());
        grant(storage);
        mine.onRequestPermissionsResult(shadowOf(mine).getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once storage is granted the app starts ACTION_PICK; its result carries the URI of the
        // image inserted into MediaStore above.
        IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
        shown = cropped(mine);
        // Only squareness is checked for the gallery image, not its size.
        assertEquals(shown.getWidth(), shown.getHeight());
        // The upload is complete when the stored avatar URL differs from the camera one.
        waitUntil(() -> !first.equals(stored().getAvatar()));
    }

    @Test
    public void birthdayPickersOfferNothingAfterToday() {
        signIn();
        MineActivity mine = start(MineActivity.class);
        Dialog birth = open(mine, R.id.rl_birth);
        // Each picker dragged to its last entry: the latest date it offers.
        drag(birth, R.id.spv_year, -1e6f);
        drag(birth, R.id.spv_month, -1e6f);
        drag(birth, R.id.spv_day, -1e6f);
        assertTrue(birth.findViewById(R.id.btn_sure).performClick());
        String today = DateUtil.getTodayDate();
        // The confirmed date is the latest the pickers offer, and it is expected to equal today's
        // date as DateUtil formats it.
        assertEquals(today, text(mine, R.id.tv_birth_value));
        // The stored birthday is the millisecond value DateUtil.getDate gives for that same date
        // text.
        waitUntil(() -> stored().getBirthday() == DateUtil.getDate(today));
    }

    @Test
    public void expiredTokenFailsTheUploadAndKeepsTheStoredProfile() {
        UserInfo user = signIn();
        // Only the in-memory signed-in object gets the bad token; the upload is expected to fail
        // with it.
        user.setAccessToken("expired");
        MineActivity mine = start(MineActivity.class);
        edit(mine, R.id.rl_nick_name, "Nobody");
        waitForToast(mine.getString(R.string.app_update_fail));
        // The stored nickname is still the account's email, as signIn left it, so a failed upload
        // writes nothing locally.
        assertEquals(user.getEmail(), stored().getNickname());
    }

    @Test
    public void settingsAboutAndAccountRowsOpenTheirScreens() {
        // No signIn here: these screens are expected to open without a session.
        SetActivity set = start(SetActivity.class);
        int[] rows = {R.id.rl_language, R.id.rl_account_safe, R.id.rl_permission};
        Class<?>[] screens = {LanguageActivity.class, AccountSafeActivity.class, PermissionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(set, rows[i]);
            assertEquals(screens[i].getName(), opened(set));
        }
        AccountSafeActivity safe = start(AccountSafeActivity.class);
        click(safe, R.id.rl_reset_pwd);
        assertEquals(ResetPwdActivity.class.getName(), opened(safe));
        assertEquals(set.getString(R.string.app_permission_set), text(start(PermissionActivity.class), R.id.tv_title));

        HelpActivity help = start(HelpActivity.class);
        assertEquals(set.getString(R.string.app_help), text(help, R.id.tv_title));
        // The back arrow finishes the help screen.
        click(help, R.id.iv_back);
        assertTrue(help.isFinishing());

        AboutActivity about = start(AboutActivity.class);
        int[] links = {R.id.rl_wechat, R.id.rl_sina, R.id.rl_contract, R.id.rl_store};
        int[] titles = {R.string.app_wechat, R.string.app_sina, R.string.app_contract, R.string.app_store};
        for (int i = 0; i < links.length; i++) {
            click(about, links[i]);
            Intent qr = nextStarted(about);
            // Each about link opens QrActivity, and starting it with the captured intent shows
            // that link's title, so the title travels in the intent.
            assertEquals(QrActivity.class.getName(), qr.getComponent().getClassName());
            assertEquals(set.getString(titles[i]), text(start(QrActivity.class, qr), R.id.tv_title));
        }
    }

    @Test
    public void languagePickIsStoredAppliedToOpenScreensAndPicksPhoneLogin() {
        // SetActivity is built through a controller and kept open to check that a language pick
        // also reaches a screen that was already open.
        ActivityController<SetActivity> set = Robolectric.buildActivity(SetActivity.class).setup();
        click(set.get(), R.id.rl_language);
        LanguageActivity language = start(LanguageActivity.class, nextStarted(set.get()));
        RecyclerView rows = language.findViewById(R.id.rcy_language);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick(); // Chinese
        idleFor(100);
        // Index 1 is what the language store keeps for the Chinese row.
        assertEquals(1, SpUtil.getLanguage(language));
        // The already open settings screen now has a Chinese locale and shows its title in
        // Chinese.
        assertEquals("zh", set.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("设置", text(set.get(), R.id.tv_title));

        String phone = language.getString(R.string.app_input_phone);
        // With Chinese chosen, register and login both ask for a phone number instead of an email.
        assertEquals(phone, ((EditText) start(RegisterActivity.class).findViewById(R.id.et_account)).getHint().toString());
        LoginActivity login = start(LoginActivity.class);
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_account)).getHint().toString());
        // register(true) returns a phone account, and logging in with it stores that phone on the
        // user row.
        String account = register(true);
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, "secret1");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(account, stored().getPhone());
    }

    @Test
    public void languageIndexMapsToLocale() {
        Activity context = start(HelpActivity.class);
        // Entry 0 only fills index 0; the loop starts at 1, and index 0 is tested after it against
        // the system locale.
        String[] codes = {null, "zh", "ru", "en", "ja"};
        for (int i = 1; i < codes.length; i++) {
            SpUtil.setLanguage(context, i);
            assertEquals(codes[i], LanguageUtil.getLanguageCode(context));
        }
        // The qualifier sets the system locale to Russian, so index 0 must report ru rather than
        // any fixed code.
        RuntimeEnvironment.setQualifiers("ru"); // 0 follows the system
        SpUtil.setLanguage(context, 0);
        assertEquals("ru", LanguageUtil.getLanguageCode(context));
    }
}
