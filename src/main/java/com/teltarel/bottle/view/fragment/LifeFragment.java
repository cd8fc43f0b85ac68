/*
 * Shows a two-column grid of theme entries loaded from the server, and opens a tapped entry's
 * detail page in WebActivity. initData runs from onActivityCreated, after the views are bound. It
 * builds the adapter over an empty list and starts the request. A reply with error code 0 and at
 * least one entry replaces the list and redraws the grid. A pet icon opens PetActivity.
 */
package com.teltarel.bottle.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.LifeAdapter;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.ThemeInfo;
import com.teltarel.bottle.http.model.ThemeResult;
import com.teltarel.bottle.view.PetActivity;
import com.teltarel.bottle.view.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class LifeFragment extends Fragment {
    Unbinder binder;
    @BindView(R.id.rcy_life)
    RecyclerView rcy_life;
    /**
     * Created once in initData and afterwards only cleared and refilled, so the reference that the
     * click handler holds stays valid.
     */
    private List<ThemeInfo> themeInfoList;
    LifeAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views=inflater.inflate(R.layout.view_life,null);
        binder= ButterKnife.bind(this,views);
        return views;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here ties the bindings to the view's lifetime rather than the fragment's.
        // rcy_life is null afterwards.
        binder.unbind();
    }

    @OnClick({R.id.iv_pet})
    void onClick(View views){
        switch (views.getId()){
            case R.id.iv_pet:
                startActivity(new Intent(getActivity(), PetActivity.class));
                break;
        }
    }

    private void initData() {
        rcy_life.setLayoutManager(new GridLayoutManager(getActivity(),2));
        themeInfoList =new ArrayList<>();
        adapter=new LifeAdapter(getActivity(), themeInfoList);
        rcy_life.setAdapter(adapter);
        adapter.setItemCLickListener(new LifeAdapter.OnItemCLickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("type", 4);
                // position is used as an index into themeInfoList, so the adapter's positions must
                // match this list's order.
                intent.putExtra("url", themeInfoList.get(position).getDetailUrl());
                startActivity(intent);
            }
        });
        getLifeCycles();
    }

    private void getLifeCycles() {
        HttpUtil.getInstance().getLifeCycle(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.i("hq","onSuccess");
                Gson gson = new Gson();
                // A null parse result, a non-zero errcode, or null or empty data all leave the
                // current list and grid unchanged.
                ThemeResult lifeCyclingResult =  gson.fromJson(result, ThemeResult.class);
                if (lifeCyclingResult != null) {
                    if (lifeCyclingResult.getErrcode() == 0) {
                        List<ThemeInfo> lifeCyclingInfoList = lifeCyclingResult.getData();
                        if (lifeCyclingInfoList != null && lifeCyclingInfoList.size() > 0) {
                            // Clearing before adding keeps entries from an earlier load from
                            // piling up if getLifeCycles runs again.
                            themeInfoList.clear();
                            themeInfoList.addAll(lifeCyclingInfoList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                // A failure is only logged and network errors are ignored, so after a failed first
                // load the grid stays empty.
                Log.i("hq","onFail");
            }

            @Override
            public void onNetWorkError() {
            }

            @Override
            public void onStart() {

            }
        });
    }
}
