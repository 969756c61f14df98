/*
 * Combines up to four gallery images into one picture using a chosen template layout. The picker
 * opens as soon as the screen loads, and each result appends to paths. The number of images then
 * decides which set of templates the StitchAdapter offers and which layout initImageView inflates.
 * Choosing a template rebuilds the layout, and llContent and imageViewList are always cleared
 * together before initImageView refills them. Next draws the inflated layout into a bitmap, saves
 * it as a PNG, and opens SaveCardActivity with type 7 and that single path.
 */
package com.weltevia.saomiaobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.StitchAdapter;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.model.StitchData;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;
import com.weltevia.saomiaobao.util.ImageSaveUtil;

import java.util.ArrayList;
import java.util.List;

//图片拼接主页页面
public class ImageStitchingActivity extends BaseActivity {

    //模版可选择列表
    private RecyclerView rvList2;

    //添加照片
    private ImageView imgAddPhoto;

    //内容
    private LinearLayout llContent;

    //布局
    private View viewContent;

    //数据列表1
    private StitchAdapter stitchAdapter;

    //图片控件
    private ImageView img1, img2, img3, img4;

    //图片控件集合
    private List<ImageView> imageViewList;

    //图片选择路径
    private List<String> paths;

    //最大选择数量
    private int maxSize = 4;

    @Override
    protected void setView() {
        // Only the list, the container and the add button are bound here. The image slots come
        // from the template layouts inflated later.
        setBack();
        rvList2 = fvbi(R.id.rv_list_2);
        llContent = fvbi(R.id.ll_content);
        imgAddPhoto = fvbi(R.id.img_add_photo);

    }

