/*
 * Lets the user pick one of six fixed ring slots and set it on the connected device, and
 * separately push one local MP3 from the media store to the device's storage. At start it scans
 * the media store at once if storage permission is held, or after the permission reply. The scan
 * leaves path set to the last .mp3, which the sync button hands to sendData. sendData starts a
 * transfer task and reports begin, error and finish as toasts through the handler. mWatchManager
 * is assigned by the send methods and read by sendBatchCmd.
 */
package com.teltarel.bottle.view;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jieli.jl_filebrowse.FileBrowseManager;
import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.Folder;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_filebrowse.util.DeviceChoseUtil;
import com.jieli.jl_rcsp.interfaces.IHandleResult;
import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.interfaces.data.OnDataEventCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.command.BatchCmd;
import com.jieli.jl_rcsp.model.data.SendParams;
import com.jieli.jl_rcsp.task.ITask;
import com.jieli.jl_rcsp.task.SimpleTaskListener;
import com.jieli.jl_rcsp.task.TransferTask;
import com.jieli.jl_rcsp.task.UriTransferTask;
import com.jieli.jl_rcsp.tool.CustomRcspActionCallback;
import com.jieli.jl_rcsp.util.CHexConver;
import com.jieli.jl_rcsp.util.JL_Log;
import com.teltarel.bottle.R;
import com.teltarel.bottle.adapter.BellAdapter2;
import com.teltarel.bottle.ble.BleProfileManager;
import com.teltarel.bottle.ble.WatchManager;
import com.teltarel.bottle.common.BaseActivity;
import com.teltarel.bottle.util.FileUtil;
import com.teltarel.bottle.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送铃音页面，推送铃音
 * */
