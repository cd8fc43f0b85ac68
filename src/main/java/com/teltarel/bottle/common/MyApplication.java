/*
 * Application entry that sets up the database, restores the first saved user into DataManager and
 * configures location and logging libraries at startup. It also keeps the list of live
 * BaseActivity instances, which those activities push and pop themselves, so exit can finish them
 * all at once.
 */
package com.teltarel.bottle.common;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocationClient;
import com.jieli.jl_rcsp.util.JL_Log;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.http.model.UserInfo;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends MultiDexApplication {

    private static MyApplication instance;

    private List<BaseActivity> activitys;

    //用于判断是否正在进行OTA
    private boolean isOTA = false;

    private String tag = "FitApplication";

    public boolean isOTA() {
        return isOTA;
    }

    public void setOTA(boolean OTA) {
        isOTA = OTA;
    }

    public static MyApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication works for code run during the rest of startup; before
        // onCreate it returns null.
        instance = this;
        // FlowManager has to be initialised before the SQLite query below.
        FlowManager.init(this);
        activitys = new LinkedList<>();
        List<UserInfo> list = SQLite.select()
                .from(UserInfo.class)
                .queryList();
        // Only the first stored UserInfo row is used; with no rows, DataManager keeps a null user.
        if (list!=null&&list.size()>0){
            UserInfo userInfo = list.get(0);
            if (userInfo!=null){
                DataManager.getInstance().setUserInfo(userInfo);
            }
        }
        AMapLocationClient.updatePrivacyShow(this,true,true);
        JL_Log.setTagPrefix("health");
        JL_Log.configureLog(this, false, false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    public void push(BaseActivity activity) {
        if (activity == null) return;
        if (activitys == null) return;
        // Duplicates are skipped, so each activity appears at most once.
        if (!activitys.contains(activity)) {
            activitys.add(activity);
        }
    }

    public void pop(BaseActivity activity) {
        if (activity == null) return;
        if (activitys == null) return;
        activitys.remove(activity);
    }

    public void exit() {
        if (activitys == null) return;
        for (BaseActivity activity : activitys) {
            activity.finish();
        }
        // Cleared after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException; pop calls arriving later from onDestroy find nothing to
        // remove.
        activitys.clear();
    }
}
