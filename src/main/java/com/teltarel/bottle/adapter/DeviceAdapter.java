/*
 * Shows BLE scan results in a RecyclerView. Each BleDevice in the list becomes one row from
 * item_device, and its name and MAC go into the holder's TextViews. onCreateViewHolder inflates a
 * row, and the WaterHolder constructor binds the views through ButterKnife. onBindViewHolder fills
 * the row and wires the tap to ItemListener. The list is shared by reference, so the caller owns
 * it and must notify the adapter after changing it.
 */
package com.teltarel.bottle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltarel.bottle.R;
import com.teltarel.bottle.model.BleDevice;

import java.util.List;

/**
 * Scan results: one row per device with its name and MAC. Taps are reported by position.
 */
public class DeviceAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    private List<BleDevice> devices;
    /**
     * May stay null. Taps are then ignored, not reported.
     */
    private ItemListener itemListener;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public DeviceAdapter(Context context, List<BleDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // applies the layout params from item_device.
        return new WaterHolder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position must be below devices.size(). getItemCount keeps RecyclerView within that
        // range.
        BleDevice device = devices.get(position);
        WaterHolder h = ((WaterHolder) holder);
        h.tv_name.setText(device.getName());
        h.tv_mac.setText(device.getMac());
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position. itemListener is read at click time, so a listener set later still takes
        // effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onCLick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return devices == null ? 0 : devices.size();
    }

    /**
     * Gets the adapter position of the tapped row. The caller maps it back into its own device
     * list.
     */
    public interface ItemListener {
        void onCLick(int position);
    }

    public class WaterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_mac)
        TextView tv_mac;

        public WaterHolder(View itemView) {
            super(itemView);
            // The binding fills tv_name and tv_mac here. They are usable as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
