/*
 * Shows the recognized text passed in as an ImageData extra, and lets the user copy it to the
 * clipboard or export it as a Word or PDF file. Setup joins the incoming list into one string in
 * the text view, and that view is the source for every action. Copy and Word export read its text,
 * while PDF export draws the view itself onto a page. After either export succeeds, the activity
 * opens MainActivity and finishes.
 */
package com.weltevia.saomiaobao.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.dialog.OutWordDialog;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.OutListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class TextExtractionResultActivity extends BaseActivity {

    private TextView tvData;
    @Override
    protected void setView() {
        setBack();

        tvData=fvbi(R.id.tv_data);
    }

    @Override
    protected void setData() {

        // The extra must be present under the key "data". The list entries are joined without
        // separators, in the same way the camera screen already joined the lines for each image.
        ImageData data= (ImageData) getIntent().getSerializableExtra("data");
        List<String> strings=data.getPathList();
        String text="";
        for(String item:strings){
            text+=item;
        }

        tvData.setText(text);
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取剪贴板管理器
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个普通文本剪贴数据
                ClipData clipData = ClipData.newPlainText("text", tvData.getText().toString());
                // 将数据添加到剪贴板管理器
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showShortToast("复制成功");
            }
        });

        fvbi(R.id.ll_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OutWordDialog reports the chosen type plus a folder path and a base file name
                // without extension. Type 1 means Word, and any other value means PDF.
                new OutWordDialog(mContext, new OutListener() {
                    @Override
                    public void outType(int type, String name, String path) {
                        ToastUtil.showShortToast("导出中，请稍后...");
                        if(type==1){
                            createWordDocument(tvData.getText().toString(),path,name);
                        }else {
                            createPDFDocument(path,name);
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Writes the whole text as one run in one paragraph, with no styling, then hands the document
     * to saveDocument.
     */
    private void createWordDocument(String s, String path, String name) {
        //创建Document对象
        XWPFDocument doc = new XWPFDocument();
        XWPFParagraph paragraph = doc.createParagraph();
        XWPFRun run = paragraph.createRun();
        run.setText(s);
        saveDocument(doc,path,name);
    }

    private void createPDFDocument(String path,String name) {
        // Drawing the view touches UI objects, so the work is posted to the UI thread. If the
        // caller is already on that thread, runOnUiThread runs the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (createPdfFromView(tvData, path, name, true)) {
                    Toast.makeText(TextExtractionResultActivity.this, "PDF 导出成功", Toast.LENGTH_SHORT).show();

                    toClass(MainActivity.class);
                    finish();
                } else {
                    Toast.makeText(TextExtractionResultActivity.this, "PDF 导出失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 将View转换为PDF
     *
     * @param view   View
     * @param dir    输出文件夹路径
     * @param name   输出文件名称
     * @param rename 文件已存在时是否另取不重复的文件名
     * @return 是否导出成功
     */
    public boolean createPdfFromView(View view, String dir, String name, boolean rename) {
        // The document has a single page sized to the view's current width and height in pixels.
        // The output therefore reflects what the view draws at that size.
        try {
            if (view != null && dir != null && name != null) {
                // 获取PDF文件输出路径
                File pdfFileDir = new File(dir);
                // Missing parent folders are created. If a file with the same name already exists,
                // it is either given a non-clashing name (rename true) or overwritten (rename
                // false).
                if (!pdfFileDir.exists()) pdfFileDir.mkdirs();
                File file = new File(pdfFileDir, name + ".PDF");
                if (!file.exists()) {
                    file.createNewFile();
                } else if (rename) {
                    file = new File(getPDFNewFileName(file));
                    file.createNewFile();
                }
                // 创建PDF文档
                PdfDocument document = new PdfDocument();
                // 创建新的PdfDocument.Page
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create());
                // 将View绘制到页面画布上
                view.draw(page.getCanvas());
                // 结束这个页对象
                document.finishPage(page);
                // 将PDF文档保存到指定路径
                Log.i("PDF", "导出PDF 开始导出，导出路径：" + file);
                // try-with-resources closes the stream and the finally block closes the document,
                // so both are released even when writeTo fails. The IOException then reaches the
                // outer catch, which returns false.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    document.writeTo(fos);
                } finally {
                    // 关闭PDF文档
                    document.close();
                }
                Log.i("PDF", "导出PDF 导出成功");
                return true;
            } else {
                // Any null argument returns false without touching the file system.
                Log.e("PDF", "导出PDF入参为空");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取一个不重复的文件名，已存在时在末尾追加"(1)"
     *
     * @param file 原文件
     * @return 不重复的文件路径
     */
    private static String getPDFNewFileName(File file) {
        // Strips the last four characters (".PDF") and appends "(1).PDF", recursing until the name
        // is free. If "scan.PDF" and "scan(1).PDF" both exist, the result is "scan(1)(1).PDF".
        if (file.exists()) {
            String fileName = file.getPath().substring(0, file.getPath().length() - 4) + "(1).PDF";
            return getPDFNewFileName(new File(fileName));
        } else {
            return file.getPath();
        }
    }

    /**
     * The target is path/name.docx. The folder is not created here, and an existing file with that
     * name is overwritten.
     */
    private void saveDocument(XWPFDocument doc,String path,String name) {
            // 创建一个输出流并保存Word文档
            String savePath = path+"/"+name+".docx"; // 保存路径
            try {
                // 写完后关闭流，出错时也关闭
                try (FileOutputStream out = new FileOutputStream(new File(savePath))) {
                    doc.write(out);
                }

                // The screen navigates away only after a successful write. On failure the user
                // stays on this screen and can try again.
                ToastUtil.showShortToast("保存成功");

                toClass(MainActivity.class);
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showShortToast("保存失败");
            }
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_text_extraction_result;
    }
}
