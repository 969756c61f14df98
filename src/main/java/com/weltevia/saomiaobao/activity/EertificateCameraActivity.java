/*
 * Camera screen that turns one captured or gallery-picked image into a path list and hands it to
 * CertificateResultActivity. setView binds the layout views, setData creates the list, and
 * setClick wires three controls: capture, which saves through takePhoto and forwards on success;
 * gallery, which opens PictureSelector for a single image and answers in onActivityResult; and the
 * camera switch. Capture and pick both append to the same paths list and then call toResult, which
 * wraps the list in ImageData under the "data" key.
 */
package com.weltevia.saomiaobao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.hfd.common.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.camera.CameraActivity;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件拍摄
 */
public class EertificateCameraActivity extends CameraActivity {
    /**
     * Paths of captured or picked images. Created once in setData and only appended to here, so
     * each later capture adds to whatever the list already holds.
     */
    private List<String> paths;

    @Override
    protected void setView() {
        setBack(R.mipmap.img_back_white_bg);
        setTitleBg(Color.BLACK);

        previewView = fvbi(com.weltevia.saomiaobao.R.id.preview_view);
        rlContent = fvbi(com.weltevia.saomiaobao.R.id.rl_container);
        llPermission = fvbi(com.weltevia.saomiaobao.R.id.ll_permission);
        btnPermission = fvbi(com.weltevia.saomiaobao.R.id.btn_permission);
    }

    @Override
    protected void setData() {
        paths = new ArrayList<>();
    }

    @Override
    protected void setClick() {
        fvbi(com.weltevia.saomiaobao.R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
                        // A failed save adds nothing and leaves the user on the camera screen.
                        if (isSuccess) {
                            paths.add(path);
                            toResult();
                        }
                    }
                });
            }
        });
        fvbi(com.weltevia.saomiaobao.R.id.img_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-selection gallery with no camera entry. The chosen image comes back
                // through onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(EertificateCameraActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .glideOverride(160, 160)// 图片大小 int
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        fvbi(com.weltevia.saomiaobao.R.id.ll_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在 0 与 1 之间切换摄像头
                if (switchCamera == 0) {
                    switchCamera = 1;
                } else {
                    switchCamera = 0;
                }

                // The camera is torn down before resumeCamera, so it restarts after switchCamera
                // has flipped, for example from 0 to 1.
                cameraDestroy();
                resumeCamera();
            }
        });
    }

    private void toResult() {
        Bundle bundle = new Bundle();
        ImageData imageData = new ImageData();
        imageData.setPathList(paths);
        bundle.putSerializable("data", imageData);
        toClass(CertificateResultActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves paths unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                for (LocalMedia localMedia : selectList) {
                    String path = localMedia.getPath();

                    // Each selected entry is appended and then forwarded. The gallery is opened
                    // with maxSelectNum(1), so one pick normally gives one pass.
                    paths.add(path);
                    toResult();
                }
            }
        }
    }

    @Override
    protected String getPlacementName() {
        // Fixed placement name, the same string the other activities here return.
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return com.weltevia.saomiaobao.R.layout.activity_eertificate_camera;
    }
}
