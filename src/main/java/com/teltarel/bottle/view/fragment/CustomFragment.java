/*
 * A menu of rows: five open other activities, and two send commands to the Bluetooth device.
 * onCreateView inflates the layout and binds the row clicks, and onDestroyView unbinds them. For
 * the find and test rows, onClick first checks the BleProfileManager connection state and issues
 * findDevice or testSensor only when the device is connected. Either way it shows a toast through
 * the host MainActivity.
 */
package com.teltarel.bottle.view.fragment;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltarel.bottle.R;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.view.BellActivity;
import com.teltarel.bottle.view.BlessActivity;
import com.teltarel.bottle.view.ClockActivity;
import com.teltarel.bottle.view.MainActivity;
import com.teltarel.bottle.view.NameActivity;
import com.teltarel.bottle.view.ThemeActivity;

public class CustomFragment extends Fragment {


    /**
     * Kept from onCreateView so that onDestroyView can release the listeners bound to that view.
     */
    Unbinder binder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container does not supply layout parameters for the
        // root view.
        View contentView = inflater.inflate(R.layout.view_custom, null);
        binder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after each view is destroyed means a binder only ever covers the current view;
        // the next onCreateView makes a new one.
        binder.unbind();
    }

    @OnClick({R.id.rl_name, R.id.rl_bless, R.id.rl_theme, R.id.rl_bell, R.id.rl_clock, R.id.rl_find, R.id.rl_test})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bell:
                startActivity(new Intent(getActivity(), BellActivity.class));
                break;
            case R.id.rl_bless:
                startActivity(new Intent(getActivity(), BlessActivity.class));
                break;
            case R.id.rl_clock:
                startActivity(new Intent(getActivity(), ClockActivity.class));
                break;
            case R.id.rl_name:
                startActivity(new Intent(getActivity(), NameActivity.class));
                break;
            case R.id.rl_theme:
                startActivity(new Intent(getActivity(), ThemeActivity.class));
                break;
            case R.id.rl_find:
                // 2 = connected
                if (BleProfileManager.getInstance(getActivity().getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    ((MainActivity) getActivity()).showToast(R.string.app_connect_first);
                    return;
                }
                // The success toast follows findDevice directly without checking any result, so it
                // reports only that the command was issued. The cast requires the host activity to
                // be MainActivity; any other host throws ClassCastException.
                BleProfileManager.getInstance(getActivity().getApplicationContext()).findDevice();
                ((MainActivity) getActivity()).showToast(R.string.app_set_success);
                break;
            case R.id.rl_test:
                // Same guard as the find row: any state other than STATE_CONNECTED, such as
                // connecting, stops the command.
                if (BleProfileManager.getInstance(getActivity().getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    ((MainActivity) getActivity()).showToast(R.string.app_connect_first);
                    return;
                }
                BleProfileManager.getInstance(getActivity().getApplicationContext()).testSensor();
                ((MainActivity) getActivity()).showToast(R.string.app_set_success);
                break;
            default:
                break;
        }
    }
}
