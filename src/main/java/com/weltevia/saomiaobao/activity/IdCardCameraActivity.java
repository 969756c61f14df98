/*
 * Runs the camera screen for photographing ID-type documents and collects the resulting image
 * paths in one list. On entry, setData shows a DocumentScanningDialog, and the chosen type picks
 * the guide image laid over the preview. Photos come from CameraActivity's takePhoto or from the
 * gallery picker, and both append to paths and refresh the count badge. For types 0 and 5 the
 * guide switches after the first image, and the second image opens the save screen by itself.
 * Other types show a Next button instead. toSaveCardActivity hands the type and paths to
 * SaveCardActivity and closes this screen.
 */
package com.weltevia.saomiaobao.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.hfd.common.dialog.TopDialogUtil;
import com.hfd.common.util.ImageLoaderManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.camera.CameraActivity;
import com.weltevia.saomiaobao.dialog.DocumentScanningDialog;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.DocumentScanningListener;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;

import java.util.ArrayList;
import java.util.List;

//证件照相机
public class IdCardCameraActivity extends CameraActivity {

    //图库图片
    private ImageView imgLastPhoto;

    //底部模版
    private ImageView imgTemplate;

    //图片数量
    private TextView tvSize;

    //下一步
    private TextView tvNext;

    //路径
    private List<String> paths;

    //证件照类型
    private int type;

