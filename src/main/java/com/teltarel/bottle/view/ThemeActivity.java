/*
 * Lets the user pick a theme from a server-provided grid, preview it, and send it to a connected
 * watch as a custom background. getThemes fills the grid from an HTTP JSON reply, and a grid tap
 * sets themeInfo. The send action downloads that theme's preview image to a fixed file.
 * changeWatchBg then converts it with BmpConvert, and WatchManager copies the result to the watch
 * and enables it as the background. Each stage reports to the handler, which alone shows the
 * progress dialog and toasts, using message codes 0 (start), 3 (percent), 1 (success) and 2
 * (failure).
 */
package com.teltarel.bottle.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_fatfs.utils.FatUtil;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.ThemeAdapter;
import com.teltarel.bottle.ble.WatchManager;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.http.DownloadListener;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.ThemeInfo;
import com.teltarel.bottle.http.model.ThemeResult;
import com.teltarel.bottle.util.AvatarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_opt)
    TextView tv_opt;
    @BindView(R.id.iv_theme)
    ImageView iv_theme;
    @BindView(R.id.rcy_theme) RecyclerView rcy_theme;

    ThemeAdapter adapter;
    private List<ThemeInfo> themeInfoList;
    /**
     * Holds the theme chosen in the grid. It is null until the first tap, and the send action
     * refuses to run while it is null.
     */
    private ThemeInfo themeInfo;

    private WatchManager mWatchManager;
    private String filePath;
    private String createFileName;

    private String TAG = ThemeActivity.class.getSimpleName();
    private BmpConvert mBmpConvert;
    private String outPath;
    /**
     * Last whole percent sent to the handler during the watch file transfer. It is reset to 0 when
     * a transfer starts, so the previous transfer's value does not hold back the new transfer's
     * progress messages.
     */
    private int preProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        tv_title.setText(R.string.app_theme_edit);
        tv_opt.setText(getString(R.string.app_send));
        tv_opt.setVisibility(View.VISIBLE);
        rcy_theme.setLayoutManager(new GridLayoutManager(this, 2));

        // themeInfoList is the object handed to ThemeAdapter, so getThemes later changes its
        // contents instead of assigning a new list.
        themeInfoList = new ArrayList<>();
        adapter = new ThemeAdapter(this,themeInfoList);
        rcy_theme.setAdapter(adapter);
        adapter.setListener(new ThemeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // setIndex records the tapped position, and the full refresh lets the adapter
                // redraw the selection. The preview URL shown here is the same one that is later
                // downloaded for sending.
                adapter.setIndex(position);
                adapter.notifyDataSetChanged();
                themeInfo = themeInfoList.get(position);
                AvatarUtil.loadImg(ThemeActivity.this,themeInfo.getPreview(),iv_theme);
            }
        });

        getThemes();

        mWatchManager = WatchManager.getInstance();
        mWatchManager.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                Log.i("hq","onSuccess");
            }

            @Override
            public void onFailed(BaseError baseError) {
                Log.i("hq","onFailed");
            }
        });

    }

    @OnClick({R.id.iv_back,R.id.tv_opt})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_opt:
                if(themeInfo == null){
                    showToast(R.string.app_choose_theme);
                    return;
                }

                // Every send writes to the same file, bg.png in the app's files directory,
                // replacing the previous download. outPath drops the extension, so
                // <filesDir>/bg.png gives <filesDir>/bg, and it is passed to BmpConvert as its
                // output path.
                File filesDir = getApplicationContext().getFilesDir();//文件存储目录
                filePath = new File(filesDir,"bg.png").getAbsolutePath();
                outPath = filePath.substring(0,filePath.lastIndexOf(".png"));

                HttpUtil.getInstance().downloadFile(themeInfo.getPreview(), filePath, new DownloadListener() {
                    @Override
                    public void onStart() {
                        Log.i("hq","onStart ");
                    }

                    @Override
                    public void onProgress(int progress) {
                        Log.i("hq","onProgress "+progress);
                    }

                    @Override
                    public void onFinish(String path) {
                        Log.i("hq","onFinish "+path);
                        // Message 0 opens the progress dialog before conversion starts. Conversion
                        // is given the filePath field rather than the path this callback reports.
                        handler.sendEmptyMessage(0);
                        changeWatchBg(filePath);
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        Log.i("hq","onFail "+errorInfo);
                        // A failed download ends the flow with message 2, so no conversion or
                        // transfer is attempted.
                        handler.sendEmptyMessage(2);
                    }
                });

                break;
        }
    }

    /**
     * Requests the theme list and, when the reply has errcode 0 and a non-empty data list,
     * replaces the grid contents. A null parse result, a non-zero errcode, an empty or null list,
     * or a transport failure leaves the current list untouched and shows the user nothing.
     */
    private void getThemes(){
        HttpUtil.getInstance().getTheme(new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("hq","onSuccess2");

                Gson gson = new Gson();
                ThemeResult channelData = gson.fromJson(result, ThemeResult.class);
                if(channelData == null || channelData.getErrcode()!=0){
                    return;
                }

                List<ThemeInfo> list = channelData.getData();
                if(list == null || list.size()<=0)
                    return;

                themeInfoList.clear();
                themeInfoList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i("hq","onFail");
            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    /**
     * Runs the conversion, transfer and enable steps in order, each one started from the previous
     * step's success callback. Any failure along the way sends message 2 and stops the chain.
     */
    private void changeWatchBg(String filePath){
        mBmpConvert = new BmpConvert();
        mBmpConvert.bitmapConvert(1, filePath, outPath,
                new OnConvertListener() {
                    @Override
                    public void onStart(String s) {
                        Log.i(TAG, "bitmapConvert start path = " + s);
                    }

                    @Override
                    public void onStop(boolean b, final String output) {
                        Log.i(TAG, "bitmapConvert onStop result = " + b + ", output = " + output);
                        if (b) {
                            // The converted file named by output, not outPath, is what gets copied
                            // to the watch. The same output path is then mapped with
                            // FatUtil.getFatFilePath to name the file when it is enabled.
                            mWatchManager.addFatFile(output, true, new OnFatFileProgressListener() {
                                @Override
                                public void onStart(String path) {
                                    Log.i(TAG,"onStart");
                                    preProgress = 0;
                                }

                                @Override
                                public void onProgress(float progress) {
                                    // Progress is capped at 99.9 so the shown percentage never
                                    // reaches 100 before the enable step reports success. For
                                    // example, 100.0 becomes 99.9, and then 99 after the int cast.
                                    if (progress >= 100) {
                                        progress = 99.9F;
                                    }
                                    int curProgress = (int) progress;
                                    // Only a larger whole percent produces a message. For example,
                                    // 12.1, 12.5 and 12.9 all cast to 12 and send one update,
                                    // which limits messages to at most one per percent.
                                    if (curProgress > preProgress) {
                                        Message message = new Message();
                                        message.what = 3;
                                        message.obj = curProgress;
                                        handler.sendMessage(message);
                                        preProgress = curProgress;
                                    }
                                    Log.i(TAG,"onProgress"+progress);
                                }

                                @Override
                                public void onStop(int result) {
                                    // Only a result of 0 leads on to enabling the file as the
                                    // background, and the final success or failure then comes from
                                    // the enable callback. Any other result goes straight to
                                    // message 2.
                                    if (result == 0) {
                                        mWatchManager.enableCustomWatchBg(FatUtil.getFatFilePath(output),
                                                new OnWatchOpCallback<FatFile>() {
                                                    @Override
                                                    public void onSuccess(FatFile fatFile) {
                                                        Log.i(TAG,"onSuccess");
                                                        handler.sendEmptyMessage(1);
                                                    }

                                                    @Override
                                                    public void onFailed(BaseError error) {
                                                        Log.i(TAG,"onFailed");
                                                        handler.sendEmptyMessage(2);
                                                    }
                                                });
                                    } else {
                                        Log.i(TAG,"onFailed2");
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            });
                        } else {
                            handler.sendEmptyMessage(2);
                            Log.i(TAG,"onFailed3");
                        }
                    }
                });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, which is the main thread for an activity the framework starts. The
     * download, conversion and transfer callbacks post here, so the dialog and toast calls run on
     * that thread. Codes 1 and 2 both close the dialog before showing a toast, and code 3 reuses
     * showProgress with the percent as its text.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                showProgress("");
            }else if(msg.what == 1){
                dismissProgress();
                showToast("成功");
            }else if(msg.what == 2){
                dismissProgress();
                showToast("失败");
            }else if(msg.what == 3){
                int progress = (int) msg.obj;
                showProgress(""+progress);
            }
        }
    };

    private void createFatFile(String filePath) {
        createFatFile(filePath, true);
    }

    /**
     * Takes the name after the last slash, so /a/files/bg gives bg; a path with no slash yields
     * the whole string, because lastIndexOf returns -1 and adding 1 gives 0. A null path returns
     * without calling the watch. The stop result maps to message 1 for 0 and message 2 for
     * anything else.
     */
    private void createFatFile(String filePath, boolean isEnabled) {
        if (null == filePath) {
            return;
        }
        createFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        Log.d(TAG, "createFatFile :: filePath = " + filePath + ", fileName = " + createFileName);
        mWatchManager.createWatchFile(filePath,isEnabled, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
                Log.i("hq","onStart");
            }

            @Override
            public void onProgress(float progress) {
                Log.i("hq","onProgress "+progress);
            }

            @Override
            public void onStop(int result) {
                Log.i("hq","onStop "+result);
                if(result == 0){
                    handler.sendEmptyMessage(1);
                }else{
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }
}
