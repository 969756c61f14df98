/*
 * Captures card or document images into a list of paths, through the inherited takePhoto or the
 * gallery picker, and sends them to SaveCardActivity. The type field selects the flow. For types 0
 * and 5, the guide image switches to the second side after the first image, and reaching two
 * images jumps straight to the save screen. Other types show a next button instead. setData fixes
 * type at 6, so gallery picks allow up to 9 images and captures follow the default branch.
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

import com.hfd.common.dialog.TopDialogUtil;
import com.hfd.common.util.ImageLoaderManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.camera.CameraActivity;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;

import java.util.ArrayList;
import java.util.List;

public class PublicCameraActivity extends CameraActivity {

    /**
     * For types 0 and 5, this guide overlay switches to the second-side artwork once one image
     * exists.
     */
    private ImageView imgTemplate;//拍照的时候就在imageview中展示
    private TextView tvSize;
    private TextView tvNext;
    private ImageView imgLastPhoto;


    private List<String> paths;//拍照的位置

    private int type;//用来区分不同的拍照  不同的类型可能拍摄的类型不同

    @Override
    protected int setLayout() {
        return R.layout.activity_public_camera;
    }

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
        paths = new ArrayList<>();

        // type is not read from the intent. With 6, the next button calls toSaveCardActivity, and
        // both switch statements take their default branches.
        type = 6;


    }


    @Override
    protected void setClick() {

        //选择相册
        fvbi(R.id.ll_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the two-image types, the picker cap is whatever remains of two. For example,
                // with one photo already taken, maxSelectNum is 2 - 1 = 1.
                if (type == 0 || type == 5) {
                    PictureSelector.create(PublicCameraActivity.this).openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(2 - paths.size())// 最大图片选择数量
                            .imageSpanCount(3)// 每行显示个数
                            .selectionMode(100)
                            .glideOverride(160, 160)// 予以展示的图片跟原图大小相同，所以为了避免OOM，这里压缩一下
                            .previewImage(true)
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    PictureSelector.create(PublicCameraActivity.this).openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)// 最大图片选择数量
                            .imageSpanCount(3)// 每行显示个数
                            .selectionMode(100)
                            .glideOverride(160, 160)// 予以展示的图片跟原图大小相同，所以为了避免OOM，这里压缩一下
                            .previewImage(true)
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }


            }
        });


        //下一步--到保存页面
        fvbi(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only these types navigate on click. Types 0 and 5 leave through the automatic
                // jump when their second image arrives, so this button does nothing for them.
                if (type == 1 || type == 2 || type == 3 || type == 4 || type == 6) {

                    toSaveCardActivity();
                }
            }
        });


        //拍照
        fvbi(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
                        // Only a successful save grows the list and shows the thumbnail; the count
                        // below runs on every callback.
                        if (isSuccess) {
                            paths.add(path);//存起来
                            ImageLoaderManager.loadRoundImage(mContext, path, imgLastPhoto, 15);
                        }
                        //在显示一张图片
                        tvSize.setText(paths.size() + "");
                        // The badge text above is built as a String because setText(int) would be
                        // read as a resource id. The badge becomes visible once at least one image
                        // exists.
                        if (paths.size() > 0) {
                            tvSize.setVisibility(View.VISIBLE);
                        }

                        //根据不同类型  确定点击拍照时小图片展示位置
                        switch (type) {
                            case 0:
                                // The first image of a two-sided card switches the guide to the
                                // second side. The second image completes the pair and navigates
                                // away.
                                if (paths.size() == 1) {
                                    imgTemplate.setImageResource(R.mipmap.id_card_2_bg);
                                }
                                if (paths.size() == 2) {
                                    toSaveCardActivity();
                                }
                                break;
                            // Java still matches case 5 even though default is written before it.
                            // The default branch runs only for types other than 0 and 5.
                            default:
                                if (paths.size() > 0) {
                                    tvNext.setVisibility(View.VISIBLE);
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
                                        ActivityCompat.requestPermissions(PublicCameraActivity.this, PERMISSIONS_STORAGE, 200);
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


    //点击按钮到保存|预览页面
    private void toSaveCardActivity() {
        // paths goes into ImageData, which is put into the bundle as a Serializable under "data",
        // with type under "type".
        ImageData imageData = new ImageData();
        imageData.setPathList(paths);
        //跳转保存界面
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("data", imageData);
        toClass(SaveCardActivity.class, bundle);
        // finish() removes this camera screen from the back stack, so backing out of
        // SaveCardActivity does not return here with the old list.
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker adds nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

            // An empty result changes nothing. Otherwise every picked path is appended after any
            // captured ones.
            if (list.size() > 0) {
                for (LocalMedia item : list) {
                    String path = item.getPath();
                    paths.add(path);
                }
                tvSize.setText(paths.size() + "");
                if (paths.size() > 0) {
                    tvSize.setVisibility(View.VISIBLE);
                }
                // The thumbnail shows the last appended path. get(size - 1) is in range because at
                // least one path was just added.
                ImageLoaderManager.loadRoundImage(mContext, paths.get(paths.size() - 1), imgLastPhoto, 15);
                switch (type) { //根据不同类型 判断图片展示位置是什么样
                    // For types 0 and 5, one image switches to the second side's guide, and one
                    // photo plus one picked image gives 2 and jumps straight to the save screen.
                    case 0:
                    case 5:
                        if (paths.size() == 1) {
                            // The ternary picks the second-side guide that matches the current
                            // type.
                            imgTemplate.setImageResource(type == 0 ? R.mipmap.id_card_2_bg : R.mipmap.id_card_8_bg);
                        }
                        //选满两张直接跳转到保存页面
                        if (paths.size() == 2) {
                            toSaveCardActivity();
                        }
                        break;

                    // Every other type, including the fixed 6, only reveals the next button.
                    default:
                        if (paths.size() > 0) {
                            tvNext.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

        }
    }
}
