/*
 * Shows pets as tiles from view_theme_item. Each tile has a preview image loaded from its address,
 * a title, and a background on rl_item that marks whether it is selected. The selection is the
 * index field, compared with each position at bind time. The flow is: a tap reports its position,
 * the caller calls setIndex, and then it refreshes the list. A null pets list shows no tiles.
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

/**
 * Pet grid, drawn like the theme grid. The item at index is highlighted; taps are reported by
 * position.
 */
public class PetAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ThemeInfo> pets;
    /**
     * -1 matches no position, so nothing is highlighted until setIndex is called.
     */
    private int index = -1;
    /**
     * Optional. A null value makes taps do nothing.
     */
    private OnItemClickListener listener;

    public PetAdapter(Context context, List<ThemeInfo> pets) {
        this.context = context;
        this.pets = pets;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped tile's position, which the caller can pass back to setIndex.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaterHolder(LayoutInflater.from(context).inflate(R.layout.view_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // In range because getItemCount caps positions at pets.size() - 1.
        ThemeInfo pet = pets.get(position);
        WaterHolder h = ((WaterHolder) holder);
        AvatarUtil.loadImg(context, pet.getPreview(), h.iv_theme);
        h.tv_value.setText(pet.getTitle());
        // Both cases set a background, so a recycled tile loses any old highlight. For example,
        // with index 1, only tile 1 gets sp_theme_select.
        h.rl_item.setBackgroundResource(position == index ? R.drawable.sp_theme_select : R.drawable.sp_theme_normal);
        // The listener sits on rl_item rather than itemView. Taps count only inside that
        // container.
        h.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list.
        return pets == null ? 0 : pets.size();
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
            ButterKnife.bind(this, itemView);
        }
    }
}
