/*
 * Shows a translation result: the image path in the intent is uploaded for recognition, the
 * returned lines fill the top text, and text supplied in the intent fills the bottom text. The
 * bottom text can be copied, or exported as a one-paragraph .docx built with Apache POI or as a
 * one-page PDF drawn from the bottom TextView. setData reads the intent's ImageData path list by
 * fixed index before any export can run. A successful export opens MainActivity and finishes this
 * screen. A failure leaves the screen open and shows a toast.
 */
package com.weltevia.saomiaobao.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.dialog.OutWordDialog;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.OutListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class TranslateReslutActivity extends BaseActivity {
    /**
     * tvTop receives the recognised text from upload. tvBottom holds the text from the intent and
     * is the source for copying and for both exports.
     */
    private TextView tvEn, tvZh, tvTop, tvBottom;
    private NestedScrollView nsvContent;
    private ImageData imageData;
    private String basePath;

    @Override
    protected int setLayout() {
        return R.layout.activity_translate_reslut;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("翻译结果");
        setTitleBg(Color.WHITE);
        tvEn = fvbi(R.id.tv_en);
        tvZh = fvbi(R.id.tv_zh);
        tvTop = fvbi(R.id.tv_top_content);
        tvBottom = fvbi(R.id.tv_bottom_content);
        nsvContent = fvbi(R.id.nsv_content);
    }

    @Override
    protected void setData() {
        // The path list needs at least three entries. Index 0 is the image file to upload, index 1
        // is the text for the bottom view, and index 2 is the flag that orders the two labels. A
        // missing extra or a shorter list throws here.
        imageData = (ImageData) getIntent().getSerializableExtra("data");
        // A flag of "1" puts 中文 in tvZh and 英文 in tvEn; any other value swaps them.
        if (imageData.getPathList().get(2).equals("1")) {
            tvZh.setText("中文");
            tvEn.setText("英文");
        } else {
            tvEn.setText("中文");
            tvZh.setText("英文");
        }
        // The upload callback runs later, so the bottom text below is set before the top text
        // arrives.
        upload(imageData.getPathList().get(0));
        tvBottom.setText(imageData.getPathList().get(1));
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制文本到剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Only the bottom text is copied, not the recognised text in tvTop.
                ClipData clip = ClipData.newPlainText("text", tvBottom.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUtil.showShortToast("复制成功");
            }
        });
        fvbi(R.id.ll_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports a type together with a target directory and file name. Type 1
                // exports Word, and every other value exports PDF.
                OutWordDialog outWordDialog = new OutWordDialog(mContext, new OutListener() {
                    @Override
                    public void outType(int type, String name, String path) {
                        ToastUtil.showShortToast("导出中，请稍后...");
                        if (type == 1) {
                            createWordDocument(tvBottom.getText().toString(), path, name);
                        } else {
                            createPDFDocument(path, name);
                        }
                    }
                });
                outWordDialog.show();
            }
        });
    }

    /**
     * Puts the whole text into one paragraph with one run, then hands the document to
     * saveDocument, which writes it and handles navigation.
     */
    private void createWordDocument(String text, String path, String name) {
        XWPFDocument document = new XWPFDocument();
        XWPFParagraph paragraph = document.createParagraph();
        XWPFRun run = paragraph.createRun();
        run.setText(text);
        saveDocument(document, path, name);
    }

    private void createPDFDocument(String path, String name) {
        // view.draw and the toasts must run on the thread that owns the views, so the work is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing true keeps an existing file of the same name and writes under a new
                // numbered name instead.
                boolean result = createPdfFromView(tvBottom, path, name, true);

                // 显示导出结果
                if (result) {
                    Toast.makeText(TranslateReslutActivity.this, "PDF 导出成功", Toast.LENGTH_SHORT).show();
                    toClass(MainActivity.class);
                    finish();
                } else {
                    Toast.makeText(TranslateReslutActivity.this, "PDF 导出失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns false on null arguments or an IOException, and true once the bytes are written. The
     * page takes the view's current width and height in pixels, so the view must already be laid
     * out, and only what it draws in that area appears, on a single page.
     */
    public boolean createPdfFromView(View view, String filePath, String fileName, boolean isRename) {
        try {
            if (view == null || filePath == null || fileName == null) {
                Log.e("PDF", "导出PDF入参为空");
                return false;
            }

            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // getPDFNewFileName depends on this four-character upper-case ".PDF" suffix, because
            // it cuts the last four characters.
            File file = new File(dir, fileName + ".PDF");

            // When renaming is off, an existing file is kept and overwritten by the stream below.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                if (isRename) {
                    String fileNewName = getPDFNewFileName(file);
                    file = new File(fileNewName);
                    file.createNewFile();
                }
            }

            PdfDocument document = new PdfDocument();
            // Page number 1 is the only page; it is started and finished before the document is
            // written.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            view.draw(page.getCanvas());
            document.finishPage(page);

            Log.i("PDF", "导出PDF 开始导出，导出路径：" + file);
            // close runs in finally, so the PdfDocument is released even if writing fails; the
            // IOException still reaches the outer catch.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                document.writeTo(fos);
            } finally {
                document.close();
            }
            Log.i("PDF", "导出PDF 导出成功");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds "(1)" before the extension, calling itself until the name is free. Example: if scan.PDF
     * and scan(1).PDF both exist, the first step yields scan(1).PDF and the second yields
     * scan(1)(1).PDF, which is returned if it is absent.
     */
    private static String getPDFNewFileName(File file) {
        if (!file.exists()) {
            // 文件不存在，无需重命名，直接返回原文件名
            return file.getPath();
        } else {
            // 文件存在，添加序号后缀，然后继续判断
            String newName = file.getPath().substring(0, file.getPath().length() - 4) + "(1).PDF";
            File newFile = new File(newName);
            return getPDFNewFileName(newFile);
        }
    }

    /**
     * Writes to path/name.docx and replaces any file of that name. The directory is not created
     * here, so a missing one ends in the IOException branch with a 保存失败 toast.
     */
    private void saveDocument(XWPFDocument document, String path, String name) {
        try {
            // 创建文件输出流
            try (FileOutputStream outputStream = new FileOutputStream(new File(path + "/" + name + ".docx"))) {
                // 写入文档内容
                document.write(outputStream);
            }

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

    /**
     * Shows a progress dialog, then posts the image as multipart field "file" with a URL-encoded
     * file name. Every outcome closes the dialog: a missing file returns at once, an error toasts,
     * and a response closes the dialog before its code is checked.
     */
    private void upload(String path) {
        showDialog("提示", "转换中...");
        PostFormBuilder postFormBuilders = OkHttpUtils.post();
        File file = new File(path); // 要附加的文件
        if (!file.exists()) {
            ToastUtil.showShortToast("照片不存在");
            dissmiss();
            return;
        }
        try {
            postFormBuilders.addFile("file", URLEncoder.encode(file.getName(), "UTF-8"), file);
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
        postFormBuilders.url("https://ocr-service.example/yg-api/baidu/ocr/picture").build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("转换失败");
                dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                // Only code 200 changes the screen; any other code just closes the dialog. The
                // data is cast to a list of strings and joined with no separator, so ["ab","cd"]
                // becomes "abcd".
                if (response.getCode() == 200) {
                    String content = "";
                    for (String s : ((List<String>) response.getData())) {
                        content += s;
                    }
                    tvTop.setText(content);
                }
            }
        });
    }
}
