/*
 * Shows one CropImageFragment for each path in the ImageData from "data", in a pager the user
 * moves through with up and down buttons and a position counter. Saving asks every fragment to
 * save and counts their asynchronous callbacks in shared fields. Once all have reported, the saved
 * paths go back to the caller as a result if "isBack" was true; otherwise the main screen opens.
 * Both exits finish this activity.
 */
package com.weltevia.saomiaobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hfd.common.adapter.FragmentAdapter;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.fragment.CropImageFragment;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;
import com.weltevia.saomiaobao.view.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

public class CropImageActivity extends BaseActivity {

    private ImageData imageData;
    private NonSwipeableViewPager viewPager;
    private TextView tvSize;
    /**
     * Set only when the intent carries ImageData; the down button and the page counter read its
     * size.
     */
    private List<String> paths;
    /**
     * True makes saving return the new paths to the starting screen instead of opening
     * MainActivity.
     */
    private boolean isBack;
    private List<Fragment> fragmentList;

    @Override
    protected int setLayout() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("图片裁剪");
        viewPager=fvbi(R.id.vp_content);
        tvSize=fvbi(R.id.tv_size);

    }

    @Override
    protected void setData() {
        imageData=(ImageData)getIntent().getSerializableExtra("data");
        isBack=getIntent().getBooleanExtra("isBack",false);
        if (imageData!=null){
            paths=imageData.getPathList();
            // The counter starts on the first page, so three paths show 1/3; onPageSelected
            // updates it after that.
            tvSize.setText("1/"+paths.size());
            //添加适配器
            fragmentList=new ArrayList<>();
            for (String path:paths){
                CropImageFragment cropImageFragment=new CropImageFragment(path);
                fragmentList.add(cropImageFragment);
            }
            FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager(),fragmentList);
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * Count the saves that have finished for the current tap. They are reset on each tap and
     * compared with the fragment count to tell when all are done.
     */
    private int successSize,failSize;
    @Override
    protected void setClick() {
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast("保存中，请稍后...");
                successSize=0;
                failSize=0;
                // A new list for each tap, hiding the field of the same name, that collects only
                // the output paths that saved successfully.
                List<String> paths=new ArrayList<>();

                for (Fragment fragment:fragmentList){
                    ((CropImageFragment)fragment).saveImage(new SaveImageToSdcardListener() {
                        @Override
                        public void saveListener(boolean success,String path) {
                            if (success){
                                paths.add(path);
                                successSize++;
                            }else {
                                failSize++;
                            }
                            // Completion fires once every page has reported, whether it succeeded
                            // or failed. The order is the order of the callbacks, and the result
                            // list can be shorter than the input; when no page was saved, the
                            // failure is shown and the screen stays. With no pages, this point is
                            // never reached.
                            if (successSize+failSize==fragmentList.size()){
                                if (successSize==0){
                                    ToastUtil.showShortToast("保存失败");
                                    return;
                                }
                                ToastUtil.showShortToast("保存成功");
                                if (isBack){
                                    ImageData imageData1=new ImageData();
                                    imageData1.setPathList(paths);
                                    // The result is a new ImageData holding the saved paths, not
                                    // the original ones, under the same "data" key the caller
                                    // used.
                                    Intent intent=new Intent();
                                    intent.putExtra("data",imageData1);
                                    setResult(Activity.RESULT_OK,intent);
                                    finish();


                                }else {
                                    toClass(MainActivity.class);
                                    finish();
                                }
                            }
                        }
                    });

                }

            }
        });
        fvbi(R.id.img_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                // Together with the check below, this keeps the index within 0 to size minus 1;
                // with three pages, up on index 0 and down on index 2 do nothing.
                if (currentItem>0){
                    viewPager.setCurrentItem(currentItem-1);
                }
            }
        });
        fvbi(R.id.img_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem<paths.size()-1){
                    viewPager.setCurrentItem(currentItem+1);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions count from zero, so index 0 of three pages shows 1/3.
                tvSize.setText(String.format("%d/%d",position+1,paths.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
