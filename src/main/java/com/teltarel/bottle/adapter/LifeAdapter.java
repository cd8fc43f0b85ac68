/*
 * Lists life items, one view_theme_item tile per ThemeInfo. Each tile shows the item's preview
 * image, loaded by AvatarUtil from its address, with the title below. RecyclerView asks
 * getItemCount for the size, then inflates and binds tiles by position. The holder's views come
 * from ButterKnife in its constructor. Taps report the position to an optional listener. The list
 * is held by reference, so the caller must notify the adapter after changing it.
 */
package com.teltarel.bottle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltarel.bottle.R;
import com.teltarel.bottle.http.model.ThemeInfo;
import com.teltarel.bottle.util.AvatarUtil;

import java.util.List;

/**
 * Life items: each shows its preview image and title. Taps are reported by position.
 */
public class LifeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Shared with the caller. It is read at bind time, not copied.
     */
    private List<ThemeInfo> lifes;
    /**
     * Optional. While it is null, taps do nothing.
     */
    private OnItemCLickListener itemCLickListener;

    public void setItemCLickListener(OnItemCLickListener itemCLickListener) {
        this.itemCLickListener = itemCLickListener;
    }

    public LifeAdapter(Context context, List<ThemeInfo> lifes) {
        this.context = context;
        this.lifes = lifes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same tile as the theme grid: preview image over the title.
        return new WaterHolder(LayoutInflater.from(context).inflate(R.layout.view_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is below lifes.size() because getItemCount bounds it.
        ThemeInfo life = lifes.get(position);
        WaterHolder h = ((WaterHolder) holder);
        // AvatarUtil.loadImg receives the preview address and the target view. It is called on
        // every bind, so a recycled tile is reloaded with the new item's image.
        AvatarUtil.loadImg(context, life.getPreview(), h.iv_theme);
        h.tv_value.setText(life.getTitle());
        // Rebinding replaces the listener, so a reused tile reports its new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCLickListener != null)
                    itemCLickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero tiles.
        return lifes == null ? 0 : lifes.size();
    }

    /**
     * The position passed is the index into the lifes list.
     */
    public interface OnItemCLickListener {
        void onItemClick(int position);
    }

    public class WaterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_theme)
        ImageView iv_theme;
        @BindView(R.id.tv_value)
        TextView tv_value;

        public WaterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
