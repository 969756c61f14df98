/*
 * Saves one scanned image, the first entry of the inherited imageData, as a local file, as a
 * gallery image, or as a document downloaded after a conversion upload. setData stores that entry
 * in the inherited path field, which every save method reads, so setData must run before any of
 * them. The save button and saveImage do the same move to filePath under name.png.
 */
package com.weltevia.saomiaobao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hfd.common.dialog.DownloadDialog;
import com.hfd.common.model.PublicData;
import com.hfd.common.myinterface.DownloadListener;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.save.SaveActivity;
import com.weltevia.saomiaobao.util.FileManager;
import com.weltevia.saomiaobao.util.ImageSaveUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SavePhotoActivity extends SaveActivity {

    private ImageView img1;

    @Override
    protected int setLayout() {
        return R.layout.activity_save_photo;
    }

    @Override
    protected void setView() {
        tvFloder = fvbi(R.id.tv_folder);
        tvFileName = fvbi(R.id.tv_file_name);
        rvList = fvbi(R.id.rv_list);
        img1 = fvbi(R.id.img_1);
    }

    @Override
    protected void setData() {
        initSaveData();
        // Only the first path is used; imageData must be non-null and hold at least one path when
        // this runs.
        path = imageData.getPathList().get(0);
        ImageLoaderManager.loadImage(mContext, path, img1);
    }

    @Override
    protected void setClick() {
        initSaveClickListener();
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // moveFile reports success here; on failure only a toast shows and the screen
                // stays open.
                if (FileManager.moveFile(path, filePath + "/" + tvFileName.getText().toString() + ".png")) {
                    ToastUtil.showShortToast("保存成功");
                    toClass(MainActivity.class);
                    finish();
                } else {
                    ToastUtil.showShortToast("保存失败");
                }
            }
        });
    }

    /**
     * Same upload and download flow as the card screen, with a one-item list built from path.
     */
    @Override
    protected void savePDF() {
        showDialog("提示", "转换中...");
        String url = "https://api.scanapp.example/yg-api/baidu/ocr/picture/woedToPdf";
        PostFormBuilder builder = OkHttpUtils.post();
        List<File> fileList = new ArrayList<>();
        fileList.add(new File(path));
        for (File file : fileList) {
            // A missing source file ends the attempt before the request is built.
            if (!file.exists()) {
                ToastUtil.showShortToast("照片不存在");
                dissmiss();
                return;
            }
        }
        try {
            for (File file : fileList)
                builder.addFile("files", URLEncoder.encode(file.getName(), "UTF-8"), file);
        } catch (UnsupportedEncodingException e) {
            ToastUtil.showShortToast("添加图片错误");
            dissmiss();
        }
        builder.url(url).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("转换失败");
                dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                // Code 200 means the message holds the source for DownloadDialog; any other code
                // shows the message as a toast instead.
                if (response.getCode() == 200) {
                    String Message = response.getMessage();
                    DownloadDialog downloadDialog = new DownloadDialog(activity, Message, filePath, tvFileName.getText().toString(), new DownloadListener() {
                        @Override
                        public void downloadSuccess(String path) {
                            ToastUtil.showShortToast("保存成功");
                            toClass(MainActivity.class);
                            finish();
                        }

                        @Override
                        public void downlaodFail() {
                            ToastUtil.showShortToast("保存失败");
                        }
                    });
                    downloadDialog.show();
                } else
                    ToastUtil.showShortToast(response.getMessage());
            }
        });
    }

    @Override
    protected void saveImage() {
        // Same work as the save button's handler: a name Scan becomes filePath/Scan.png.
        if (FileManager.moveFile(path, filePath + "/" + tvFileName.getText().toString() + ".png")) {
            ToastUtil.showShortToast("保存成功");
            toClass(MainActivity.class);
            finish();
        } else {
            ToastUtil.showShortToast("保存失败");
        }
    }

    @Override
    protected void saveToGallery() {
        // This call takes no listener, so the screen returns to MainActivity right after it
        // without knowing the outcome.
        ImageSaveUtil.removeToGallery(mContext, path, tvFileName.getText().toString() + ".png");
        toClass(MainActivity.class);
        finish();
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
