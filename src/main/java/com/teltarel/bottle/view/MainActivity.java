/*
 * Hosts five tab fragments in rl_content and switches between them by hiding all of them and
 * showing one in a single transaction, driven by the bottom radio buttons. At start it loads the
 * saved Bluetooth devices; if there are any, it starts ConnectService and posts a sticky connect
 * message for the last one. When a device-read event arrives, it takes a one-shot location fix, or
 * shows a dialog that requests location permission when PermissionUtils.isLocationEnabled reports
 * false. A fix uploads the city with the user info and fetches weather, which is handed to
 * BleProfileManager. The back key must be pressed twice within two seconds to finish.
 */
package com.teltarel.bottle.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltarel.bottle.R;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.BaseResult;
import com.teltarel.bottle.http.model.RefreshToken;
import com.teltarel.bottle.http.model.RefreshTokenResult;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.http.model.Weather;
import com.teltarel.bottle.http.model.WeatherRequest;
import com.teltarel.bottle.model.BleDevice;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.util.PermissionUtils;
import com.teltarel.bottle.view.fragment.CustomFragment;
import com.teltarel.bottle.view.fragment.DeviceFragment;
import com.teltarel.bottle.view.fragment.HomeFragment2;
import com.teltarel.bottle.view.fragment.LifeFragment;
import com.teltarel.bottle.view.fragment.MineFragment;
import com.teltarel.bottle.widget.ConfirmDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

	private String TAG = MainActivity.class.getSimpleName();
	/**
	 * One instance per tab: addAll sets all five, and hiddenAll and showFragment then work on
	 * these references.
	 */
	HomeFragment2 home;
	DeviceFragment device;
	CustomFragment custom;
	LifeFragment life;
	MineFragment mine;
	
	/**
	 * Support fragment manager, set in initData before addAll; every transaction in this class is
	 * begun from it.
	 */
	FragmentManager manager;
	
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet, so
	 * the first press always shows the toast.
	 */
	private long exitTime = 0;

    /**
     * Runs on the main thread for each EventMessage delivered by EventBus; only MSG_DEVICE_READ is
     * acted on and every other type is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        // 7: device data read
        if (msg.getType() == EventConstant.MSG_DEVICE_READ) {
            Log.i(TAG, "device read");
            boolean isLocationEnable = PermissionUtils.isLocationEnabled(this);//获取当前位置是否打开定位
            if (isLocationEnable) {
                location();
            } else {
                // No fix is attempted on this path; the user is asked for permission instead, and
                // a grant resumes at onRequestPermissionsResult.
                showLocationDialog();
            }
        }
    }

    /**
     * Two-button dialog: confirming dismisses it and requests coarse and fine location with
     * request code 1, the code onRequestPermissionsResult checks. Cancelling only dismisses it, so
     * neither a location fix nor a weather fetch follows.
     */
    private void showLocationDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent("为了给水杯同步天气数据，请给予App定位权限");
        confirmDialog.setOpt(getString(R.string.app_sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        });
        confirmDialog.setNegOpt(getString(R.string.app_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Binding must come after setContentView, because the binder looks the radio buttons up in
		// the inflated layout.
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		manager = getSupportFragmentManager();
		addAll();
		// Index 0 is the device tab, so the screen opens on the fragment for rb_device, not on
		// home.
		showFragment(0);

        PermissionUtils.isLocationEnabled(this);//获取当前位置是否打开定位
        // Reads every saved BleDevice; with an empty or null result, no service is started and
        // nothing is posted.
        List<BleDevice> devices = SQLite.select().from(BleDevice.class).queryList();
        if (devices != null && devices.size() > 0) {
            startService(new Intent(this, ConnectService.class));
            // The last row the query returns becomes the current device; for example, with three
            // rows it is index 2.
            BleDevice device = devices.get(devices.size() - 1);
            DataManager.getInstance().setDevice(device);
            EventMessage msg = new EventMessage(EventConstant.MSG_CONNECT);
            msg.setData(device);
            // Sticky, so a subscriber that registers after this post still receives the connect
            // message and its device.
            EventBus.getDefault().postSticky(msg);
            Log.i("hq", "sendMsg");
        }
	}

	/**
	 * Maps buttons to showFragment indices: device 0, custom 1, home 2, life 3, mine 4. A button
	 * being unchecked also calls here, and the isChecked tests keep that call from starting a
	 * second transaction.
	 */
	@OnCheckedChanged({R.id.rb_home, R.id.rb_device, R.id.rb_custom, R.id.rb_life, R.id.rb_mine})
	public void OnCheckedChangeListener(CompoundButton radio, boolean isChecked) {
		switch(radio.getId()) {
			case R.id.rb_device:
				if(isChecked) {
					showFragment(0);
				}
				break;
			case R.id.rb_home:
				if(isChecked) {
					showFragment(2);
				}
				break;
			case R.id.rb_custom:
				if(isChecked) {
					showFragment(1);
				}
				break;
			case R.id.rb_life:
				if(isChecked) {
					showFragment(3);
				}
				break;
			case R.id.rb_mine:
				if(isChecked) {
					showFragment(4);
				}
				break;
		}
	}
	
	/**
	 * Adds all five fragments to rl_content in one transaction, in place of any restored with a
	 * recreated activity, and keeps the references. After this, showFragment takes its show
	 * branch, not its add branch.
	 */
	void addAll() {
		FragmentTransaction transaction = manager.beginTransaction();
		for (Fragment restored : manager.getFragments()) transaction.remove(restored);
		transaction.add(R.id.rl_content, home = new HomeFragment2());
		transaction.add(R.id.rl_content, device = new DeviceFragment());
		transaction.add(R.id.rl_content, custom = new CustomFragment());
		transaction.add(R.id.rl_content, life = new LifeFragment());
		transaction.add(R.id.rl_content, mine = new MineFragment());
		transaction.commit();
	}
	
	/**
	 * Adds hide operations for all five fragments to the caller's transaction without committing
	 * it; each field must already hold a fragment, which addAll ensures.
	 */
	void hiddenAll(FragmentTransaction transaction) {
		transaction.hide(home);
		transaction.hide(device);
		transaction.hide(custom);
		transaction.hide(life);
		transaction.hide(mine);
	}
	
	/**
	 * Hides all five and shows the chosen one in one commit, so only one tab is visible. A value
	 * outside 0..4 matches no case and commits with every tab hidden. A tab is added instead of
	 * shown only when its field is still null.
	 */
	public void showFragment(int which) {
		FragmentTransaction transaction = manager.beginTransaction();
		hiddenAll(transaction);
		switch (which) {
			case 0:
				if(device == null) {
					transaction.add(R.id.rl_content, device = new DeviceFragment());
				} else {
					transaction.show(device);
				}
				break;
			case 1:
				if(custom == null) {
					transaction.add(R.id.rl_content, custom = new CustomFragment());
				} else {
					transaction.show(custom);
				}
				break;
			case 2:
				if(home == null) {
					transaction.add(R.id.rl_content, home = new HomeFragment2());
				} else {
					transaction.show(home);
				}
				break;
			case 3:
				if(life == null) {
					transaction.add(R.id.rl_content, life = new LifeFragment());
				} else {
					transaction.show(life);
				}
				break;
			case 4:
				if(mine == null) {
					transaction.add(R.id.rl_content, mine = new MineFragment());
				} else {
					transaction.show(mine);
				}
				break;
		}
		transaction.commit();
	}

	//声明AMapLocationClient类对象
	public AMapLocationClient mLocationClient = null;
	//声明定位回调监听器
	public AMapLocationListener mLocationListener;
	//声明AMapLocationClientOption对象
	public AMapLocationClientOption mLocationOption = null;
	/**
	 * Releases any earlier client, then starts a one-shot, high-accuracy fix with a new client and
	 * listener; the result arrives later in onLocationChanged. Any exception during setup is
	 * printed and swallowed, and then no fix and no weather request follow.
	 */
	private void location(){

		try {
			// A client from an earlier read is released before the next one replaces it.
			if (mLocationClient != null) {
				mLocationClient.onDestroy();
			}
			//初始化client
			mLocationClient = new AMapLocationClient(getApplicationContext());
			//设置定位回调监听
			mLocationListener = new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.i("hq", "location = " + aMapLocation);
                    // A failed fix (no permission, no location) has no place to ask weather for.
                    if (aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    String city = aMapLocation.getCity();
                    // The city is uploaded only when it is non-empty. The weather request below
                    // runs for every successful fix, using only latitude and longitude.
                    if (city != null && !city.isEmpty()) {
                        // Changes the shared UserInfo held by DataManager in place before upload
                        // sends it.
                        UserInfo info = DataManager.getInstance().getUserInfo();
                        info.setCity(city);
                        upload(info);
                    }
					WeatherRequest weatherRequest = new WeatherRequest();
					weatherRequest.setLatitude(aMapLocation.getLatitude());
					weatherRequest.setLongitude(aMapLocation.getLongitude());
					getWeather(weatherRequest);
				}
			};
			mLocationOption = new AMapLocationClientOption();
			//设置定位场景
			mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
			//设置定位模式为高精度

			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//获取一次定位结果
			mLocationOption.setOnceLocation(true);
			//给定位客户端对象设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			//设置定位监听
			mLocationClient.setLocationListener(mLocationListener);

			// Returns at once; the fix is delivered to mLocationListener.
			mLocationClient.startLocation();

		} catch (Exception e) {

			e.printStackTrace();


		}

	}

	/**
	 * Asks the server for weather. Only a reply that parses with errcode 0 reaches
	 * BleProfileManager. An onFail, an errcode other than 0, or a null parse (as Gson gives for an
	 * empty body) only logs, and a network error does nothing.
	 */
	private void getWeather(WeatherRequest request) {
		HttpUtil.getInstance().getWeather(request, new HttpCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String response) {
				Gson gson = new Gson();
				Weather weather = gson.fromJson(response, Weather.class);
				if (weather != null && weather.getErrcode() == 0) {
					Log.i("hq", "get weather success" + weather.toString());
                    // Passes only the data part of the reply, not the errcode wrapper.
                    BleProfileManager.getInstance(MainActivity.this).setWeather(weather.getData());
				} else {
					Log.i("hq", "get weather fail");
				}
			}

			@Override
			public void onFail(String response) {
				Log.i("hq", "get weather fail");
			}

			@Override
			public void onNetWorkError() {

			}
		});
	}

	private void refreshToken(RefreshToken refreshToken) {
		HttpUtil.getInstance().refreshToken(refreshToken, new HttpCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String response) {
				Gson gson = new Gson();
				RefreshTokenResult result = gson.fromJson(response, RefreshTokenResult.class);
				if (result != null && result.getErrcode() == 0) {
					Log.i("hq", "refresh token success" + result.toString());
				} else {
					Log.i("hq", "refresh token  fail");
				}
			}

			@Override
			public void onFail(String response) {
				Log.i("hq", "refresh token fail");
			}

			@Override
			public void onNetWorkError() {

			} 
		});
	}

	/**
	 * Acts only for request code 1 from showLocationDialog and checks only the first result, which
	 * is coarse location. For example, {GRANTED, DENIED} still starts location, while an empty
	 * array from a cancelled request does not.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			location();
		}
	}

	/**
	 * Sends the user info; info.update() runs only when the reply parses with errcode 0. onFail
	 * and network errors are silent, so nothing tells the user the upload failed.
	 */
	public void upload(final UserInfo info) {
		HttpUtil.getInstance().uploadInfo(info, new HttpCallBack() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String response) {
				Gson gson = new Gson();
				BaseResult result = gson.fromJson(response, BaseResult.class);
				if (result != null && result.getErrcode() == 0) {
					info.update();
				}
			}

			@Override
			public void onFail(String response) {

			}

			@Override
			public void onNetWorkError() {

			}
		});
	}


	/**
	 * Releases the location client created by location(), if one exists.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
	}

	/**
	 * Double-press exit: a press at 10000 ms with exitTime 0 differs by more than 2000, so it
	 * shows the toast and sets exitTime to 10000. A press at 11500 differs by 1500 and finishes; a
	 * press at 13000 instead would differ by 3000 and show the toast again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){

			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showToast(R.string.app_more_back_to_exit);
				exitTime = System.currentTimeMillis();
		    } else { 
		    	finish();
		    } 
			// Returning true consumes the back press, so the default finish does not run on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
