/*
 * Lists Clock entries, each as an hour:minute text and an on/off switch. Each row reports three
 * events to the ItemListener by position: a switch toggle with its new state, a tap, and a long
 * press. Binding sets the switch from isOpen while no listener is attached, so only later toggles
 * reach onSwitch.
 */
package com.teltarel.bottle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltarel.bottle.R;
import com.teltarel.bottle.model.Clock;
import com.teltarel.bottle.util.Utils;

import java.util.List;

/**
 * ClassName ClockAdapter
 */

public class ClockAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Clock> devices;

    /**
     * One listener receives all three row events. It may be null, and every callback checks for
     * that before calling it.
     */
    private ItemListener itemListener;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public ClockAdapter(Context context, List<Clock> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row layout's own root layout params, so the
        // RecyclerView supplies default ones.
        return new WaterHolder(LayoutInflater.from(context).inflate(R.layout.view_clock_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The position is captured at bind time, so the callbacks below report that value until
        // the row is bound again.
        Clock clock = devices.get(position);
        int hour = clock.getHour();
        int min = clock.getMin();
        // Hour and minute are each passed through Utils.getTwo and joined with a colon; no range
        // check is made here.
        String time = Utils.getTwo(hour) + ":" + Utils.getTwo(min);
        WaterHolder h = ((WaterHolder) holder);
        h.tv_time.setText(time);
        // drop a recycled holder's listener so setChecked doesn't report a switch for its old position
        h.sw_open.setOnCheckedChangeListener(null);
        h.sw_open.setChecked(clock.isOpen());
        // This is attached only after setChecked, so just the toggles that follow report to
        // onSwitch, with the switch's new state.
        h.sw_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a listener the switch still flips on screen, but the stored Clock is not
                // told.
                if (itemListener != null)
                    itemListener.onSwitch(position, isChecked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onCLick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null)
                    itemListener.onLongCLick(position);
                // Consumes the long press, so releasing the finger does not also deliver onCLick.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public interface ItemListener {
        void onSwitch(int index, boolean b);

        void onCLick(int position);

        void onLongCLick(int position);
    }

    public class WaterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.sw_open)
        Switch sw_open;

        public WaterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
