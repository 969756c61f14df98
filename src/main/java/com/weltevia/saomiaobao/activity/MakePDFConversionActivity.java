/*
 * Lets the user pick up to ten gallery or camera images, reorder them by dragging in a
 * three-column grid, and upload them as one multipart POST to a conversion endpoint chosen by the
 * "type" extra. The adapter's data ends with an empty-string entry that acts as the "add" tile;
 * the click handler, the drag callback and the upload loop all depend on it staying last.
 * Selection needs storage and camera permission; without it, a prompt and a system request run
 * first. A response with code 200 sends its message and the type to SaveFileActivity.
 */
package com.weltevia.saomiaobao.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.dialog.TopDialogUtil;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.CheckImageAdapter;
import com.weltevia.saomiaobao.util.FileType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The base class drives setView, setData and setClick, so views must be bound before setData
 * writes the button label.
 */
public class MakePDFConversionActivity extends BaseActivity {

    //type 2 excel 3 二维码 4 wode
    private int type;
    private RecyclerView rvList;
    private Button btnSave;

    private String url;

    /**
     * Cap on the total number of images, counted without the add tile.
     */
    private int maxImageSize = 10;

    /**
     * Multipart field name for every uploaded file. EXCEL switches it to "file"; the other types
     * keep "files".
     */
    private String fileKey = "files";//是个File文件请求参数

    /**
     * Holds selected image paths followed by the empty add-tile entry, so its size is always the
     * image count plus one.
     */
    private CheckImageAdapter adapter;

    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void setView() {
        setBack();
        setTitle("PDF转换");
        rvList = fvbi(R.id.rv_list);
        btnSave = fvbi(R.id.btn_make);
    }

    @Override
    protected void setData() {
        // Type values come from PDFConversionActivity. Each case below sets the button label and
        // the endpoint together, and EXCEL also sets the field name.
        type = getIntent().getIntExtra("type", FileType.IMAGE);
        // Any other value, including the IMAGE default, matches no case, so the layout's label,
        // url and the default fileKey stay as they are.
        switch (type) {
            case FileType.EXCEL: //excel
                fileKey = "file";
                btnSave.setText("生成EXCEL");
                url = "https://ocr.service.example/yg-api/baidu/ocr/picture/excel";
                break;
            case FileType.WORD: //二维码
                btnSave.setText("生成WODR");
                url = "https://ocr.service.example/yg-api/baidu/ocr/picture/qrCodeMulti";
                break;
            case FileType.PDF:  // wode(多文件名参数皆为：files)
                btnSave.setText("生成PDF");
                url = "https://ocr.service.example/yg-api/baidu/ocr/picture/woedToPdf";
                break;
        }
        initAdapter();
    }

