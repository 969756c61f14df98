/*
 * Lets the user save a set of scanned page images, and opens CropImageActivity as soon as the data
 * is loaded, rebuilding the preview from its result. The inherited type field picks one of two
 * paths. Types 0 and 5 treat the first two images as a pair and merge them onto one page, while
 * types 1–4, 6 and 7 keep every image as its own file. saveImage and saveToGallery write to a
 * folder or the gallery, and savePDF uploads the images for conversion and hands the reply to
 * DownloadDialog. Finished saves go back to MainActivity and close this screen.
 */
package com.weltevia.saomiaobao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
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
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.SaveImageListener;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;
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

public class SaveCardActivity extends SaveActivity {

    /**
     * img1 and img2 preview the pair for types 0 and 5; img3 previews the first page for the other
     * types, and tvSize shows the page count.
     */
    private ImageView img1, img2, img3;
    private TextView tvSize;
    /**
     * 1-based page index appended to file names in batch saves; it is reset to 1 before each
     * batch, so saving again reuses the same names.
     */
    int times = 1;
    /**
     * Count batch callbacks; a batch is over when their sum reaches the number of paths, so both
     * must be zeroed before each batch starts.
     */
    private int successSize, failSize;

    @Override
    protected int setLayout() {
        return R.layout.activity_save_card;
    }

    @Override
    protected void setView() {
        img1 = fvbi(R.id.img_1);
        img2 = fvbi(R.id.img_2);
        img3 = fvbi(R.id.img_3);
        tvSize = fvbi(R.id.tv_size);
        tvFloder = fvbi(R.id.tv_folder);
        tvFileName = fvbi(R.id.tv_file_name);
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        initSaveData();
        // imageData may still be null here, so the preview is filled only when data exists;
        // onActivityResult fills it again after cropping.
        if (imageData != null)
            initSwitch();
        // The crop screen opens at once with the current data and isBack set; its result comes
        // back under request code 10001, which must match the case in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack", true);
        bundle.putSerializable("data", imageData);
        toClass(CropImageActivity.class, bundle, 10001);
    }