    @Override
    protected void setData() {

        // Both lists must exist before the picker opens, because the result callback appends to
        // paths and rebuilds imageViewList.
        paths = new ArrayList<>();
        imageViewList = new ArrayList<>();

        initStitchAdapter();

        // Opens the gallery right away on entry. paths is still empty at this point, so up to
        // maxSize (4) images can be picked.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSize - paths.size())
                .imageSpanCount(3)
                .selectionMode(100)
                .glideOverride(160, 160)
                .previewImage(true)
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void setClick() {

        //添加照片
        imgAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The limit shrinks as images are added. For example, with 3 already picked only 1
                // more is allowed, which keeps the total at most 4.
                PictureSelector.create(ImageStitchingActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSize - paths.size())
                        .imageSpanCount(3)
                        .selectionMode(100)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);


            }
        });

        //下一步
        fvbi(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // viewContent is only set once a gallery result has built a layout.
                if (viewContent == null) {
                    ToastUtil.showShortToast("请选择图片后合成");
                    return;
                }
                //拼接图片
                Bitmap bitmap = Bitmap.createBitmap(viewContent.getWidth(), viewContent.getHeight(), Bitmap.Config.ARGB_8888);
                // The bitmap takes viewContent's current laid-out size, which needs a non-zero
                // width and height.
                Canvas canvas = new Canvas(bitmap);
                viewContent.draw(canvas);

                // Builds a unique file name from the current time in milliseconds, placed under
                // the app's own external Downloads folder in a photo subfolder.
                String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo/" + System.currentTimeMillis() + ".png";

                // On success, the saved file is passed on as a one-item path list with type 7. A
                // failed save does nothing. This screen stays open, so going back returns here.
                ImageSaveUtil.saveBitmapToExternalStorage(bitmap, path, new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
                        if (isSuccess) {

                            ImageData data = new ImageData();
                            List<String> list = new ArrayList<>();
                            list.add(path);
                            data.setPathList(list);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 7);
                            bundle.putSerializable("data", data);
                            toClass(SaveCardActivity.class, bundle);
                        }
                    }
                });
            }
        });
    }


    //初始化选择模版数据
    private void initStitchAdapter() {

        // Starts with no templates. onActivityResult fills the list through initData2, initData3
        // or initData4, depending on how many images there are.
        stitchAdapter = new StitchAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rvList2.setLayoutManager(manager);
        rvList2.setAdapter(stitchAdapter);

        stitchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Keeps exactly one template checked: every item is cleared, then the tapped one
                // is set.
                for (StitchData data : stitchAdapter.getData()) {
                    data.setCheck(false);
                }
                stitchAdapter.getData().get(position).setCheck(true);
                stitchAdapter.notifyDataSetChanged();

                // Clearing both is required because initImageView appends new slots to
                // imageViewList and fills them by index from paths.
                llContent.removeAllViews();
                imageViewList.clear();
                initImageView(position);
            }
        });
    }


    //初始化图片布局数据
    private void initImageView(int position) {

        // Slot count comes from the image count: fewer than 3 images use 2 slots, exactly 3 use 3,
        // and 4 or more use 4. With a single image, a two-slot layout is used and the second slot
        // stays empty.
        int imgSize = 3;
        if (paths.size() < 3) {
            imgSize = 2;
        } else if (paths.size() >= 4) {
            imgSize = 4;
        }

        // Combines slot count and template position into one key. For example, 3 images with
        // template 2 give 3 * 10 + 2 = 32, which selects three_images_3_layout. The two-slot
        // layouts cover positions 0 to 1, and the three- and four-slot layouts cover 0 to 5.
        int xy = imgSize * 10 + position;
        switch (xy) {
            case 20:
                viewContent = LayoutInflater.from(this).inflate(R.layout.two_images_1_layout, null, false);
                addViews2(viewContent);
                break;

            case 21:
                viewContent = LayoutInflater.from(this).inflate(R.layout.two_images_2_layout, null, false);
                addViews2(viewContent);
                break;

            case 30:
                viewContent = LayoutInflater.from(this).inflate(R.layout.three_images_1_layout, null, false);
                addViews3(viewContent);
                break;

            case 31:
                viewContent = LayoutInflater.from(this).inflate(R.layout.three_images_2_layout, null, false);
                addViews3(viewContent);
                break;

            case 32:
                viewContent = LayoutInflater.from(this).inflate(R.layout.three_images_3_layout, null, false);
                addViews3(viewContent);
                break;

            case 33:
                viewContent = LayoutInflater.from(this).inflate(R.layout.three_images_4_layout, null, false);
                addViews3(viewContent);
                break;

            case 34:
                viewContent = LayoutInflater.from(this).inflate(R.layout.three_images_5_layout, null, false);
                addViews3(viewContent);
                break;

            case 35:
                viewContent = LayoutInflater.from(this).inflate(R.layout.three_images_6_layout, null, false);
                addViews3(viewContent);
                break;

            case 40:
                viewContent = LayoutInflater.from(this).inflate(R.layout.four_images_1_layout, null, false);
                addViews4(viewContent);
                break;

            case 41:
                viewContent = LayoutInflater.from(this).inflate(R.layout.four_images_2_layout, null, false);
                addViews4(viewContent);
                break;

            case 42:
                viewContent = LayoutInflater.from(this).inflate(R.layout.four_images_3_layout, null, false);
                addViews4(viewContent);
                break;

            case 43:
                viewContent = LayoutInflater.from(this).inflate(R.layout.four_images_4_layout, null, false);
                addViews4(viewContent);
                break;

            case 44:
                viewContent = LayoutInflater.from(this).inflate(R.layout.four_images_5_layout, null, false);
                addViews4(viewContent);
                break;

            case 45:
                viewContent = LayoutInflater.from(this).inflate(R.layout.four_images_6_layout, null, false);
                addViews4(viewContent);
                break;
        }


        // Images go into slots in selection order: paths[i] into the i-th slot registered by
        // addViews2, addViews3 or addViews4.
        for (int i = 0; i < paths.size(); i++) {
            ImageLoaderManager.loadImage(mContext, paths.get(i), imageViewList.get(i));
        }
    }

    /**
     * Adds the two-slot layout to the container at its natural size and registers img_1 and img_2
     * in that order, which is the order paths are loaded into.
     */
    private void addViews2(View view) {
        llContent.addView(view);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        img1 = view.findViewById(R.id.img_1);
        img2 = view.findViewById(R.id.img_2);
        imageViewList.add(img1);
        imageViewList.add(img2);
    }

    /**
     * Same as addViews2, but registers three slots, img_1 to img_3.
     */
    private void addViews3(View view) {
        llContent.addView(view);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        img1 = view.findViewById(R.id.img_1);
        img2 = view.findViewById(R.id.img_2);
        img3 = view.findViewById(R.id.img_3);
        imageViewList.add(img1);
        imageViewList.add(img2);
        imageViewList.add(img3);
    }

    /**
     * Same as addViews2, but registers four slots, img_1 to img_4, matching the maximum of maxSize
     * images.
     */
    private void addViews4(View view) {
        llContent.addView(view);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        img1 = view.findViewById(R.id.img_1);
        img2 = view.findViewById(R.id.img_2);
        img3 = view.findViewById(R.id.img_3);
        img4 = view.findViewById(R.id.img_4);
        imageViewList.add(img1);
        imageViewList.add(img2);
        imageViewList.add(img3);
        imageViewList.add(img4);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The layout is rebuilt after any successful result, even an empty pick. The template list
        // is reset to match the new count, and the first template is shown.
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //判断请求结果
            if (selectList.size() > 0) {
                //处理选择后的结果
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    String path = media.getPath();
                    paths.add(path);
                }
            }
            llContent.removeAllViews();
            imageViewList.clear();

            // These thresholds match the slot count in initImageView, so the offered templates
            // always fit the layout that gets inflated.
            if (paths.size() < 3) {
                stitchAdapter.initData2();
            } else if (paths.size() < 4) {
                stitchAdapter.initData3();
            } else {
                stitchAdapter.initData4();
            }
            initImageView(0);
        }
    }


    @Override
    protected int setLayout() {
        // Supplies this screen's layout to the base class.
        return R.layout.activity_image_stitching;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