    /**
     * Binds this screen's views, including previewView, rlContent, llPermission and btnPermission,
     * which are declared in CameraActivity rather than here.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void setView() {
        setBack();
        setTitleBg(Color.BLACK);
        previewView = fvbi(R.id.preview_view);
        rlContent = fvbi(R.id.rl_container);
        imgTemplate = fvbi(R.id.img_id_card);
        tvSize = fvbi(R.id.tv_size);
        tvNext = fvbi(R.id.tv_next);
        imgLastPhoto = fvbi(R.id.img_paper_erasure);

        llPermission = fvbi(R.id.ll_permission);
        btnPermission = fvbi(R.id.btn_permission);
    }

    @Override
    protected void setData() {

        // The dialog's choice becomes type and picks the guide image. Values 0 to 5 each map to
        // one image, and any other value leaves the guide unchanged. Until a choice arrives, type
        // keeps its default of 0.
        new DocumentScanningDialog(mContext, new DocumentScanningListener() {
            @Override
            public void checkListener(int checkedType) {

                type = checkedType;
                switch (checkedType) {

                    case 0:
                        imgTemplate.setImageResource(R.mipmap.id_card_1_bg);
                        break;

                    case 1:
                        imgTemplate.setImageResource(R.mipmap.id_card_3_bg);
                        break;

                    case 2:
                        imgTemplate.setImageResource(R.mipmap.id_card_4_bg);
                        break;

                    case 3:
                        imgTemplate.setImageResource(R.mipmap.id_card_5_bg);
                        break;

                    case 4:
                        imgTemplate.setImageResource(R.mipmap.id_card_6_bg);
                        break;

                    case 5:
                        imgTemplate.setImageResource(R.mipmap.id_card_7_bg);
                        break;
                }
            }
        }).show();

        // The list is created once and never replaced, so camera shots and gallery picks all add
        // to the same list across the screen's lifetime.
        paths = new ArrayList<>();
    }

    @Override
    protected void setClick() {

        //图册按钮
        fvbi(R.id.ll_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types 0 and 5 need exactly two images in total, so the picker allows only what
                // is missing. For example, after one camera shot it allows 2 - 1 = 1 more. Other
                // types allow up to 9 per pick, with no cap on the total.
                if (type == 0 || type == 5) {
                    PictureSelector.create(IdCardCameraActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(2 - paths.size())
                            .imageSpanCount(3)
                            .selectionMode(100)
                            .glideOverride(160, 160)
                            .previewImage(true)
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    PictureSelector.create(IdCardCameraActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)
                            .imageSpanCount(3)
                            .selectionMode(100)
                            .glideOverride(160, 160)
                            .previewImage(true)
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });

        //完成
        fvbi(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the listed types move on from here. Types 0 and 5 never reach this point by
                // design, because they open the save screen automatically once the second image
                // arrives.
                switch (type) {

                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        toSaveCardActivity();
                        break;
                }
            }
        });

        //拍照按钮
        fvbi(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // takePhoto reports through this callback once the shot has been saved. On
                // success, path is the stored file and becomes the new thumbnail.
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
                        // On failure the path is not stored and the thumbnail stays, but the
                        // count below still refreshes.
                        if (isSuccess) {
                            paths.add(path);
                            ImageLoaderManager.loadRoundImage(mContext, path, imgLastPhoto, 15);
                        }
                        tvSize.setText(paths.size() + "");
                        if (paths.size() > 0) {
                            tvSize.setVisibility(View.VISIBLE);
                        }

                        // Example for type 0: the first successful shot swaps the guide to
                        // id_card_2_bg, and the second opens the save screen. For other types, any
                        // stored image reveals Next.
                        switch (type) {

                            case 0:
                                if (paths.size() == 1) {
                                    imgTemplate.setImageResource(R.mipmap.id_card_2_bg);
                                }
                                if (paths.size() == 2) {
                                    toSaveCardActivity();
                                }
                                break;

                            case 5:
                                if (paths.size() == 1) {
                                    imgTemplate.setImageResource(R.mipmap.id_card_8_bg);
                                }
                                if (paths.size() == 2) {
                                    toSaveCardActivity();
                                }
                                break;

                            default:
                                if (paths.size() > 0) {
                                    tvNext.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                });
            }
        });

        // Asks the user first and only then requests permissions, so a cancel leaves the
        // permission prompt unshown.
        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setIcon(com.hfd.common.R.mipmap.icon_logo_bg);
                builder.setTitle("提示");
                builder.setMessage("此功能需要拍照权限是否同意(权限用于拍照添加水印)");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                        TopDialogUtil.getInstance().showTopDialog("相机权限说明\n" +
                                "开启后才能进行拍摄", mContext);
                        // Storage write and camera permissions are requested together. The code
                        // 200 identifies this request when the permission result comes back.
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                        // 申请权限
                        ActivityCompat.requestPermissions(IdCardCameraActivity.this, permissions, 200);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    //跳转保存界面
    private void toSaveCardActivity() {
        // The whole paths list and the type travel in the bundle under the keys "data" and "type".
        // finish() removes this camera screen, so going back from the save screen does not return
        // here.
        ImageData data = new ImageData();
        data.setPathList(paths);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("data", data);
        toClass(SaveCardActivity.class, bundle);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful CHOOSE_REQUEST result is handled. Each picked path is appended in the
        // order the picker returns them.
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //判断请求结果
            if (selectList.size() > 0) {
                //处理选择后的结果
                for (LocalMedia media : selectList) {
                    String path = media.getPath();
                    paths.add(path);
                }

                tvSize.setText(paths.size() + "");
                if (paths.size() > 0) {
                    tvSize.setVisibility(View.VISIBLE);
                }
                // The thumbnail shows the last path in the list, which is the last image of this
                // pick.
                ImageLoaderManager.loadRoundImage(mContext, paths.get(paths.size() - 1), imgLastPhoto, 15);

                switch (type) {
                    case 0:
                    case 5:
                        // One image switches to the second side's guide. The picker limit of 2
                        // minus the current count keeps the total from passing 2. Only the exact
                        // count of 2 moves on.
                        if (paths.size() == 1) {
                            imgTemplate.setImageResource(type == 0 ? R.mipmap.id_card_2_bg : R.mipmap.id_card_8_bg);
                        }
                        if (paths.size() == 2) {
                            toSaveCardActivity();
                        }
                        break;

                    // Types other than 0 and 5 have no fixed count, so any image at all is enough
                    // to show Next.
                    default:
                        if (paths.size() > 0) {
                            tvNext.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        // Supplies this screen's layout to the base class.
        return R.layout.activity_camera;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