    @Override
    protected void setClick() {
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initSaveClickListener();
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    /**
     * Types 0 and 5 read indexes 0 and 1, so the path list needs at least two entries; the other
     * listed types need at least one. A type not listed leaves every view as the layout set it.
     */
    private void initSwitch() {
        switch (type) {
            case 0:
            case 5:
                tvSize.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(mContext, imageData.getPathList().get(0), img1, 15);
                ImageLoaderManager.loadRoundImage(mContext, imageData.getPathList().get(1), img2, 15);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                img1.setVisibility(View.GONE);
                // Page count as text, so 4 paths show "4".
                tvSize.setText(imageData.getPathList().size() + "");
                img2.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(mContext, imageData.getPathList().get(0), img3);
                break;
        }
    }

    /**
     * Uploads every image as a multipart part named files and, on code 200, gives the reply
     * message to DownloadDialog as the source to fetch into filePath under the current name.
     */
    @Override
    protected void savePDF() {
        showDialog("提示", "转换中...");
        String url = "https://api.scanapp.example/yg-api/baidu/ocr/picture/woedToPdf";
        PostFormBuilder builder = OkHttpUtils.post();
        List<File> fileList = new ArrayList<>();
        // Paths become File objects first, so all of them are checked before any is added to the
        // request.
        for (String str : imageData.getPathList()) {
            fileList.add(new File(str));
        }
        for (File file : fileList) {
            // One missing file stops the whole upload, and the progress dialog is closed before
            // returning.
            if (!file.exists()) {
                ToastUtil.showShortToast("照片不存在");
                dissmiss();
                return;
            }
        }
        try {
            // Part file names are URL-encoded as UTF-8, so a space in a name is sent as +.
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
                // The dialog closes before the code check, so both outcomes leave it dismissed.
                dissmiss();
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

    /**
     * Types 0 and 5 write one merged image. The other listed types move each path to filePath as
     * name_N.jpg, so three pages named Scan become Scan_1.jpg, Scan_2.jpg and Scan_3.jpg.
     */
    @Override
    protected void saveImage() {
        switch (type) {
            case 0:
            case 5:
                createIdCardImage(1);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                times = 1;
                successSize = 0;
                failSize = 0;
                for (String str : imageData.getPathList()) {
                    // The target name is built before times++ runs, so each page gets the index
                    // current at that point.
                    FileManager.moveFile(str, filePath + "/" + tvFileName.getText().toString() + "_" + times + ".jpg", new SaveImageListener() {
                        @Override
                        public void saveListener(boolean isSuccess) {
                            if (isSuccess)
                                successSize++;
                            else
                                failSize++;
                            // Only the last callback acts. With 3 paths, 2 successes and 1
                            // failure, the sum reaches 3 and the failure toast shows, and either
                            // way the screen returns to MainActivity. An empty path list brings no
                            // callback, so nothing finishes.
                            if (successSize + failSize == imageData.getPathList().size()) {
                                if (successSize == imageData.getPathList().size()) {
                                    ToastUtil.showShortToast("保存成功");
                                    toClass(MainActivity.class);
                                    finish();
                                } else {
                                    ToastUtil.showShortToast("保存失败");
                                    toClass(MainActivity.class);
                                    finish();
                                }
                            }
                        }
                    });
                    times++;
                }
                break;
        }
    }

    /**
     * Uses the same batch counting as saveImage, but each page goes to the gallery as name_N.png;
     * types 0 and 5 send the merged image to the gallery instead.
     */
    @Override
    protected void saveToGallery() {
        switch (type) {
            case 0:
            case 5:
                createIdCardImage(2);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                successSize = 0;
                failSize = 0;
                times = 1;
                for (String str : imageData.getPathList()) {
                    ImageSaveUtil.removeToGallery(mContext, str, tvFileName.getText().toString() + "_" + times + ".png", new SaveImageToSdcardListener() {
                        @Override
                        public void saveListener(boolean isSuccess, String path) {
                            if (isSuccess)
                                successSize++;
                            else
                                failSize++;
                            if (successSize + failSize == imageData.getPathList().size()) {
                                if (successSize == imageData.getPathList().size()) {
                                    ToastUtil.showShortToast("保存成功");
                                    toClass(MainActivity.class);
                                    finish();
                                } else {
                                    ToastUtil.showShortToast("保存失败");
                                    toClass(MainActivity.class);
                                    finish();
                                }
                            }
                        }
                    });
                    times++;
                }
                break;
        }
    }

    /**
     * Merges the first two images onto a white 1000×1500 page. Each is scaled to 630×400 without
     * keeping its aspect ratio and drawn at x 200. The first goes at y 175 and the second at
     * 175*2+400 = 750, so they end at 575 and 1150. An argument of 1 saves to filePath and any
     * other value goes to the gallery, both as name.jpg; the screen then returns to MainActivity
     * without checking the result.
     */
    private void createIdCardImage(int type) {
        // 创建空白 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(1000, 1500, Bitmap.Config.ARGB_8888);
        // 画布设置
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // 加载原始图片
        Bitmap originalBitmap1 = BitmapFactory.decodeFile(imageData.getPathList().get(0));
        originalBitmap1 = Bitmap.createScaledBitmap(originalBitmap1, 630, 400, false);
        // 计算图片绘制位置
        float startX1 = 200;
        float startY1 = 175;
        // 绘制图片
        canvas.drawBitmap(originalBitmap1, startX1, startY1, null);

        Bitmap originalBitmap2 = BitmapFactory.decodeFile(imageData.getPathList().get(1));
        originalBitmap2 = Bitmap.createScaledBitmap(originalBitmap2, 630, 400, false);
        // 计算图片绘制位置
        float startX2 = 200;
        // Uses the scaled height of 400, so the gap between the pictures equals the top margin of
        // 175.
        float startY2 = 175 * 2 + originalBitmap1.getHeight();
        // 绘制图片
        canvas.drawBitmap(originalBitmap2, startX2, startY2, null);
        // This type is the parameter, which hides the field of the same name.
        if (type == 1)
            ImageSaveUtil.saveBitmapToExternalStorage(bitmap, filePath + "/" + tvFileName.getText().toString() + ".jpg");
        else
            ImageSaveUtil.saveToGallery(mContext, bitmap, filePath + "/" + tvFileName.getText().toString() + ".jpg");
        toClass(MainActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                if (resultCode == RESULT_OK) {
                    // The crop screen returns the possibly changed data under the data extra,
                    // which replaces imageData before the preview is rebuilt; a result other than
                    // RESULT_OK keeps the old data.
                    imageData = (ImageData) data.getSerializableExtra("data");
                    if (imageData != null)
                        initSwitch();
                }
                break;
        }
    }
    /**
     * Same placement name as the other two save screens here.
     */
    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
