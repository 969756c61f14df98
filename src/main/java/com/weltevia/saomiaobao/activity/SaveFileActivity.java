/*
 * Downloads a file from a web address passed in the intent into a chosen folder under an editable
 * name. setData reads the type and webPath extras and sets the icon and a default name. The rename
 * and folder dialogs then change the tvFileName text and filePath, which the save button reads
 * when it opens DownloadDialog. A successful download returns to MainActivity and closes this
 * screen, and a failed one only shows a toast.
 */
package com.weltevia.saomiaobao.activity;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.dialog.DownloadDialog;
import com.hfd.common.myinterface.DownloadListener;
import com.hfd.common.myinterface.PublicEditInterface;
import com.hfd.common.util.DateUtil;
import com.hfd.common.util.ToastUtil;
import com.hfd.common.view.dialog.PublicEditDialog;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.dialog.SelectFloderDialog;
import com.weltevia.saomiaobao.model.DirData;
import com.weltevia.saomiaobao.myinterface.SelectFloderListener;
import com.weltevia.saomiaobao.util.FileType;

public class SaveFileActivity extends BaseActivity {

    private TextView tvFloder, tvFileName;
    private ImageView imgFileType;

    private int type;
    /**
     * Download source from the intent; null when the extra is absent.
     */
    private String webPath;
    /**
     * Target folder: it starts as the app's own Downloads directory and the folder dialog can
     * replace it.
     */
    private String filePath;

    @Override
    protected int setLayout() {
        return R.layout.activity_save_file;
    }

    @Override
    protected void setView() {
        imgFileType = fvbi(R.id.img_file_type);
        tvFloder = fvbi(R.id.tv_folder);
        tvFileName = fvbi(R.id.tv_file_name);
    }

    @Override
    protected void setData() {
        // App-specific external directory for downloads; toString is called on the result
        // directly.
        filePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        // type defaults to IMAGE. EXCEL, WORD and PDF show their icons, while IMAGE and unknown
        // values keep the icon from the layout.
        type = getIntent().getIntExtra("type", FileType.IMAGE);
        webPath = getIntent().getStringExtra("webPath");
        switch (type) {
            case FileType.EXCEL:
                imgFileType.setImageResource(R.mipmap.icon_file_type_excel_bg);
                break;
            case FileType.WORD:
                imgFileType.setImageResource(R.mipmap.icon_file_type_word_bg);
                break;
            case FileType.PDF:
                imgFileType.setImageResource(R.mipmap.icon_file_type_pdf_bg);
                break;
        }
        // The default name is a fixed prefix, a space and the current date and time, with dots
        // between hours, minutes and seconds.
        tvFileName.setText("扫描极速宝" + " " + DateUtil.getCurrentDate("yyyy-MM-dd HH.mm.ss"));
    }

    @Override
    protected void setClick() {
        tvFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the rename dialog keeps the previous name.
                new PublicEditDialog(mContext, "重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String filename) {
                        tvFileName.setText(filename);
                    }

                    @Override
                    public void cancle() {
                    }
                }).show();
            }
        });
        tvFloder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectFloderDialog(mContext, "文档保存至", new SelectFloderListener() {
                    @Override
                    public void selectDir(DirData dirData) {
                        // The path used for saving and the label shown change together, so the two
                        // stay in step.
                        filePath = dirData.getPath();
                        tvFloder.setText(dirData.getName());
                    }
                }).show();
            }
        });
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webPath, filePath and the name are read at click time, so earlier renames and
                // folder choices apply.
                new DownloadDialog(activity, webPath, filePath, tvFileName.getText().toString(), new DownloadListener() {
                    @Override
                    public void downloadSuccess(String path) {
                        ToastUtil.showShortToast("保存成功");
                        toClass(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void downlaodFail() {
                        // On failure the screen stays open so the save can be retried.
                        ToastUtil.showShortToast("保存失败");
                    }
                }).show();
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
