/*
 * Lets the user type a name and send it to the connected bottle through BleProfileManager.setName;
 * the back button closes the screen without sending.
 */
package com.teltarel.bottle.view;

import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltarel.bottle.R;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.common.BaseActivity;

public class NameActivity extends BaseActivity {
	
	/**
	 * Bound in onCreate by ButterKnife.bind; these fields stay null until then.
	 */
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_opt)
	TextView tv_opt;
	@BindView(R.id.et_name)
	EditText et_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name);
		// Binding follows setContentView so that the three views exist, and initData then uses
		// them.
		ButterKnife.bind(this);
		initData();
	}
	
	private void initData() {
		// Shows tv_opt labelled as send; its clicks take the tv_opt branch of onClick.
		tv_title.setText(R.string.app_name_edit);
		tv_opt.setText(getString(R.string.app_send));
		tv_opt.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.iv_back, R.id.tv_opt})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				// Leaves without sending anything.
				finish();
				break;
			case R.id.tv_opt:
				// Empty input gets a prompt. The name is sent only when the connection state is STATE_CONNECTED.
				// The success toast appears right after setName, with no reply from the device
				// awaited.
				String name = et_name.getText().toString();
				if(name == null || name.isEmpty()) {
					showToast(R.string.app_input_name);
					return;
				} else if(BleProfileManager.getInstance(getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED){
					// 2: connected
					showToast(R.string.app_connect_first);
					return;
				}
				BleProfileManager.getInstance(getApplicationContext()).setName(name);
				showToast(R.string.app_set_success);
				break;
		}
	}
}
