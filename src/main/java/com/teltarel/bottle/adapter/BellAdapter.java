/*
 * RecyclerView adapter that lists ThemeInfo titles, each with a check image; the selected image
 * appears only on the row whose position equals index. A row click does not move the selection, it
 * only reports the row's position to the listener. The caller must call setIndex and then rebind
 * the rows to move the mark.
 */
package com.teltarel.bottle.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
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

import java.util.List;

/**
 * ClassName BellAdapter
 */

public class BellAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ThemeInfo> themeInfos;
    /**
     * -1 matches no position, so no row is marked until setIndex is called.
     */
    private int index = -1;
    private OnItemClickListener listener;

    public BellAdapter(Context context, List<ThemeInfo> themeInfos) {
        this.context = context;
        this.themeInfos = themeInfos;
    }

    /**
     * Only stores the value; rows already on screen keep their old image until they are bound
     * again.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row layout's own root layout params, so the
        // RecyclerView supplies default ones.
        return new WaterHolder(LayoutInflater.from(context).inflate(R.layout.view_bell_item2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThemeInfo themeInfo = themeInfos.get(position);
        WaterHolder h = ((WaterHolder) holder);
        h.tv_value.setText(themeInfo.getTitle());
        // Both branches set an image, so a recycled holder never keeps the mark from the row it
        // showed before. For example, with index 2 only position 2 gets ic_agree_select.
        if (position == index){
            h.iv_choose.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_agree_select));
        }else{
            h.iv_choose.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_agree_normal));
        }

        h.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from bind time; clicks are dropped while no listener is set.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return themeInfos == null ? 0 : themeInfos.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public class WaterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.tv_value)
        TextView tv_value;
        @BindView(R.id.iv_choose)
        ImageView iv_choose;

        public WaterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
