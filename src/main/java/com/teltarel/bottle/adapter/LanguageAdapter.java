/*
 * Lists language names, one item_language row per string. The row whose position equals index
 * shows the selected icon, and every other row shows the normal one. A tap reports its position to
 * the listener. Typically the caller then calls setIndex and refreshes, since setIndex does not
 * redraw. Null languages counts as an empty list.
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

import java.util.List;

/**
 * Language names, with the row at index marked as chosen. Taps are reported by position.
 */
public class LanguageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> languages;
    /**
     * -1 never equals a position, so no row is marked until setIndex is called.
     */
    private int index = -1;
    private onItemClickListener listener;

    public LanguageAdapter(Context context, List<String> languages) {
        this.context = context;
        this.languages = languages;
    }

    /**
     * Does not notify the adapter; the caller refreshes the rows.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaterHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WaterHolder h = ((WaterHolder) holder);
        h.tv_name.setText(languages.get(position));
        // Both branches set an image, so a recycled row never keeps an old selected mark. For
        // example, with index 2, only row 2 gets ic_agree_select.
        h.iv_choose.setImageResource(position == index ? R.mipmap.ic_agree_select : R.mipmap.ic_agree_normal);
        // The listener is read at click time, so one set after binding still works. A null
        // listener ignores the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so no rows are bound and languages.get is never reached.
        return languages == null ? 0 : languages.size();
    }

    /**
     * Gets the tapped row's position, which is also the index into the languages list.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public class WaterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_choose)
        ImageView iv_choose;

        public WaterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
