/*
 * Lists pet themes in a two-column grid and previews the one the user taps. onCreate binds the
 * views, then initData builds an empty list for the adapter, sets up the grid and the tap handler,
 * and starts getPets. The server reply fills that same list in place. A tap marks the chosen
 * position in the adapter and loads that theme's preview into iv_theme. The send text is made
 * visible, but only the back view has a click handler here.
 */
package com.teltarel.bottle.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.PetAdapter;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.ThemeInfo;
import com.teltarel.bottle.http.model.ThemeResult;
import com.teltarel.bottle.util.AvatarUtil;

import java.util.ArrayList;
import java.util.List;

public class PetActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_opt)
    TextView tv_opt;
    @BindView(R.id.iv_theme)
    ImageView iv_theme;
    @BindView(R.id.rcy_pet)
    RecyclerView rcy_pet;
    PetAdapter adapter;
    private List<ThemeInfo> themeInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet);
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        tv_title.setText(R.string.app_pet);
        tv_opt.setText(getString(R.string.app_send));
        tv_opt.setVisibility(View.VISIBLE);
        rcy_pet.setLayoutManager(new GridLayoutManager(this, 2));
        themeInfoList = new ArrayList<>();
        adapter = new PetAdapter(this,themeInfoList);

        rcy_pet.setAdapter(adapter);
        adapter.setListener(new PetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks the tapped position and redraws the whole grid, so the previously selected
                // item can refresh as well.
                adapter.setIndex(position);
                adapter.notifyDataSetChanged();
                ThemeInfo themeInfo = themeInfoList.get(position);
                AvatarUtil.loadImg(PetActivity.this,themeInfo.getPreview(),iv_theme);
            }
        });
        getPets();
    }
    @OnClick({
            R.id.iv_back
    })
    void onClick(View view){
        int id = view.getId();
        if (id == R.id.iv_back){
            finish();
        }
    }


    private void getPets(){
        HttpUtil.getInstance().getPet(new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("hq", "onSuccess");
                Gson gson = new Gson();
                ThemeResult themeResult = gson.fromJson(result, ThemeResult.class);
                // Only errcode 0 counts as success; a null parse or any other code leaves the list
                // unchanged.
                if (themeResult!=null &&themeResult.getErrcode()==0){
                    List<ThemeInfo> petInfoList = themeResult.getData();
                    // A missing or empty data list keeps the current items rather than clearing
                    // the grid; otherwise the list is replaced, e.g. 3 shown items and 5 received
                    // leave 5.
                    if (petInfoList!=null && petInfoList.size()>0){
                        themeInfoList.clear();
                        themeInfoList.addAll(petInfoList);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            // Failures and network errors show nothing to the user, and the grid keeps whatever it
            // had.
            @Override
            public void onFail(String error) {
                Log.i("hq", "onFail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }


}
