/*
 * Page-by-page editor for a list of image paths received as ImageData under "data". A ViewPager
 * shows each path, a counter reads "current/total", and the controls delete, replace or append
 * entries. Every change to the list is followed by setting a new ImageAdapter on the pager and,
 * except after appending picks, restoring the shown index, so paths and the pager stay in step.
 * The rotate control writes the bitmap from ImageExifOrientationUtil.exif to a new file under
 * basePath and swaps it in. The clear control uploads the shown file and swaps in the string the
 * server returns. The next button passes the current list on to CropImageActivity.
 */
package com.weltevia.saomiaobao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.dialog.PublicTextDialog;
import com.hfd.common.model.PublicData;
import com.hfd.common.myinterface.PublicTextDialogInterface;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.ImageAdapter;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.util.ImageExifOrientationUtil;
import com.weltevia.saomiaobao.util.ImageSaveUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 去痕迹，照片旋转
 */
public class ErasureActivity extends BaseActivity {
    private ViewPager viewPager;
    private ImageAdapter adapter;
    private TextView tvSize, tvType;
    /**
     * Paths in page order. The pager index is the list index, so every remove or insert here uses
     * viewPager.getCurrentItem().
     */
    private List<String> paths;
    /**
     * Read from the "type" extra, default 0. Only the value 1 changes the label shown.
     */
    private int type;
    private LinearLayout llClear;
    /**
     * Directory for rotated copies: the photo folder under the app's external Downloads files
     * directory.
     */
    private String basePath;

    @Override
    protected void setView() {
        setBack();

        viewPager = fvbi(R.id.vp_image);
        tvSize = fvbi(R.id.tv_size);
        tvType = fvbi(R.id.tv_type);
        llClear = fvbi(R.id.ll_clear);
    }

    @Override
    protected void setData() {
        basePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo";

        Intent intent = getIntent();
        ImageData imageData = (ImageData) intent.getSerializableExtra("data");
        paths = imageData.getPathList();
        // Starts at the first page, so three paths read 1/3.
        tvSize.setText("1/" + paths.size());
        adapter = new ImageAdapter(mContext, paths);
        viewPager.setAdapter(adapter);

        type = intent.getIntExtra("type", 0);
        if (type == 1) {
            tvType.setText("提取");
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list goes on as it stands, including any rotated or cleared replacements.
                ImageData imageData = new ImageData();
                imageData.setPathList(paths);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", imageData);
                toClass(CropImageActivity.class, bundle);
            }
        });
        fvbi(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the last page is deleted there is no page left to work on.
                if (paths.isEmpty()) {
                    ToastUtil.showShortToast("照片不存在");
                    return;
                }
                // Nothing is removed unless the dialog's confirm button is pressed. Cancel does
                // nothing.
                PublicTextDialog publicTextDialog = new PublicTextDialog(mContext, "提示", "删除后不可恢复", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        // Removes the shown page, rebuilds the adapter and returns to the same
                        // index. ViewPager clamps the index when the last page was removed. The
                        // counter is set here, as no page-selected callback fires when the index
                        // stays the same.
                        int item = viewPager.getCurrentItem();
                        paths.remove(item);
                        adapter = new ImageAdapter(mContext, paths);
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(item, false);
                        // Example: with three pages and the third shown, setCurrentItem(2) lands
                        // on index 1 after the removal, so the counter reads 2/2.
                        tvSize.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, paths.size()));
                    }

                    @Override
                    public void cancleClick() {

                    }
                });
                publicTextDialog.show();
            }
        });
        fvbi(R.id.ll_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up to nine images can be picked. They are appended in onActivityResult.
                PictureSelector.create(ErasureActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(100)
                        .glideOverride(160, 160)// 图片大小 int
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        fvbi(R.id.ll_xuanzhuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paths.isEmpty()) {
                    ToastUtil.showShortToast("照片不存在");
                    return;
                }
                ToastUtil.showShortToast("旋转中，请稍后...");
                Bitmap bitmap = ImageExifOrientationUtil.exif(paths.get(viewPager.getCurrentItem()));

                // A new file is written rather than overwriting the source, so the original stays
                // on disk and only the list entry changes.
                String path = basePath + "/" + System.currentTimeMillis() + ".jpg";
                boolean isSuccess = ImageSaveUtil.saveBitmapToExternalStorage(bitmap, path);
                // If saving fails, the list and pager stay as they were and no further message is
                // shown.
                if (isSuccess) {
                    int item = viewPager.getCurrentItem();
                    paths.remove(item);
                    // Removing and then inserting at the same index replaces the entry in place.
                    // The counter needs no update because the index and the size are unchanged.
                    paths.add(item, path);
                    adapter = new ImageAdapter(mContext, paths);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(item, false);
                }
            }
        });
        fvbi(R.id.img_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = viewPager.getCurrentItem();
                // On the first page the click does nothing. The counter updates through
                // onPageSelected.
                if (item > 0) {
                    viewPager.setCurrentItem(--item);
                }
            }
        });
        fvbi(R.id.img_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = viewPager.getCurrentItem();
                // Stops at the last index, size minus one. With an empty list that bound is -1, so
                // nothing happens.
                if (item < paths.size() - 1) {
                    viewPager.setCurrentItem(++item);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so index 0 of four pages shows 1/4.
                tvSize.setText(String.format("%d/%d", position + 1, paths.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    /**
     * Posts the file on the current page as a multipart form to the handwriting-removal endpoint.
     * On code 200 it replaces that list entry with the response message. The progress dialog is
     * dismissed on every exit: missing file, network error and any response.
     */
    private void upload() {
        if (paths.isEmpty()) {
            ToastUtil.showShortToast("照片不存在");
            return;
        }
        showDialog("提示", "转换中...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        List<File> files = new ArrayList<>();
        File file = new File(paths.get(viewPager.getCurrentItem()));
        if (!file.exists()) {
            dissmiss();
            ToastUtil.showShortToast("照片不存在");
            return;
        }
        try {
            // The file name is URL-encoded as UTF-8, so a space becomes +. Java always supports
            // UTF-8, so the catch is not reached in practice.
            postFormBuilder.addFile("file", URLEncoder.encode(file.getName(), "UTF-8"), file);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        postFormBuilder.url("https://api.example/yg-api/baidu/removeHandwriting").build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("转换失败");
                        dissmiss();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // Any other code leaves the list untouched and shows a failure toast.
                        if (response.getCode() == 200) {
                            String url = response.getMessage();

                            int item = viewPager.getCurrentItem();
                            paths.remove(item);
                            // The returned message is stored as the page's path, so this page now
                            // refers to the server's result instead of the local file.
                            paths.add(item, url);
                            adapter = new ImageAdapter(mContext, paths);
                            viewPager.setAdapter(adapter);
                            viewPager.setCurrentItem(item, false);
                        } else {
                            ToastUtil.showShortToast("擦除失败");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Picked images go after the existing ones. For example, 2 pages plus 3 picks gives 5,
            // and the counter resets to 1/5 because a new adapter starts the pager at page 0.
            if (selectList.size() > 0) {
                for (LocalMedia media : selectList) {
                    paths.add(media.getPath());
                }
                adapter = new ImageAdapter(mContext, paths);
                viewPager.setAdapter(adapter);
                tvSize.setText("1/" + paths.size());
            }
        }
    }

    @Override
    protected String getPlacementName() {
        // Same fixed placement name as the other activities.
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_erasure;
    }
}
