/*
 * Builds a home screen of three lists and sends each tap to the matching tool screen. initData
 * fills a two-column grid of four image tiles, a four-column grid of eight labelled tools, and a
 * list of used files. Each grid's click handler maps the tapped position to an activity, sometimes
 * with an int "type" in the bundle. The cutout tool instead opens a multi-image gallery picker
 * with request code PictureConfig.CHOOSE_REQUEST. onActivityResult then gathers the chosen paths
 * into an ImageData and opens IntelligentImageCutoutActivity with it under "data".
 */
package com.weltevia.saomiaobao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.base.BaseFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.activity.ChangeBackgroundActivity;
import com.weltevia.saomiaobao.activity.ConversionNoticeActivity;
import com.weltevia.saomiaobao.activity.EertificateCameraActivity;
import com.weltevia.saomiaobao.activity.IdCardCameraActivity;
import com.weltevia.saomiaobao.activity.ImageStitchingActivity;
import com.weltevia.saomiaobao.activity.IntelligentImageCutoutActivity;
import com.weltevia.saomiaobao.activity.PDFConversionActivity;
import com.weltevia.saomiaobao.activity.PaperErasureCameraActivity;
import com.weltevia.saomiaobao.activity.PublicCameraActivity;
import com.weltevia.saomiaobao.activity.TextExtractionCameraActivity;
import com.weltevia.saomiaobao.activity.TranslateCameraActivity;
import com.weltevia.saomiaobao.adapter.MainAdapter;
import com.weltevia.saomiaobao.adapter.MainAdapter2;
import com.weltevia.saomiaobao.adapter.UseFileAdapter;
import com.weltevia.saomiaobao.model.FileData;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.model.SetData;
import com.weltevia.saomiaobao.util.FileType;

import java.util.ArrayList;
import java.util.List;

public class MainFragment1 extends BaseFragment {

    /**
     * Assigned in initView; they must be set before initData's adapters use them.
     */
    private RecyclerView rvList1, rvList2, rvList3;


    @Override
    protected int setLayout() {
        return R.layout.fragment_main1;
    }

    @Override
    protected void initView() {
        rvList1 = fvbi(R.id.rv_list1);
        rvList2 = fvbi(R.id.rv_list2);
        rvList3 = fvbi(R.id.rv_list3);
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        initAdapter1();
        initAdapter2();
        initUseAdapter();
    }

    /**
     * Tile positions follow the order in which the drawables are added below, so adding, removing
     * or reordering entries means updating the click switch to match.
     */
    private void initAdapter1() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.icon_main_1_1_bg);
        list.add(R.mipmap.icon_main_1_2_bg);
        list.add(R.mipmap.icon_main_1_3_bg);
        list.add(R.mipmap.icon_main_1_4_bg);
        MainAdapter adapter = new MainAdapter(R.layout.item_main_layout, list);
        // Two columns turn the four tiles into a two-by-two grid.
        rvList1.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvList1.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A bundle is made on every tap, but only case 3 fills and sends it.
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        toClass(PublicCameraActivity.class);
                        break;
                    case 1:
                        toClass(TextExtractionCameraActivity.class);
                        break;
                    case 2:
                        toClass(IdCardCameraActivity.class);
                        break;
                    case 3:
                        // ConversionNoticeActivity reads "type", and this entry sends Excel.
                        bundle.putInt("type", FileType.EXCEL);
                        toClass(ConversionNoticeActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * Eight tools in four columns give two rows of four; as in the first grid, the switch
     * positions must match the order in which this list is filled.
     */
    private void initAdapter2() {
        List<SetData> list = new ArrayList<>();
        list.add(new SetData(R.mipmap.icon_main_type_1_bg, "PDF转换"));
        list.add(new SetData(R.mipmap.icon_main_type_2_bg, "证件照"));
        list.add(new SetData(R.mipmap.icon_main_type_3_bg, "图片拼接"));
        list.add(new SetData(R.mipmap.icon_main_type_4_bg, "智能抠图"));
        list.add(new SetData(R.mipmap.icon_main_type_5_bg, "试卷擦除"));
        list.add(new SetData(R.mipmap.icon_main_type_6_bg, "提取题目"));
        list.add(new SetData(R.mipmap.icon_main_type_7_bg, "照片换底色"));
        list.add(new SetData(R.mipmap.icon_main_type_8_bg, "拍照翻译"));
        MainAdapter2 adapter = new MainAdapter2(list);
        rvList2.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvList2.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        toClass(PDFConversionActivity.class);
                        break;
                    case 1:
                        toClass(EertificateCameraActivity.class);
                        break;
                    case 2:
                        toClass(ImageStitchingActivity.class);
                        break;
                    case 3:
                        // Lets the user pick up to nine gallery images shown three per row, with
                        // the camera entry off; the selection comes back through onActivityResult,
                        // not here.
                        PictureSelector.create(MainFragment1.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9)
                                .imageSpanCount(3)
                                .selectionMode(100)
                                .glideOverride(160, 160)
                                .previewImage(true)
                                .isCamera(false)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case 4:
                        // Positions 4 and 5 open the same camera screen and differ only by the
                        // "type" value, 0 here and 1 for the next entry.
                        bundle.putInt("type", 0);
                        toClass(PaperErasureCameraActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putInt("type", 1);
                        toClass(PaperErasureCameraActivity.class, bundle);
                        break;
                    case 6:
                        toClass(ChangeBackgroundActivity.class);
                        break;
                    case 7:
                        toClass(TranslateCameraActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * The list is created empty and nothing fills it, so setUseEmpty is always called and the
     * empty layout is what the list shows.
     */
    private void initUseAdapter() {
        List<FileData> list = new ArrayList<>();
        UseFileAdapter adapter = new UseFileAdapter(list);
        adapter.setEmptyView(R.layout.emty_layout);
        if (list.size() == 0) {
            adapter.setUseEmpty(true);
        }
        rvList3.setLayoutManager(new LinearLayoutManager(mContext));
        rvList3.setAdapter(adapter);
    }

    /**
     * Only the gallery picker started from the cutout tile is handled; any other request code
     * stops after the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another code and is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection opens nothing.
            if (selectList.size() > 0) {
                List<String> pathList = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    pathList.add(media.getPath());
                }
                // Paths keep the picker's order and travel to the next screen inside the
                // Serializable ImageData stored under "data".
                ImageData data1 = new ImageData();
                data1.setPathList(pathList);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",data1);

                toClass(IntelligentImageCutoutActivity.class, bundle);

            }
        }
    }
}
