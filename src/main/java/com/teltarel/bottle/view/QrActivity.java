/*
 * Shows one of several titled images, chosen by the integer extra "type" in the starting intent.
 * getData must run before initData, because initData picks the title and image from the type that
 * getData reads.
 */
package com.teltarel.bottle.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltarel.bottle.R;
import com.teltarel.bottle.common.BaseActivity;

public class QrActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    /**
     * Stays 0 when the intent carries no type, and initData treats 0 like any other unknown value.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        ButterKnife.bind(this);
        getData();
        initData();
    }

    private void getData(){
        Intent intent = getIntent();
        if (intent!=null){
            type = intent.getIntExtra("type",0);
        }
    }
    private void initData(){

        // Types 1 and 2 show the wechat and sina mipmaps, and 3 sets only the title, leaving iv_qr
        // untouched. Any other value, e.g. 0, shows the shop mipmap.
        if (type == 1){
            tv_title.setText(R.string.app_wechat);
            iv_qr.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.wechat));
        }else if (type == 2){
            tv_title.setText(R.string.app_sina);
            iv_qr.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.sina));
        }else if (type == 3){
            tv_title.setText(R.string.app_contract);
        }else {
            tv_title.setText(R.string.app_store);
            iv_qr.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.shop));
        }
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
}
