/*
 * Lets the user write a blessing text, optionally pick one from a list fetched over HTTP, and send
 * it to the connected Bluetooth device. onCreate binds the views and starts the fetch, and the
 * fetch's success callback fills the shared themeInfoList. The bless button turns that list into
 * titles for a reusable BlessDialog, and picking an item copies its title into the text box. The
 * send action checks for text and for a connection before handing the text to BleProfileManager.
 */
package com.teltarel.bottle.view;

import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltarel.bottle.R;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.ThemeInfo;
import com.teltarel.bottle.http.model.ThemeResult;
import com.teltarel.bottle.widget.BlessDialog;

import java.util.ArrayList;
import java.util.List;

public class BlessActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.et_bless) EditText et_bless;
    @BindView(R.id.tv_opt) TextView tv_opt;

    private BlessDialog blessDialog;

    private List<ThemeInfo> themeInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tv_title.setText(R.string.app_bless_edit);
        tv_opt.setText(getString(R.string.app_send));
        tv_opt.setVisibility(View.VISIBLE);
        // Starts empty so the bless button can tell that no themes have arrived yet, either before
        // the request returns or after it fails.
        themeInfoList = new ArrayList<>();
        getBells();
    }

    @OnClick({R.id.iv_back, R.id.tv_bless, R.id.tv_opt}) void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bless:
                // Titles are built in list order, so a position picked in the dialog indexes the
                // same entry of themeInfoList.
                if (themeInfoList != null && themeInfoList.size() > 0) {
                    List<String> titles = new ArrayList<>();
                    for (ThemeInfo theme : themeInfoList) {
                        titles.add(theme.getTitle());
                    }
                    showBless(titles);
                } else {
                    showToast(R.string.app_no_bless);
                }
                break;
            case R.id.tv_opt:
                // An empty box shows a hint and sends nothing, and the device check below runs
                // only once there is text.
                String bless = et_bless.getText().toString();
                if (bless == null || bless.isEmpty()) {
                    showToast(R.string.app_input_bless);
                    return;
                }
                // 2: device connected
                if (BleProfileManager.getInstance(getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    showToast(R.string.app_connect_first);
                    return;
                }
                // Success is reported right after the text is handed over, and no reply from the
                // device is awaited here.
                BleProfileManager.getInstance(getApplicationContext()).setBless(bless);
                showToast(R.string.app_set_success);
                break;
        }
    }

    private void getBells() {
        HttpUtil.getInstance().getBless(new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                Log.i("hq", "onSuccess");
                ThemeResult themeResult = new Gson().fromJson(data, ThemeResult.class);
                // Only an errcode of 0 counts as success. A null result, any other code, or an
                // empty data list leaves the current themes unchanged.
                if (themeResult != null && themeResult.getErrcode() == 0) {
                    List<ThemeInfo> list = themeResult.getData();
                    if (list != null && list.size() > 0)
                    {
                        // The list is refilled in place rather than reassigned, so the instance
                        // that the dialog callback reads stays the same.
                        themeInfoList.clear();
                        themeInfoList.addAll(list);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String error) {
                Log.i("hq", "onFail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    private void showBless(List<String> bells) {
        // The dialog and its listener are made once and then reused, and only the titles are
        // refreshed on each show.
        if (blessDialog == null) {
            blessDialog = new BlessDialog(this);
            blessDialog.setListener(new BlessDialog.PhotoShellListener() {
                @Override
                public void onItemClick(int pos) {
                    // The bounds check skips a position outside the current list, for example when
                    // the list was replaced with fewer entries while the dialog was open.
                    if (themeInfoList != null && pos < themeInfoList.size())
                    {
                        String content = themeInfoList.get(pos).getTitle();
                        et_bless.setText(content);
                        dismissBlessDialog();
                    }
                }

                @Override
                public void onSure() {
                    dismissBlessDialog();
                }

                @Override
                public void onCancel() {
                    dismissBlessDialog();
                }
            });
        }
        blessDialog.setDatas(bells);
        blessDialog.show();
    }

    private void dismissBlessDialog() {
        if (blessDialog != null) {
            blessDialog.dismiss();
        }
    }
}
