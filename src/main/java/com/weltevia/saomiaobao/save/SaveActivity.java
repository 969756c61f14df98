/*
 * Abstract base screen for saving a result. Subclasses must bind tvFileName, tvFloder and rvList,
 * then call initSaveData. That call reads the "type" and "data" extras, defaults the target folder
 * to the app's external Downloads directory, fills in a timestamped file name and builds the
 * export grid. initSaveClickListener wires the home button, renaming and folder choice, which
 * replaces filePath. Tapping grid position 0, 1 or 2 calls savePDF, saveImage or saveToGallery,
 * which subclasses implement with the shared fields.
 */
package com.weltevia.saomiaobao.save;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.myinterface.PublicEditInterface;
import com.hfd.common.util.DateUtil;
import com.hfd.common.view.dialog.PublicEditDialog;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.ExportFileAdapter;
import com.weltevia.saomiaobao.dialog.SelectFloderDialog;
import com.weltevia.saomiaobao.model.DirData;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.model.SetData;
import com.weltevia.saomiaobao.myinterface.SelectFloderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存文件界面，实际保存业务需要写到子类中
 * initSaveData从Intent中读取以下数据
 *  type   1图片  2excel   3word   4pdf--->当前功能的类型
 *  data
 *  filePath  --->文件保存目录
 */
public  abstract class SaveActivity  extends BaseActivity {

    /**
     * These views must be bound before initSaveData or initSaveClickListener runs, because both
     * dereference them directly.
     */
    protected TextView tvFileName,tvFloder;
    protected RecyclerView rvList;
    /**
     * Feature type from the intent extra, 0 when the extra is missing.
     */
    protected int type;
    /**
     * Taken from the serializable "data" extra, null when that extra is missing.
     */
    protected ImageData imageData;
    /**
     * Target directory; starts as the Downloads folder and is overwritten whenever a folder is
     * picked.
     */
    protected String filePath;
    protected String path;
    protected void initSaveData() {
        type=getIntent().getIntExtra("type",0);
        imageData= (ImageData) getIntent().getSerializableExtra("data");
        filePath=getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        // Default name is the app title plus the current time, in the year-month-day
        // hour.minute.second format with dots in the time.
        tvFileName.setText("扫描极速宝 " + DateUtil.getCurrentDate("yyyy-MM-dd HH.mm.ss"));
        // Builds the grid only after the fields above are set.
        initAdapter();
    }

    protected void initSaveClickListener(){
        fvbi(R.id.img_to_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen and finishes this one, so this screen is closed rather
                // than left on the back stack.
                toClass(MainActivity.class);
                finish();
            }
        });
        tvFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed text replaces the shown name as is; no check is done, so an empty
                // entry clears it, and cancel leaves it unchanged.
                new PublicEditDialog(mContext, "重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String msg) {
                        tvFileName.setText(msg);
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
                        // Only the directory's path is kept for saving, while its name is what the
                        // user sees.
                        filePath=dirData.getPath();
                        tvFloder.setText(dirData.getName());

                    }
                }).show();
            }
        });
    }
    protected void initAdapter(){
        // Entry order must match the switch below: position 0 is PDF, 1 is image export and 2 is
        // the gallery.
        List<SetData> list=new ArrayList<>();
        list.add(new SetData(R.mipmap.icon_save_card_1_bg,"PDF导出"));
        list.add(new SetData(R.mipmap.icon_save_card_2_bg,"图片导出"));
        list.add(new SetData(R.mipmap.icon_save_card_3_bg,"保存至相册"));
        ExportFileAdapter exportFileAdapter = new ExportFileAdapter(list);
        // Four columns, so the three cards sit in one row with the last column empty.
        rvList.setLayoutManager(new GridLayoutManager(mContext,4));
        rvList.setAdapter(exportFileAdapter);
        exportFileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Positions outside 0 to 2 fall through the switch and do nothing.
                switch (i){
                    case 0:
                       savePDF();
                        break;
                    case 1:
                        saveImage();
                        break;
                    case 2:
                        saveToGallery();
                        break;
                }
            }
        });
    }

    /**
     * 保存PDF
     */
     protected abstract void savePDF();
    /**
     * 保存图片
     */
    protected abstract void saveImage();

    /**
     * 保存至相册
     */
    protected abstract void saveToGallery();



}
