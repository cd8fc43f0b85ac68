/*
 * Shows the stored devices plus a trailing add tile, all using the item_device2 layout.
 * getItemCount reports one more than the device count. onBindViewHolder makes the last position
 * the add tile and every earlier one a device row. One row layout serves both cases: rl_device or
 * rl_add is hidden, and a recycled holder gets its visibility reset on each bind. All three
 * actions report through a single OnItemCLickListener.
 */
package com.teltarel.bottle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltarel.bottle.R;
import com.teltarel.bottle.model.BleDevice;

import java.util.List;

/**
 * Grid of the stored devices, followed by one "add" tile at the last position.
 */
public class DeviceAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<BleDevice> devices;
    /**
     * One listener receives all three callbacks: add, open and delete. If it is null, every tap is
     * ignored.
     */
    private OnItemCLickListener listener;

    public void setListener(OnItemCLickListener listener) {
        this.listener = listener;
    }

    public DeviceAdapter2(Context context, List<BleDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so the same holder kind serves both device rows and the add
        // tile.
        return new WaterHolder(LayoutInflater.from(context).inflate(R.layout.item_device2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WaterHolder h = ((WaterHolder) holder);
        // The position after the last device is the add tile.
        if (position == getItemCount() - 1) {
            // Both visibilities are set explicitly. A holder recycled from a device row would
            // otherwise still show its device view.
            h.rl_device.setVisibility(View.GONE);
            h.rl_add.setVisibility(View.VISIBLE);
            h.rl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAdd();
                }
            });
            // Returns before devices.get. The add position equals devices.size(), so reading it
            // would go out of range.
            return;
        }
        // position is at most size - 1 here, so the read is in range. With two devices, positions
        // 0 and 1 reach this line and position 2 is the add tile.
        BleDevice device = devices.get(position);
        // Undoes an add-tile layout left on a recycled holder.
        h.rl_add.setVisibility(View.GONE);
        h.rl_device.setVisibility(View.VISIBLE);
        h.tv_name.setText(device.getName());
        h.tv_mac.setText(device.getMac());
        h.rl_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
        // Delete has its own click target inside the row. It reports the same position as the row
        // tap.
        h.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One is always added for the add tile. Three devices give four items, with the tile at 3.
        // A null or empty list gives one item, the tile at 0.
        return (devices == null ? 0 : devices.size()) + 1;
    }

    /**
     * onItemClick and onItemDelete get an index into devices, and onAdd gets none.
     */
    public interface OnItemCLickListener {
        void onItemDelete(int position);

        void onItemClick(int position);

        void onAdd();
    }

    public class WaterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_device)
        RelativeLayout rl_device;
        @BindView(R.id.rl_add)
        RelativeLayout rl_add;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_mac)
        TextView tv_mac;
        @BindView(R.id.tv_delete)
        TextView tv_delete;

        public WaterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
