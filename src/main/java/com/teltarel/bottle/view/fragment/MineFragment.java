/*
 * Shows the current user's profile summary and opens one of four screens from its rows.
 * onCreateView inflates view_mine and binds the view fields through ButterKnife, keeping the
 * Unbinder that onDestroyView later uses to clear them. On every resume, initData reads the
 * UserInfo held by DataManager and writes the avatar, name, target, height, weight, exercise level
 * and city into the bound views. Clicks on the four rows reach onClick through the bound
 * listeners, and onClick starts the matching activity.
 */
package com.teltarel.bottle.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltarel.bottle.R;
import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.util.AvatarUtil;
import com.teltarel.bottle.view.AboutActivity;
import com.teltarel.bottle.view.HelpActivity;
import com.teltarel.bottle.view.MineActivity;
import com.teltarel.bottle.view.SetActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends Fragment {

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_goal)
    TextView tv_goal;
    @BindView(R.id.tv_height_value)
    TextView tv_height_value;
    @BindView(R.id.tv_weight_value)
    TextView tv_weight_value;
    @BindView(R.id.tv_type_value)
    TextView tv_type_value;
    @BindView(R.id.tv_city_value)
    TextView tv_city_value;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; the view fields are usable only
     * between those two calls.
     */
    Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the fragment attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.view_mine, null);
        binder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Filling the views on every resume, not once, means the profile is read again each time
        // the fragment returns to the foreground, for instance after an activity started from
        // onClick.
        initData();
    }


    private void initData(){
        UserInfo userInfo = DataManager.getInstance().getUserInfo();
        // When DataManager holds no user, every view keeps whatever its layout or an earlier call
        // put there.
        if(userInfo != null){
            AvatarUtil.loadAvatar(getActivity(),userInfo.getAvatar(),iv_avatar);
            tv_name.setText(userInfo.getNickname());
            // Concatenating with "" hands setText a string, so the text overload is chosen
            // whatever numeric type the getter returns, and not the overload that takes a resource
            // id.
            tv_goal.setText(userInfo.getDrinkingWaterTarget()+"");
            tv_height_value.setText(":"+userInfo.getHeight());
            tv_weight_value.setText(":"+userInfo.getWeight());
            String exerciseType = userInfo.getExerciseAmount();
            String exerciseTypeDesc = null;
            // Maps the stored level to a label: "SMALL" gives app_type1, "MIDDLE" gives app_type2,
            // any other non-null value gives app_type3, and null falls back to app_type1.
            if(exerciseType != null){
                if(exerciseType.equals("SMALL")){
                    exerciseTypeDesc = getString(R.string.app_type1);
                }else if(exerciseType.equals("MIDDLE")){
                    exerciseTypeDesc = getString(R.string.app_type2);
                }else{
                    exerciseTypeDesc = getString(R.string.app_type3);
                }
            }else{
                exerciseTypeDesc = getString(R.string.app_type1);
            }

            tv_type_value.setText(":"+exerciseTypeDesc);
            tv_city_value.setText(":"+userInfo.getCity());
        }
    }



    @OnClick({R.id.rl_mine,R.id.rl_set,R.id.rl_help,R.id.rl_about})
    void onClick(View v){
        switch (v.getId()){
            case R.id.rl_mine:
                startActivity(new Intent(getActivity(),MineActivity.class));
                break;
            case R.id.rl_set:
                startActivity(new Intent(getActivity(),SetActivity.class));
                break;
            case R.id.rl_help:
                startActivity(new Intent(getActivity(),HelpActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(getActivity(),AboutActivity.class));
                break;
        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run once for each onCreateView, since a second unbind on the same binding throws
        // IllegalStateException.
        binder.unbind();

    }
}
