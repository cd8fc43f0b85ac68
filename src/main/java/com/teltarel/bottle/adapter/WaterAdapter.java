/*
 * Lists Water records as rows inflated from view_water_item, each showing the record's time as
 * formatted by DateUtil.toTime2 and its amount with an ml suffix.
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
import com.teltarel.bottle.model.Water;
import com.teltarel.bottle.util.DateUtil;

import java.util.List;

public class WaterAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Water> otas;

    public WaterAdapter(Context context, List<Water> otas){
        this.context=context;
        this.otas=otas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.view_water_item,null);

        return new WaterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The amount is printed as it is with the unit appended, e.g. a getWater() of 250 gives
        // the text 250ml.
        Water t=otas.get(i);
        ((WaterHolder) holder).tv_time.setText(DateUtil.toTime2(t.getTime()));
        ((WaterHolder) holder).tv_value.setText(t.getWater()+"ml");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so get is never called on it.
        return otas==null ? 0 : otas.size();
    }

    public class WaterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_value)
        TextView tv_value;
        public WaterHolder(View itemView) {
            super(itemView);
            // Binding here fills tv_time and tv_value from itemView, so every holder is ready
            // before onBindViewHolder uses them.
            ButterKnife.bind(this,itemView);
        }
    }
}
