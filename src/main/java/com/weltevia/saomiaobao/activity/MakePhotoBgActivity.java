/*
 * Puts one picture, either a drawable resource or an image loaded from a path, as a sticker inside
 * a container, lets the user set the container background from twelve drawables in two horizontal
 * rows, and saves the result. The sticker is created only after the container's first layout,
 * because it needs the container's measured size. Saving draws the whole container, with its
 * background and sticker, into a PNG in the app's external downloads "photo" folder. The PNG path
 * is then passed to SavePhotoActivity inside an ImageData.
 */
package com.weltevia.saomiaobao.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.base.BaseActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.CheckColorAdapter;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.util.ImageSaveUtil;
import com.weltevia.saomiaobao.view.StickerView;

import java.util.ArrayList;
import java.util.List;

public class MakePhotoBgActivity extends BaseActivity {
    private RelativeLayout rlContent;
    private LinearLayout llCheck;
    private RecyclerView rvList1, rvList2;

    private StickerView stickerView;

    /**
     * Drawable resource id for the sticker; 0 means the image at path is loaded instead.
     */
    private int mip;
    private String path;
    /**
     * Folder for saved PNGs, under the app-specific external downloads directory.
     */
    private String basePath;

    @Override
    protected void setView() {
        setBack();
        setTitle("图片换底色");
        rlContent = fvbi(R.id.rl_container);
        llCheck = fvbi(R.id.ll_check_color);
        rvList1 = fvbi(R.id.rv_list_1);
        rvList2 = fvbi(R.id.rv_list_2);
    }

    @Override
    protected void setData() {
        basePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()+"/photo";
        // The colour panel starts hidden and is shown or hidden by btn_check_color.
        llCheck.setVisibility(View.GONE);
        mip = getIntent().getIntExtra("mip", 0);
        path = getIntent().getStringExtra("path");
        addStickerView();
        initAdapter1();
        initAdapter2();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_check_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llCheck.getVisibility() == View.VISIBLE) {
                    llCheck.setVisibility(View.GONE);
                } else {
                    llCheck.setVisibility(View.VISIBLE);
                }
            }
        });
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the sticker's edit state before the snapshot, so the capture is drawn in
                // the non-edit state.
                stickerView.setInEdit(false);
                // The bitmap matches the container's current size, and draw() renders the chosen
                // background and the sticker together.
                Bitmap bitmap = Bitmap.createBitmap(rlContent.getWidth(), rlContent.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                rlContent.draw(canvas);
                // The current time in milliseconds is the file name, so each save writes a new
                // file rather than overwriting an earlier one.
                String imgPath = basePath + "/" + System.currentTimeMillis() + ".png";
                ImageSaveUtil.saveBitmapToExternalStorage(bitmap, imgPath);
                Bundle bundle = new Bundle();
                ImageData data = new ImageData();
                List<String> list = new ArrayList<>();
                list.add(imgPath);
                // Wrapped as a one-item list, since ImageData holds a list of paths.
                data.setPathList(list);
                bundle.putSerializable("data", data);
                toClass(SavePhotoActivity.class, bundle);
            }
        });
    }


    /**
     * Each tap sets the container background to the drawable at that position, replacing any
     * earlier choice from either row.
     */
    private void initAdapter1() {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.check_color_1);
        list.add(R.drawable.check_color_2);
        list.add(R.drawable.check_color_3);
        list.add(R.drawable.check_color_4);
        list.add(R.drawable.check_color_5);
        list.add(R.drawable.check_color_6);
        CheckColorAdapter adapter = new CheckColorAdapter(list);
        rvList1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvList1.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                rlContent.setBackgroundResource(list.get(position));
            }
        });
    }

    /**
     * Same as the first row, but with the remaining six drawables.
     */
    private void initAdapter2() {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.check_color_7);
        list.add(R.drawable.check_color_8);
        list.add(R.drawable.check_color_9);
        list.add(R.drawable.check_color_10);
        list.add(R.drawable.check_color_11);
        list.add(R.drawable.check_color_12);
        CheckColorAdapter adapter = new CheckColorAdapter(list);
        rvList2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvList2.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                rlContent.setBackgroundResource(list.get(position));
            }
        });
    }

    private void addStickerView() {
        //需要先初始化比例
        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the sticker is created only once even though
                // layout passes repeat.
                rlContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                stickerView = new StickerView(MakePhotoBgActivity.this);
                // Measured sizes are non-zero only after layout, which is why this runs inside the
                // layout callback.
                stickerView.setParentSize(rlContent.getMeasuredWidth(), rlContent.getMeasuredHeight());
                if (mip != 0) {
                    stickerView.setImageResource(mip);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rlContent.addView(stickerView, params);
                } else {
                    // The sticker is added to the container only when Glide delivers the bitmap,
                    // so until then the container shows only its background.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(path)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    stickerView.setBitmap(resource);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    rlContent.addView(stickerView, params);

                                }
                            });
                }
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_make_photo_bg;
    }

}
