/*
 * Shows text taken from the second entry of the ImageData path list passed as "data". The user can
 * export the whole scrollable content as a PNG in the gallery or pass the same ImageData on to
 * TranslateReslutActivity.
 */
package com.weltevia.saomiaobao.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.hfd.common.base.BaseActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.util.ImageSaveUtil;

public class EditTranslateActivity extends BaseActivity {

    private TextView tvData;
    private NestedScrollView nsvContent;
    private ImageData imageData;


    @Override
    protected int setLayout() {
        return R.layout.activity_edit_translate;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("拍照翻译");
        tvData=fvbi(R.id.tv_data);
        nsvContent=fvbi(R.id.nsv_content);

    }

    @Override
    protected void setData() {
        imageData=(ImageData)getIntent().getSerializableExtra("data");
        // The list is read at index 1, so it must hold at least two entries, and the entry there
        // is shown as text rather than used as a file path.
        tvData.setText(imageData.getPathList().get(1));
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建NestedScrollView的Bitmap: as tall as its whole content, on white
                Bitmap bitmap = Bitmap.createBitmap(nsvContent.getWidth(), Math.max(nsvContent.getHeight(), nsvContent.getChildAt(0).getHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The canvas is filled white first, so any transparent parts of the views come out
                // white in the PNG.
                canvas.drawColor(Color.WHITE);
                nsvContent.draw(canvas);
                // This save passes no listener, so its outcome is not reported on this screen.
                ImageSaveUtil.saveToGallery(mContext, bitmap,System.currentTimeMillis()+".png");
            }
        });

        fvbi(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The same object that arrived, text entry included, is passed on.
                bundle.putSerializable("data",imageData);
                toClass(TranslateReslutActivity.class,bundle);
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

}
