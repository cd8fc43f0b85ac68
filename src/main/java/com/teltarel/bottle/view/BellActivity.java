/*
 * Lets the user push a ringtone to a connected device in one of two ways. One is to pick an entry
 * from a server-supplied list, which is downloaded into app storage as demo.mp3. The other is to
 * hold a record button to capture demo2.mp3. Both paths end in sendData, which starts a transfer
 * task to the device's storage and reports begin, progress, error and finish as numbered messages
 * to the handler, which shows every progress dialog and toast. filePath is shared state: each flow
 * writes it first, and the later send reads it.
 */
package com.teltarel.bottle.view;

import android.Manifest;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.buihha.audiorecorder.Mp3Recorder;
import com.buihha.audiorecorder.other.RecordConfig;
import com.google.gson.Gson;
import com.jieli.jl_filebrowse.FileBrowseManager;
import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.Folder;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_filebrowse.util.DeviceChoseUtil;
import com.jieli.jl_rcsp.task.ITask;
import com.jieli.jl_rcsp.task.SimpleTaskListener;
import com.jieli.jl_rcsp.task.TransferTask;
import com.jieli.jl_rcsp.task.UriTransferTask;
import com.jieli.jl_rcsp.util.JL_Log;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.BellAdapter;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.ble.WatchManager;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.http.DownloadListener;
import com.teltarel.bottle.http.HttpCallBack;
import com.teltarel.bottle.http.HttpUtil;
import com.teltarel.bottle.http.model.ThemeInfo;
import com.teltarel.bottle.http.model.ThemeResult;
import com.teltarel.bottle.util.PermissionUtils;
import com.teltarel.bottle.widget.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 推送铃音页面
 * */
