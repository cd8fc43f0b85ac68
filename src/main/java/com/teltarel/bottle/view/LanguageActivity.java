/*
 * Lets the user pick the app language from a fixed list, saves the chosen row's position with
 * SpUtil and announces the change on the event bus. The saved index is the same value
 * ConnectService later sends to the device through setLanguage.
 */
package com.teltarel.bottle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.LanguageAdapter;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.model.EventConstant;
import com.teltarel.bottle.model.EventMessage;
import com.teltarel.bottle.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.rcy_language)
    RecyclerView rcy_language;
    @BindView(R.id.tv_title)
    TextView tv_title;

    List<String> languages;
    LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tv_title.setText(R.string.app_language);
        rcy_language.setLayoutManager(new LinearLayoutManager(this));
        // The list order fixes what each saved number means: 0 follows the system, 1 Chinese, 2
        // Russian, 3 English, 4 Japanese. Reordering or inserting entries changes the meaning of
        // indexes already saved.
        languages = new ArrayList<>();
        languages.add(getString(R.string.app_follow_system));
        languages.add(getString(R.string.app_chinese));
        languages.add(getString(R.string.app_russian));
        languages.add(getString(R.string.app_english));
        languages.add(getString(R.string.app_japanese));
        adapter = new LanguageAdapter(this, languages);
        // Marks the saved language before the adapter is attached, so the first draw already shows
        // the selection.
        int index = SpUtil.getLanguage(this);
        adapter.setIndex(index);
        rcy_language.setAdapter(adapter);
        adapter.setListener(new LanguageAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Saves the choice, redraws the selection, then posts MSG_LANGUAGE for
                // subscribers that react to a language change.
                SpUtil.setLanguage(LanguageActivity.this, position);
                adapter.setIndex(position);
                // Redrawing every row clears the old selection mark as well as drawing the new
                // one.
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventMessage(EventConstant.MSG_LANGUAGE));
            }
        });
    }

    @OnClick({R.id.iv_back})
    void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
