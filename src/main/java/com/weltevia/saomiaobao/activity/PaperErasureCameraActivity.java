/*
 * Collects exam-paper images for the erasure flow from two sources, the inherited takePhoto
 * capture and a multi-select gallery picker, into one list of file paths. Both sources append to
 * the same paths list, refresh the count badge and the rounded thumbnail of the newest image, and
 * reveal the next button. The next button wraps the list in an ImageData and passes it, with the
 * launch type, to ErasureActivity. The permission button shows a confirmation dialog before it
 * requests storage and camera permissions.
 */
package com.weltevia.saomiaobao.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.hfd.common.R;
import com.hfd.common.dialog.TopDialogUtil;
import com.hfd.common.util.ImageLoaderManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.camera.CameraActivity;
import com.weltevia.saomiaobao.dialog.PaperErasureDialog;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;

import java.util.ArrayList;
import java.util.List;

public class PaperErasureCameraActivity extends CameraActivity {

    private TextView tvSize;
    private ImageView imgLastPhoto;
    /**
     * File paths of every captured or picked image, in the order they were added. It is created in
     * setData, so the click listeners and onActivityResult rely on setData having run before them.
     */
    private List<String> paths;
    /**
     * Launch mode read from the intent extra "type", which is 0 when the extra is absent. A value
     * of 1 relabels tvType, and the value is passed unchanged to ErasureActivity.
     */
    private int type;
    private TextView tvType;
    private TextView tvNext;

    @Override
    protected int setLayout() {
        return com.weltevia.saomiaobao.R.layout.activity_paper_erasure;
    }

    @Override
    protected void setView() {
        // A bare R here refers to the imported com.hfd.common.R, so this app module's own
        // resources are written with the fully qualified com.weltevia.saomiaobao.R.
        setBack(R.mipmap.img_back_white_bg);
        setTitleBg(Color.BLACK);
        tvSize = fvbi(com.weltevia.saomiaobao.R.id.tv_size);
        imgLastPhoto = fvbi(com.weltevia.saomiaobao.R.id.img_paper_erasure);
        // previewView, rlContent, llPermission and btnPermission are inherited from
        // CameraActivity; they are bound here rather than declared in this class.
        previewView = fvbi(com.weltevia.saomiaobao.R.id.preview_view);
        rlContent = fvbi(com.weltevia.saomiaobao.R.id.rl_container);
        llPermission = fvbi(com.weltevia.saomiaobao.R.id.ll_permission);
        btnPermission = fvbi(com.weltevia.saomiaobao.R.id.btn_permission);
        tvType = fvbi(com.weltevia.saomiaobao.R.id.tv_type);
        tvNext = fvbi(com.weltevia.saomiaobao.R.id.tv_next);
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }


    @Override
    protected void setData() {
        paths = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            tvType.setText("提取题目");
        }


        // The intro dialog is shown each time setData runs, before any image has been added.
        PaperErasureDialog paperErasureDialog = new PaperErasureDialog(mContext, com.weltevia.saomiaobao.R.mipmap.paper_erasure_dialog_bg, "一键去手写，轻松拍试卷");
        paperErasureDialog.show();
    }


    @Override
    protected void setClick() {
        fvbi(com.weltevia.saomiaobao.R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//预览

                // The whole paths list goes into ImageData, which is serialized into the bundle
                // under "data", with the launch type under "type".
                ImageData data = new ImageData();
                data.setPathList(paths);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                bundle.putInt("type", type);
                toClass(ErasureActivity.class, bundle);
            }
        });


        fvbi(com.weltevia.saomiaobao.R.id.img_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows up to 9 images per pick and shows no camera tile in the grid.
                // The result comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(PaperErasureCameraActivity.this).openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)// 最大图片选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .selectionMode(100)
                        .glideOverride(160, 160)// 予以展示的图片跟原图大小相同，所以为了避免OOM，这里压缩一下
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        fvbi(com.weltevia.saomiaobao.R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
                        if (isSuccess) {//保存成功之后 添加到集合
                            // A failed save is ignored, so the list, the badge and the thumbnail
                            // change only on success.
                            paths.add(path);
                            // The count is concatenated into a String because
                            // TextView.setText(int) would treat a bare int as a string resource
                            // id.
                            tvSize.setText(paths.size() + "");
                            ImageLoaderManager.loadRoundImage(mContext, path, imgLastPhoto, 15);
                            if (paths.size() > 0) {
                                tvSize.setVisibility(View.VISIBLE);
                                tvNext.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
            }
        });


        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setIcon(com.hfd.common.R.mipmap.icon_logo_bg).setTitle("提示")
                        .setMessage("此功能需要拍照权限是否同意(权限用于拍照添加水印)").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        TopDialogUtil.getInstance().showTopDialog("相机权限说明\n开启后才能进行拍摄", mContext);

                                        // Request code 200 identifies this request when the
                                        // permission result comes back.
                                        String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                                        ActivityCompat.requestPermissions(PaperErasureCameraActivity.this, PERMISSIONS_STORAGE, 200);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker adds nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

            // An empty result changes nothing. Otherwise every picked path is appended after any
            // captured ones; for example, 2 photos followed by 3 picks gives a badge of 5.
            if (list.size() > 0) {
                for (LocalMedia item : list) {
                    paths.add(item.getPath());
                }
                tvSize.setText(paths.size() + "");
                if (paths.size() > 0) {
                    tvSize.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.VISIBLE);
                }


                // The thumbnail shows the last appended path, which is the final image of this
                // pick. get(size - 1) is in range because at least one path was just added.
                ImageLoaderManager.loadRoundImage(mContext, paths.get(paths.size() - 1), imgLastPhoto, 15);
            }

        }
    }

}
