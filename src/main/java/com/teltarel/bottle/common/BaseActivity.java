/*
 * Base screen for the app's activities: on creation each one sets a light status bar, adds itself
 * to MyApplication's activity list and subscribes to EventBus, and onDestroy undoes the last two
 * and closes any progress dialog. Each resume reapplies the locale from LanguageUtil, and a
 * MSG_LANGUAGE event reapplies it and rebuilds the screen. It also offers plain toasts, one
 * reusable centered toast with a success or info icon, and a single progress dialog whose text can
 * be updated while it shows.
 */
package com.teltarel.bottle.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.teltarel.bottle.R;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.util.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

public class BaseActivity extends FragmentActivity {
    private Dialog progressDialog;
    private TextView tv_progress_msg;

    /**
     * Built on the first success or info toast and then shared by both, so later calls only swap
     * the icon and text.
     */
    private Toast customToast;
    private View view_custom_toast;
    private ImageView iv_toast;
    private TextView tv_custom_toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
        ((MyApplication) getApplication()).push(this);
        // Paired with unregister in onDestroy; EventBus finds onReceiveMsg through its @Subscribe
        // annotation.
        EventBus.getDefault().register(this);
    }

    /**
     * 改变app语言
     */
    public void changeAppLanguage() {
        // Goes through the overridden getResources, so the font scale is reset first if needed,
        // then the current configuration is updated in place with the chosen locale.
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        setLangue(configuration);
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * 不跟随系统字体的大小
     */
    @SuppressLint("WrongConstant")
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh default Configuration is applied, which resets fontScale to 1.0 along with the
        // other fields rather than only the font scale.
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * MSG_LANGUAGE means the language changed. recreate must run on the main thread, hence
     * ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage eventMessage) {
        if (eventMessage.getType() == EventConstant.MSG_LANGUAGE) {
            changeAppLanguage();
            // recreate rebuilds the activity so its layouts are inflated again with strings for
            // the new locale.
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the locale from LanguageUtil is set again whenever the screen
        // comes to the front.
        initLanguageFont();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed here so it does not outlive the window it belongs to.
        dismissProgress();
        ((MyApplication) getApplication()).pop(this);
        EventBus.getDefault().unregister(this);
    }

    protected void initLanguageFont() {
        // Unlike changeAppLanguage, this uses super.getResources, skipping the font-scale reset,
        // and applies a new Configuration whose only set field is the locale.
        Resources resources = super.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = new Configuration();
        setLangue(configuration);
        resources.updateConfiguration(configuration, metrics);
        // Also closes any progress dialog still open, because this runs on every resume.
        dismissProgress();
    }

    private void setLangue(Configuration configuration) {
        Locale locale = LanguageUtil.getLanguageLocale(getApplicationContext());
        configuration.setLocale(locale);
    }

    public void showToast(int msgId, int duration) {
        Toast.makeText(this, msgId, duration).show();
    }

    public void showToast(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String msg) {
        if (customToast == null) {
            customToast = new Toast(this);
            view_custom_toast = LayoutInflater.from(this).inflate(R.layout.view_custom_toast, null);
            iv_toast = view_custom_toast.findViewById(R.id.iv_toast);
            tv_custom_toast = view_custom_toast.findViewById(R.id.tv_custom_toast);
            customToast.setView(view_custom_toast);
            customToast.setGravity(Gravity.CENTER, 0, 0);
            customToast.setDuration(Toast.LENGTH_SHORT);
        }
        // The icon is set on every call because the same view also serves showInfoToast.
        iv_toast.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_success));
        tv_custom_toast.setText(msg);
        customToast.show();
    }

    public void showInfoToast(String msg) {
        if (customToast == null) {
            customToast = new Toast(this);
            view_custom_toast = LayoutInflater.from(this).inflate(R.layout.view_custom_toast, null);
            iv_toast = view_custom_toast.findViewById(R.id.iv_toast);
            tv_custom_toast = view_custom_toast.findViewById(R.id.tv_custom_toast);
            customToast.setView(view_custom_toast);
            customToast.setGravity(Gravity.CENTER, 0, 0);
            customToast.setDuration(Toast.LENGTH_SHORT);
        }
        iv_toast.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_info));
        tv_custom_toast.setText(msg);
        customToast.show();
    }

    public void showProgress(String msg) {
        // While a dialog is already showing, only its message changes and no second dialog is
        // created.
        if (progressDialog != null && progressDialog.isShowing()) {
            tv_progress_msg.setText(msg);
            return;
        }
        progressDialog = new Dialog(this, R.style.centerDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.view_progress_dialog, null);
        tv_progress_msg = view.findViewById(R.id.tv_progress_msg);
        progressDialog.setContentView(view);
        // Back can cancel the dialog, but touching outside it cannot.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        tv_progress_msg.setText(msg);
        progressDialog.show();
    }

    public void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden, so onResume and onDestroy
        // can call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setStatusBarDark(boolean isDark) {
        // Light status bar flags exist only from API 23; on older versions the bar is left as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isDark) {
                // setSystemUiVisibility replaces all flags, so true gives dark status bar icons
                // and false clears every flag, including any set elsewhere.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

}
