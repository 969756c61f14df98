/*
 * Shows each image passed in through the ImageData extra as a CutoutFragment page in a ViewPager
 * that does not swipe, with arrow buttons and an "n/total" counter. Saving collects each
 * fragment's getWebUrl in page order. DownloadFilesDialog then downloads them into the app's photo
 * folder, and on success the app returns to MainActivity.
 */
package com.weltevia.saomiaobao.activity;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hfd.common.adapter.FragmentAdapter;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.myinterface.DownloadListener;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.dialog.DownloadFilesDialog;
import com.weltevia.saomiaobao.fragment.CutoutFragment;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.util.FileUtil;
import com.weltevia.saomiaobao.view.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

//智能图片抠图主页
public class IntelligentImageCutoutActivity extends BaseActivity {

    //ViewPager控件
    private NonSwipeableViewPager viewPager;

    //数量
    private TextView tvSize;

    //Fragment数据
    private List<Fragment> fragmentList;

    //数据
    private ImageData imageData;

    //链接集合
    private List<String> paths;

    private int failSize;

    @Override
    protected void setView() {
        setBack();
        viewPager = fvbi(R.id.vp_content);
        tvSize = fvbi(R.id.tv_size);
    }

    @Override
    protected void setData() {

        // Without the extra, no pages are built and fragmentList and paths stay null.
        imageData = (ImageData) getIntent().getSerializableExtra("data");
        if (imageData != null) {
            paths = imageData.getPathList();
            tvSize.setText("1/" + paths.size());

            fragmentList = new ArrayList<>();
            // One page per path, in the same order, so page index i shows paths[i].
            for (String path : paths) {
                fragmentList.add(new CutoutFragment(path));
            }

            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(fragmentAdapter);

        }
    }

    @Override
    protected void setClick() {

        //上一页
        fvbi(R.id.img_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one page, stopping at the first page.
                int i = viewPager.getCurrentItem();
                if (i > 0) {
                    viewPager.setCurrentItem(i - 1);
                }
            }
        });

        //下一页
        fvbi(R.id.img_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = viewPager.getCurrentItem();
                // Moves forward one page, stopping at the last, whose index is paths.size() - 1.
                if (i < paths.size() - 1) {
                    viewPager.setCurrentItem(i + 1);
                }
            }
        });

        //保存
        fvbi(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastUtil.showShortToast("保存中，请稍后...");
                successSize = 0;

                // The target folder is created before downloading begins.
                String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                path = path + "/photo";
                FileUtil.createDirectory(path);

                // paths is replaced by the pages' URLs. The list keeps one entry per page, so the
                // counter and the page bounds stay correct.
                paths = new ArrayList<>();
                for (Fragment fragment : fragmentList) {
                    paths.add(((CutoutFragment) fragment).getWebUrl());
                }
                // On success the user is told the download is done and sent to MainActivity. A
                // failed download has no handling here.
                DownloadFilesDialog downloadFilesDialog = new DownloadFilesDialog(IntelligentImageCutoutActivity.this, paths, path, new DownloadListener() {
                    @Override
                    public void downloadSuccess(String path) {
                        ToastUtil.showShortToast("下载完成");
                        toClass(MainActivity.class);
                    }

                    @Override
                    public void downlaodFail() {

                    }
                });
                downloadFilesDialog.show();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the counter adds 1. For example, position 2 of 5 pages
                // reads "3/5".
                tvSize.setText(String.format("%d/%d", position + 1, paths.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private int successSize;


    @Override
    protected int setLayout() {
        return R.layout.activity_intelligent_image_cutout;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }


}