    @Override
    protected void setClick() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A size of 1 means only the add tile is present, so no image has been chosen yet.
                if (adapter.getData().size() == 1) {
                    ToastUtil.showShortToast("请选择图片后合成");
                }else {
                    upload();
                }
            }
        });

    }

    /**
     * Checks that every file exists before adding any part, so a missing photo stops the request
     * before anything is sent.
     */
    private void upload() {
        showDialog("提示", "转换中...");
        PostFormBuilder builder = OkHttpUtils.post();
        List<File> fileList = new ArrayList<>();
        // The bound is size minus one so the trailing add-tile entry is never turned into a File;
        // list order, including drag order, becomes upload order.
        for (int i = 0; i < adapter.getData().size() - 1; i++) {
            fileList.add(new File(adapter.getData().get(i)));
        }
        for (File e : fileList) {
            if (!e.exists()) {
                ToastUtil.showShortToast("照片不存在");
                // The progress dialog opened above must be closed on this early return, or it
                // would stay on screen.
                dissmiss();
                return;
            }
        }
        try {
            for (File e : fileList) {
                // Each part's filename is URL-encoded as UTF-8. The platform always supports
                // UTF-8, so the catch below only turns the checked exception into an unchecked
                // one.
                builder.addFile(fileKey, URLEncoder.encode(e.getName(),"UTF-8"), e);
            }
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
        // Runs asynchronously; both callbacks close the progress dialog.
        builder.url(url)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("转换失败");
                        dissmiss();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // Any other code only closes the dialog, with no message to the user.
                        if (response.getCode() == 200) {
                            // The server's message field carries the result location, passed on
                            // under the key "webPath".
                            String webUrl = response.getMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("webPath", webUrl);
                            bundle.putInt("type", type);
                            toClass(SaveFileActivity.class, bundle);
                        }
                    }
                });
    }

    /**
     * Starts the data with just the empty add-tile entry, so the grid first shows only that tile.
     */
    private void initAdapter() {
        List<String> list = new ArrayList<>();
        list.add("");
        adapter = new CheckImageAdapter(list);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the empty-string add tile opens the picker; taps on image tiles do nothing.
                if (list.get(position).isEmpty()) {
                    if (checkPermission()) {
                        // 进入相册
                        PictureSelector.create(MakePDFConversionActivity.this)
                                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(maxImageSize - adapter.getData().size() + 1)// 最大图片选择数量
                                .imageSpanCount(3)// 每行显示个数
                                .selectionMode(100)// 选择模式
                                .glideOverride(160, 160)// 长宽
                                .previewImage(true)// 是否可预览图片
                                .isCamera(true)// 是否显示拍照按钮
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
                    } else {
                        // Without both permissions, shows the explanation dialog instead. After a
                        // grant, the user has to tap the tile again to open the picker.
                        permission();
                    }
                }
            }
        });
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                /* 支持上下左右的拖拽 */
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // 返回拖拽的标识(只需要拖拽,侧滑写0)
                return makeMovementFlags(dragFlags, 0);
            }

            /**
             * 拖拽时交换数据，最后一项（添加按钮）不可拖动
             */
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Both the dragged and the target position are compared with the last index, so
                // the add tile can neither move nor be replaced.
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                // The "add" tile is neither dragged nor dropped on, so it stays at the end of the list.
                if (fromPosition == (adapter.getData().size() - 1) || target.getAdapterPosition() == (adapter.getData().size() - 1)) {
                    return false;
                }
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                //更新数据源
                adapter.moveData(fromPosition, toPosition);
                //更新item
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }


            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // 无需该方法
            }

        };
        // Attaching the helper to the grid is what enables the drag handling defined in the
        // callback.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvList);
    }

    private void permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(com.hfd.common.R.mipmap.icon_logo_bg)
                .setTitle("提示")
                .setMessage("此功能需要拍照权限是否同意(权限用于图转换功能)")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The top banner stays up while the system dialog runs and is closed in
                        // onRequestPermissionsResult.
                        TopDialogUtil.getInstance().showTopDialog("相机权限说明\n开启后才能进行拍摄", mContext);
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                        //填完权限在这里申请
                        ActivityCompat.requestPermissions(MakePDFConversionActivity.this, permissions, 200);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 判断是否需要申请权限
     *
     * @return FALSE为需要，TRUE为不需要
     */
    private boolean checkPermission() {
        // Needs both permissions; one missing one makes the result false.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        boolean isPass = true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED)
                isPass = false;
        }
        return isPass;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Paths are collected in the order the picker returns them and appended
                    // through the adapter; an empty result leaves the data unchanged.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (LocalMedia e : result) {
                            list.add(e.getPath());
                        }
                        adapter.addDatas(list);
                    }
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the code is 200 and every permission is granted, or the code is different, the loop
        // exits and only the banner is closed below.
        if (requestCode == 200) {
            for (int i = 0; i < permissions.length; i++) {//如果授权没有得到
                // On the first denied permission, the app closes the top banner, opens its system
                // settings page and returns.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    TopDialogUtil.getInstance().dimissTopDialog();
                    Toast.makeText(this, "请在设置中打开摄像头和存储权限", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    // Opens the app's details screen in system settings; its result also uses code
                    // 200 but is not handled here.
                    startActivityForResult(intent, 200);
                    return;
                }
            }
        }
        TopDialogUtil.getInstance().dimissTopDialog();
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_make_pdfconversion;
    }

}
