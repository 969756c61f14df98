/*
 * Sets up an intro screen for one conversion target, read from the intent's "type" extra, by
 * setting the title, subtitle and background and showing or hiding the Word-only note. When the
 * check button is tapped, the same type is forwarded to MakePDFConversionActivity.
 */
package com.weltevia.saomiaobao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.util.FileType;

public class ConversionNoticeActivity extends BaseActivity {

    /**
     * Assigned in setData and read by the click handler, so the value shown on this screen is the
     * one passed on.
     */
    private int type;
    private RelativeLayout rlBg;
    private TextView tvTitle,tvSubTitle,tvWord;

    @Override
    protected int setLayout() {
        return R.layout.activity_conversion_notice;
    }

    @Override
    protected void setView() {
        setBack();
        rlBg=fvbi(R.id.rl_title_bg);
        tvTitle=fvbi(R.id.tv_title1);
        tvSubTitle=fvbi(R.id.tv_sub_title);
        tvWord=fvbi(R.id.tv_word);
    }

    @Override
    protected void setData() {
        // Type defaults to IMAGE, which has no case here, so the layout's own texts and
        // background stay.
        type=getIntent().getIntExtra("type",FileType.IMAGE);
        switch (type){
            case FileType.EXCEL:
                tvTitle.setText("图片 转 Excel");
                tvSubTitle.setText("将 图片 转换为 Excel 文件");
                // The Word note is visible only for Word.
                tvWord.setVisibility(View.GONE);
                rlBg.setBackgroundResource(R.mipmap.excel_bg);
                break;
            // Word is the one case that sets the note visible, so the note shows here even if the
            // layout hides it.
            case FileType.WORD:
                tvTitle.setText("图片 转 Word");
                tvSubTitle.setText("将 图片 转换为 Word 文件");
                tvWord.setVisibility(View.VISIBLE);
                rlBg.setBackgroundResource(R.mipmap.word_bg);

                break;
            case FileType.PDF:
                tvTitle.setText("图片 转 PDF");
                tvSubTitle.setText("将 图片 转换为 PDF 文件");
                tvWord.setVisibility(View.GONE);
                rlBg.setBackgroundResource(R.mipmap.pdf_bg);

                break;
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The type is forwarded as it came in, including a type that matched no case
                // above.
                bundle.putInt("type",type);
                toClass(MakePDFConversionActivity.class,bundle);

            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
