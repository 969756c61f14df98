/*
 * Captures or picks a single image, uploads it with a source and target language to a
 * picture-translation endpoint, and opens EditTranslateActivity with the image path, the
 * translated text and the direction. The type field holds the direction and is toggled by the
 * switch button, which also swaps the two language labels; upload reads it when sending. The paths
 * list is rebuilt for each attempt. It is cleared and seeded with the image path, and on success
 * the result and direction are appended before the list is handed on.
 */
package com.weltevia.saomiaobao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hfd.common.R;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.camera.CameraActivity;
import com.weltevia.saomiaobao.dialog.PaperErasureDialog;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TranslateCameraActivity extends CameraActivity {

    // 1：英译中，2：中译英
    private int type=1;
    /**
     * tvEn shows the source language and tvZh the target, whichever direction is selected.
     */
    private TextView tvEn,tvZh;
    /**
     * Holds only one image per attempt. After a successful reply it has exactly three entries: the
     * image path, the translated text and the direction as a string ("1" or "2").
     */
    private List<String> paths;

    @Override
    protected void setView() {
        setBack(R.mipmap.img_back_white_bg);
        setTitleBg(Color.BLACK);
        previewView=fvbi(com.weltevia.saomiaobao.R.id.preview_view);
        rlContent=fvbi(com.weltevia.saomiaobao.R.id.rl_container);
        llPermission=fvbi(com.weltevia.saomiaobao.R.id.ll_permission);
        btnPermission=fvbi(com.weltevia.saomiaobao.R.id.btn_permission);

        tvEn=fvbi(com.weltevia.saomiaobao.R.id.tv_en);
        tvZh=fvbi(com.weltevia.saomiaobao.R.id.tv_zh);
    }

    @Override
    protected void setData() {
        paths=new ArrayList<>();

        // A hint dialog with a background image and an instruction line is shown each time setData
        // runs.
        PaperErasureDialog dialog=new PaperErasureDialog(mContext,com.weltevia.saomiaobao.R.mipmap.translate_camera_dialog_bg,
                "拍摄英文内容，图像中的英文直接变成中文");
        dialog.show();
    }

    @Override
    protected void setClick() {
        fvbi(com.weltevia.saomiaobao.R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
                        // Each new photo replaces any earlier one and is uploaded immediately. A
                        // failed capture does nothing and shows no message.
                        if(isSuccess){
                            paths.clear();
                            paths.add(path);
                            upload(path);
                        }
                    }
                });
            }
        });

        fvbi(com.weltevia.saomiaobao.R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles between 1 and 2 and swaps the label texts to match. Any value
                // other than 1 is treated as direction 2 here and in upload.
                if(type==1){
                    type=2;
                    tvEn.setText("中文");
                    tvZh.setText("英文");
                }else {
                    type=1;
                    tvZh.setText("中文");
                    tvEn.setText("英文");
                }
            }
        });

        fvbi(com.weltevia.saomiaobao.R.id.img_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery for a single pick. The chosen image is handled in
                // onActivityResult and uploaded straight away.
                PictureSelector.create(TranslateCameraActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.SINGLE)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Follows the same flow as the multi-image text upload, but for one image. The direction goes
     * as the form params "from" and "to", and the file goes under "file".
     */
    private void upload(String path) {
        showDialog("提示","转换中...");

        PostFormBuilder postFormBuilder= OkHttpUtils.post();
        File file=new File(path);
        if(!file.exists()){
            ToastUtil.showShortToast("照片不存在");
            dissmiss();
            return;
        }else {
            // Type 1 sends from=en and to=zh, and anything else sends from=zh and to=en. These
            // params are fixed at send time, while onResponse reads type again when it appends the
            // direction.
            if(type==1){
                postFormBuilder.addParams("from","en");
                postFormBuilder.addParams("to","zh");
            }else {
                postFormBuilder.addParams("from","zh");
                postFormBuilder.addParams("to","en");
            }
            try {
                // The name is URL-encoded as UTF-8 for the multipart header. UTF-8 is always
                // available on the Java platform, so the catch is not expected to run.
                postFormBuilder.addFile("file", URLEncoder.encode(file.getName(), "UTF-8"),file);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        postFormBuilder
                .url("https://scan-service.example/yg-api/baidu/picture/translate")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("转换失败");
                        dissmiss();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // A non-200 code only dismisses the dialog, and nothing else happens.
                        if (response.getCode() == 200) {
                            // For this endpoint, the translated text is read from the message
                            // field, not from data.
                            String result= response.getMessage();
                            ImageData data=new ImageData();
                            Bundle bundle=new Bundle();

                            // 依次为：图片路径、翻译结果、翻译方向
                            paths.add(result);
                            paths.add(type+"");
                            // Each capture or pick clears the list first, so results from an
                            // earlier attempt are never forwarded with a new one.
                            data.setPathList(paths);
                            bundle.putSerializable("data",data);
                            toClass(EditTranslateActivity.class,bundle);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                // Only the first selection is used. It replaces any earlier image and is uploaded
                // at once.
                if (selectList.size() > 0) {
                    paths.clear();
                    String absolutePath = selectList.get(0).getPath();
                    paths.add(absolutePath);
                    upload(absolutePath);
                }
            }
        }
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }


    @Override
    protected int setLayout() {
        return com.weltevia.saomiaobao.R.layout.activity_translate;
    }
}