public class BellActivity2 extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_opt)
    TextView tv_opt;

    @BindView(R.id.rcy_bell)
    RecyclerView rcy_bell;

    BellAdapter2 adapter;

    private List<String> bells;

    /**
     * -1 means no slot chosen, and the set button refuses to act until a row is tapped; afterwards
     * it holds the adapter position, 0 to 5.
     */
    int index = -1;

    /**
     * Starts as null (no music found). queryLocal overwrites it for each .mp3 row, so the last
     * match in TITLE_KEY order wins.
     */
    String path = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell2);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tv_title.setText(R.string.app_bell);
        tv_opt.setText(getString(R.string.app_send));
        tv_opt.setVisibility(View.VISIBLE);

        rcy_bell.setLayoutManager(new LinearLayoutManager(this));
        bells = new ArrayList<>();
        bells.add("铃声1");
        bells.add("铃声2");
        bells.add("铃声3");
        bells.add("铃声4");
        bells.add("铃声5");
        bells.add("铃声6");
        adapter = new BellAdapter2(this, bells);
        rcy_bell.setAdapter(adapter);

        // A tap stores its position, and that position is what setBell later sends.
        adapter.setListener(new BellAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                index = pos;
                adapter.setIndex(pos);
                adapter.notifyDataSetChanged();
            }
        });


        // Local music is scanned when storage permission is already held, else after the grant
        // (onRequestPermissionsResult).
        if (PermissionUtils.isStorageEnabled(BellActivity2.this)) {
            queryLocal(BellActivity2.this);
        } else {
            requestStore();
        }


    }

    @OnClick({R.id.iv_back, R.id.tv_opt, R.id.btn_sync})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_opt:

                if (index < 0) {
                    showToast(R.string.app_choose_index);
                    return;
                }
                if (BleProfileManager.getInstance(
                        getApplicationContext()).getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    showToast(R.string.app_connect_first);
                    return;
                }

                // The position goes to the device as given, so the third row sends 2; the success
                // toast is shown right after the call.
                BleProfileManager.getInstance(BellActivity2.this).setBell(index);
                showToast(R.string.app_set_success);

                break;
            case R.id.btn_sync:
                // Sends the last scanned MP3 under a fixed file name; with no scan result only a
                // toast appears.
                if (path != null) {
                    sendData(path, "1017063180.mp3");
                } else {
                    showToast("未找到音乐");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches requestStore; storage is checked again because the reply may be a
        // denial.
        if (requestCode == 1 && PermissionUtils.isStorageEnabled(this)) {
            queryLocal(this);
        }
    }

    private void requestStore() {
        Log.i("bell", "requestStore");
        // Asks for write and read storage in one request, code 1.
        ActivityCompat.requestPermissions(
                BellActivity2.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    private void sendLocalMusic(String name) {
        mWatchManager = WatchManager.getInstance();
        // Reads the whole file into memory and sends it in one large-data call; the callbacks only
        // log, so the user gets no feedback from this path.
        byte[] bytes = FileUtil.readFileToByteArray(name);
        Log.i("bell", "data  size = " + bytes.length);
        SendParams params = new SendParams(3, 0, 4096, 4096, bytes);
        mWatchManager.sendLargeData(params, new OnDataEventCallback() {
            @Override
            public void onBegin(int i) {
                Log.i("bell", "onBegin");
            }

            @Override
            public void onProgress(float progress) {
                Log.i("bell", "onProgress" + progress);
            }

            @Override
            public void onStop(int i, byte[] bytes) {
                Log.i("bell", "onStop");
            }

            @Override
            public void onError(BaseError baseError) {
                Log.i("bell", "onError code = " + baseError.getCode() + "msg = " + baseError.getMessage());
            }
        });
    }


    /**
     * Set by sendData and sendLocalMusic; sendBatchCmd uses it without assigning it, so one of
     * those must run first.
     */
    private WatchManager mWatchManager;

    /**
     * 发送文件
     */
    private void sendData(String file, String name) {
        mWatchManager = WatchManager.getInstance();
        // Needs at least one online device storage; otherwise the toast is shown directly, since
        // this runs from a click on the UI thread.
        if (null != FileBrowseManager.getInstance().getOnlineDev() && FileBrowseManager.getInstance().getOnlineDev().size() >= 1) {
            SDCardBean targetDev = DeviceChoseUtil.getTargetDev();
            TransferTask.Param param = new TransferTask.Param();
            param.devHandler = targetDev.getDevHandler();
            param.isOtherEncode = false;
            ITask task;
            // path from queryLocal follows the same split: a content URI string above Android 9,
            // the DATA file path otherwise.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                task = new UriTransferTask(getApplication(), mWatchManager, file, name, param);
            } else {
                task = new TransferTask(mWatchManager, file, param);
            }
            // Progress is only logged here; the user sees a toast at begin, on error with the
            // message, and at finish.
            task.setListener(new SimpleTaskListener() {
                @Override
                public void onBegin() {
                    super.onBegin();
                    handler.sendEmptyMessage(0);
                    Log.i("bell", "onBegin");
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
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    Log.i("bell", "onError code = " + code + " msg = " + message);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = message;
                    handler.sendMessage(msg);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    handler.sendEmptyMessage(2);
                    Log.i("bell", "onFinish");

                }
            });
            // Cleanup starts right after the task starts, not after it finishes.
            task.start();
            /* 清理设备下载文件夹缓存。 */
            cleanDownloadDir(targetDev);
        } else {
            showToast("没有sd卡");
            Log.i("bell", "no sd card");

        }
    }

    /**
     * Codes differ from the other bell screen: here 0 is begin, 1 is an error with the message in
     * obj, and 2 is finish.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showToast("开始传输");
            } else if (msg.what == 1) {
                String message = (String) msg.obj;
                showToast("出错了" + message);
            } else if (msg.what == 2) {
                showToast("传输完成");
            }


        }
    };


    /**
     * Walks every audio row in TITLE_KEY order; the .mp3 check is case-sensitive, so a name ending
     * in .MP3 is skipped.
     */
    private void queryLocal(Context ctx) {
        Log.i("bell", "queryLocal");
        ContentResolver resolver = ctx.getContentResolver();
        String orderBy = MediaStore.Audio.AudioColumns.TITLE_KEY;
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, orderBy);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                if (name.endsWith(".mp3")) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        path = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build().toString();
                    }
                    Log.i("bell", "path = " + path);

                }
            }
            // The adapter's rows are the fixed labels; this refresh does not add the found music
            // to them.
            adapter.notifyDataSetChanged();
            cursor.close();
        }
    }

    /**
     * 清理设备下载文件夹缓存。
     */
    public void cleanDownloadDir(SDCardBean bean) {
        // Same walk as on the other bell screen: climb to the root of the current read folder,
        // find its download directory and call clean on it. With no entry, the root is marked as
        // not finished loading instead.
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
        Folder downloadDir = (Folder) root.getChildFile(fileStruct.getCluster());
        if (null == downloadDir) {
            JL_Log.w("sen", "---------------无download folder------------");
            return;
        }
        downloadDir.clean();
    }

    public FileStruct getDownloadDir(List<FileStruct> infoLists) {
        // Returns the first directory named download ignoring case, or null.
        for (FileStruct infoList : infoLists) {
            String name = infoList.getName();
            if (!infoList.isFile() && name.equalsIgnoreCase("download")) {
                return infoList;
            }
        }
        return null;
    }

    private void sendBatchCmd(int bid, OnOperationCallback<Boolean> cb) {
        // Builds a batch command from bid narrowed to one byte with a one-byte payload, and sends
        // it to the connected device. hasResult yields -1 when the reply or its response is
        // missing, and otherwise the response's ret byte as an int; handleResult returns true
        // whenever it is reached.
        BatchCmd batchCmd = new BatchCmd(new BatchCmd.Param(CHexConver.intToByte(bid), new byte[]{0x2}));
        mWatchManager.sendRcspCommand(mWatchManager.getConnectedDevice(), batchCmd, new CustomRcspActionCallback<>("FormatBatchCmd", cb, new IHandleResult<Boolean, BatchCmd>() {
            @Override
            public int hasResult(BluetoothDevice device, BatchCmd message) {
                if (null == message) return -1;
                BatchCmd.Response response = message.getResponse();
                if (null == response) return -1;
                return CHexConver.byteToInt(response.getRet());
            }

            @Override
            public Boolean handleResult(BluetoothDevice device, BatchCmd message) {
                return true;
            }
        }));
    }

}
