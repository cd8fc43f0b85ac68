/*
 * Centred dialog that lists preset blessing texts in a RecyclerView. Row taps and the sure and
 * cancel buttons go to one PhotoShellListener. Each click reads the listener field at that moment,
 * so the listener can be set or replaced at any time, and with none set, clicks do nothing.
 * setDatas refreshes the rows.
 */
package com.teltarel.bottle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.BlessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the preset blessings (BlessAdapter rows) with sure and cancel buttons. The dialog does not
 * dismiss itself; the listener decides.
 */
public class BlessDialog extends Dialog {
    /**
     * The adapter is built over this same list. The list is therefore changed in place, never
     * replaced, so the adapter sees every update.
     */
    private List<String> datas = new ArrayList<>();
    private BlessAdapter adapter;
    private PhotoShellListener listener;

    public BlessDialog(Context context) {
        super(context, R.style.centerDialog);
        setContentView(R.layout.dialog_bless);
        RecyclerView rcy_bless = findViewById(R.id.rcy_bless);
        rcy_bless.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BlessAdapter(context, datas);
        adapter.setListener(new BlessAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                // position is the adapter row, which indexes the list last passed to setDatas.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
        rcy_bless.setAdapter(adapter);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSure();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancel();
            }
        });
    }

    public void setListener(PhotoShellListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shown rows with a copy of the given list.
     */
    public void setDatas(List<String> list) {
        // Clearing first means a null list empties the dialog.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // Uses a full refresh, since any number of rows may have changed.
        adapter.notifyDataSetChanged();
    }

    public interface PhotoShellListener {
        void onItemClick(int pos);

        void onSure();

        void onCancel();
    }
}
