/*
 * Shows a list of ThemeInfo entries as rows with a preview image and a title, and gives the row
 * whose position equals the stored index a selected background. Rows are inflated from
 * view_theme_item and their views are bound through WaterHolder. A click on a row hands its
 * position to the registered listener, and the owner then chooses the new index.
 */
package com.teltarel.bottle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltarel.bottle.R;
import com.teltarel.bottle.http.model.ThemeInfo;
import com.teltarel.bottle.util.AvatarUtil;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ThemeInfo> otas;
    /**
     * -1 matches no position, so no row is highlighted until setIndex is called.
     */
    private int index=-1;

    /**
     * Only stores the value; a row's background changes only when that row is bound again, so the
     * caller has to refresh the adapter afterwards.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int index);
    }

    public ThemeAdapter(Context context, List<ThemeInfo> otas){
        this.context=context;
        this.otas=otas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.view_theme_item,null);

        return new WaterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThemeInfo theme=otas.get(position);
        AvatarUtil.loadImg(context,theme.getPreview(),((WaterHolder) holder).iv_theme);
        ((WaterHolder) holder).tv_value.setText(theme.getTitle());
        // Both branches set a background so a recycled row never keeps the highlight from the
        // position it showed before.
        if(position==index){
            ((WaterHolder) holder).rl_item.setBackgroundResource(R.drawable.sp_theme_select);
        }else{
            ((WaterHolder) holder).rl_item.setBackgroundResource(R.drawable.sp_theme_normal);
        }
        ((WaterHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing; the position passed is the one captured
                // when this row was bound.
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return otas==null ? 0 : otas.size();
    }

    public class WaterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_value)
        TextView tv_value;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.iv_theme)
        ImageView iv_theme;
        public WaterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