public class BellActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_opt)
    TextView tv_opt;

    @BindView(R.id.rcy_bell)
    RecyclerView rcy_bell;

    /**
     * Rows come from themeInfoList, the same list object that getBells refills, so the adapter
     * shows server data once notifyDataSetChanged runs.
     */
    BellAdapter adapter;

    private List<ThemeInfo> themeInfoList;
    /**
     * Null until a row is tapped; the send button refuses to run while it is null.
     */
    private ThemeInfo themeInfo;
    /**
     * Absolute local path of the file the next send reads. The record press and the send button
     * both write it; the download callback and handler message 5 read it when they run.
     */
    private String filePath;

    @BindView(R.id.btn_record)
    Button btn_recorder;


    private Mp3Recorder mRecorder;


    /**
     * True only between a successful startRecording and the button's release; the release branch
     * checks it so that a press that never started recording sends nothing.
     */
    private boolean isRecord;


    /**
     * Highest progress already posted to the handler; each transfer starts it again from 0.
     */
    private int preProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before this, because initData uses the bound views.
        initData();
    }

    private void initData() {
        tv_title.setText(R.string.app_bell);
        tv_opt.setText(getString(R.string.app_send));
        tv_opt.setVisibility(View.VISIBLE);


        rcy_bell.setLayoutManager(new LinearLayoutManager(this));
        themeInfoList = new ArrayList<>();


        adapter = new BellAdapter(this, themeInfoList);
        rcy_bell.setAdapter(adapter);

        adapter.setListener(new BellAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The tapped position indexes themeInfoList, so it refers to whatever list
                // getBells last loaded.
                adapter.setIndex(index);
                adapter.notifyDataSetChanged();
                themeInfo = themeInfoList.get(index);
            }
        });


        // Press-and-hold recording: ACTION_DOWN starts capture, and ACTION_UP or ACTION_CANCEL
        // stops it and schedules the upload.
        btn_recorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PermissionUtils.isRecorderEnabled(BellActivity.this)) {
                        if (BleProfileManager.getInstance(getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                            showToast(R.string.app_connect_first);
                            // Returning false on ACTION_DOWN tells Android this listener does not
                            // want the rest of the gesture, so no release arrives for an
                            // unconnected press.
                            return false;
                        }
                        String firstDir = getApplicationContext().getFilesDir().getPath();
                        // The recording always targets demo2.mp3 in the app files directory.
                        filePath = firstDir + "/" + "demo2.mp3";
                        // startRecorder sets isRecord only when the recorder really started.
                        startRecorder(firstDir, "demo2.mp3");
                        if (isRecord) {
                            showProgress(getString(R.string.app_recording));
                        }
                    } else {
                        // Without the permission a press only asks for it; nothing here restarts
                        // recording after a grant, so the next press checks the permission again.
                        requestRecorder();
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (isRecord) {

                        stopRecorder();
                        isRecord = false;
                        dismissProgress();
                        // Message 5 runs one second later and sends filePath as it is at that
                        // moment under the name demo2.mp3.
                        handler.sendEmptyMessageDelayed(5, 1000);
                    }
                }
                // Returning true keeps the later events of the gesture coming to this listener,
                // which the release branch relies on.
                return true;
            }
        });

        getBells();
    }

    @OnClick({R.id.iv_back, R.id.tv_opt})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Send flow: check the connection, then the selection, show the empty progress dialog
            // (message 0), download the chosen audio to demo.mp3 in app files, then push it.
            case R.id.tv_opt:
                if (BleProfileManager.getInstance(
                        getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    showToast(R.string.app_connect_first);
                    return;
                }
                if (themeInfo == null) {
                    showToast(R.string.app_choose_music);
                    return;
                }
                handler.sendEmptyMessage(0);
                File dir = getApplicationContext().getFilesDir();
                File file = new File(dir, "demo.mp3");
                filePath = file.getAbsolutePath();
                HttpUtil.getInstance().downloadFile(themeInfo.getAudio(), filePath, new DownloadListener() {
                    @Override
                    public void onStart() {
                        Log.i("hq", "onStart ");
                    }

                    @Override
                    public void onProgress(int curProgress) {
                        // Download progress is only logged; the dialog stays as message 0 left it.
                        Log.i("hq", "onProgress " + curProgress);
                    }

                    @Override
                    public void onFinish(String path) {
                        Log.i("hq", "onFinish " + path);
                        sendData("file://" + filePath, "demo.mp3");

                    }

                    @Override
                    public void onFail(String errInfo) {
                        Log.i("hq", "onFail " + errInfo);
                        // A failed download reuses message 2, the same dismiss-plus-failure toast
                        // as a failed transfer.
                        handler.sendEmptyMessage(2);
                    }
                });

                break;
            default:
                break;
        }
    }


    /**
     * Every UI reaction goes through this handler. Code 0 shows an empty progress dialog; 1 and 2
     * dismiss it with a success or failure toast; 3 shows the percent carried in obj; 4 reports no
     * device storage; 5 sends the recorded file.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showProgress("");
            } else if (msg.what == 1) {
                dismissProgress();
                showToast("推送成功");
            } else if (msg.what == 2) {
                dismissProgress();
                showToast("推送失败");
            } else if (msg.what == 3) {
                // obj holds the Integer boxed in the transfer onProgress; the cast unboxes it.
                int progress = (int) msg.obj;
                showProgress("传输中 " + progress + "%");
            } else if (msg.what == 4) {
                dismissProgress();
                showToast("没有sd卡");
            }else if(msg.what == 5){
                showProgress("");
                sendData("file://" + filePath, "demo2.mp3");
            }
        }
    };



    // 获取铃音接口
    private void getBells() {
        // Replaces the rows only when errcode is 0 and data is non-empty; any other reply, a
        // failure or a network error leaves the current rows as they are.
        HttpUtil.getInstance().getBell(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.i("hq", "onSuccess" );
                ThemeResult themeResult = new Gson().fromJson(result,ThemeResult.class);
                if (themeResult!=null&&themeResult.getErrcode()==0){
                    List<ThemeInfo> data = themeResult.getData();
                    if (data!=null&&data.size()>0){
                        themeInfoList.clear();
                        themeInfoList.addAll(data);
                        BellActivity.this.adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFail(String result) {
                Log.i("hq", "onFail" );
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {

            }
        });
    }



    private void requestRecorder() {
        // Explains the need in a dialog first; only the confirm button calls requestPermissions,
        // with request code 1.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent("为了给水杯推送录音，请给予App录音权限");
        dialog.setOpt(getString(R.string.app_sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(
                        BellActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        });
        dialog.setNegOpt(getString(R.string.app_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * The filePath parameter here is a directory and shadows the field of the same name. The
     * recorder is built once with a default RecordConfig and reused on later presses; its listener
     * only logs sample rate and level.
     */
    private void startRecorder(String filePath, String fileName) {
        if (mRecorder == null) {
            RecordConfig recordConfig = new RecordConfig();
            mRecorder = new Mp3Recorder(recordConfig);
            mRecorder.setOnRecordListener(new Mp3Recorder.OnRecordListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onRecording(int sample, double db) {
                    Log.d("MainActivity", "采样:" + sample + "Hz" + "   " + "音量:" + db + "分贝");

                }
            });
        }
        // A press while already recording changes nothing. An IOException leaves isRecord false,
        // so no progress dialog appears and the release sends nothing.
        if (!mRecorder.isRecording()) {
            try {
                mRecorder.startRecording(filePath, fileName);
                isRecord = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    private void stopRecorder() {
        // Does nothing unless a recording is in progress.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stopRecording();
            isRecord = false;
        }
    }


    private WatchManager mWatchManager;

    /**
     * 发送文件
     */
    private void sendData(String file, String name) {
        mWatchManager = WatchManager.getInstance();
        // A transfer needs at least one online device storage; otherwise message 4 reports it and
        // nothing is sent.
        if (null != FileBrowseManager.getInstance().getOnlineDev() && FileBrowseManager.getInstance().getOnlineDev().size() >= 1) {
            SDCardBean targetDev = DeviceChoseUtil.getTargetDev();
            TransferTask.Param param = new TransferTask.Param();
            param.devHandler = targetDev.getDevHandler();
            param.isOtherEncode = false;
            ITask task;
            // Above Android 9 the task takes the string as a URI plus a target name. On Android 9
            // and below it takes the string alone, and the name is not passed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                task = new UriTransferTask(getApplication(), mWatchManager, file, name, param);
            } else {
                task = new TransferTask(mWatchManager, file, param);
            }
            task.setListener(new SimpleTaskListener() {
                @Override
                public void onBegin() {
                    super.onBegin();
                    Log.i("bell", "onBegin");
                    preProgress = 0;
                }

                @Override
                public void onCancel(int state) {
                    super.onCancel(state);
                    Log.i("bell", "onCancel");
                }

                @Override
                public void onProgress(int progress) {
                    super.onProgress(progress);
                    Log.i("bell", "onProgress " + progress);
                    // Posts only increases: reports of 10, 10, 12 post 10 and 12.
                    if (progress > preProgress) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = progress;
                        handler.sendMessage(msg);
                        preProgress = progress;
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    Log.i("bell", "onError code = " + code + " msg = " + message);
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    handler.sendEmptyMessage(1);
                    Log.i("bell", "onFinish");

                }
            });
            // Cleanup starts right after start returns, without waiting for onFinish.
            task.start();
            /* 清理设备下载文件夹缓存。 */
            cleanDownloadDir(targetDev);
        } else {
            Log.i("bell", "no sd card");
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * 清理设备下载文件夹缓存。
     */
    public void cleanDownloadDir(SDCardBean bean) {
        // Climbs from the current read folder to the root and looks for a download directory among
        // its children. If there is none, the root is marked as not finished loading instead.
        if (null == bean) {
            return;
        }
        Folder root = FileBrowseManager.getInstance().getCurrentReadFile(bean);
        while (root.getParent() != null) {
            root = (Folder) root.getParent();
        }
        FileStruct fileStruct = getDownloadDir(root.getChildFileStructs());
        if (null == fileStruct) {
            JL_Log.w("sen", "---------------无download fileStruct------------");
            root.setLoadFinished(false);
            return;
        }
        // The folder object is found through the entry's cluster; if getChildFile returns null,
        // the cleanup ends without change.
        Folder downloadDir = (Folder) root.getChildFile(fileStruct.getCluster());
        if (null == downloadDir) {
            JL_Log.w("sen", "---------------无download folder------------");
            return;
        }
        downloadDir.clean();
    }

    public FileStruct getDownloadDir(List<FileStruct> infoLists) {
        // Returns the first directory whose name equals download ignoring case, or null; files
        // with that name are skipped.
        for (FileStruct infoList : infoLists) {
            String name = infoList.getName();
            if (!infoList.isFile() && name.equalsIgnoreCase("download")) {
                return infoList;
            }
        }
        return null;
    }

}
