/*
 * Shows each string of languages as one text row and reports a tap anywhere on the row to the
 * listener by its position. It keeps no selection state, and getItemCount treats a null list as
 * empty.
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

import java.util.List;

/**
 * ClassName BlessAdapter
 */

public class BlessAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> languages;
    private OnItemListener listener;

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public BlessAdapter(Context context, List<String> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row layout's own root layout params, so the
        // RecyclerView supplies default ones.
        return new WaterHolder(LayoutInflater.from(context).inflate(R.layout.view_bless_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String language = languages.get(position);
        WaterHolder h = ((WaterHolder) holder);
        h.tv_name.setText(language);
        // Each bind sets a new listener that replaces the one a recycled row carried, so a tap
        // reports this row's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Taps are ignored while no listener is set.
                    if (listener != null)
                        listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    public interface OnItemListener{
        void onItemClick(int position);
    }

    public class WaterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;

        public WaterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
