/*
 * Works as a file manager over the app's own Downloads folder. A horizontal breadcrumb row of
 * visited folders sits above a list of the current folder's entries. A bottom bar offers rename,
 * delete and move for the entries the user has checked. The field basePath is the shared state:
 * breadcrumb taps and folder taps change it, folder creation reads it, and every action ends by
 * reloading the list through fileAdapter.updateData(basePath). Both adapters are built on the
 * first onResume, so the handlers set in initClick need that resume to have created fileAdapter
 * and set basePath before any tap.
 */
package com.weltevia.saomiaobao.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.dialog.PublicTextDialog;
import com.hfd.common.myinterface.PublicEditInterface;
import com.hfd.common.myinterface.PublicTextDialogInterface;
import com.hfd.common.util.ToastUtil;
import com.hfd.common.view.dialog.PublicEditDialog;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.DirNameAdpater;
import com.weltevia.saomiaobao.adapter.MainFileAdapter;
import com.weltevia.saomiaobao.dialog.BigImageDialog;
import com.weltevia.saomiaobao.dialog.CreateDirDialog;
import com.weltevia.saomiaobao.dialog.SelectFloderDialog;
import com.weltevia.saomiaobao.model.DirData;
import com.weltevia.saomiaobao.model.FileData;
import com.weltevia.saomiaobao.myinterface.CreateDirListener;
import com.weltevia.saomiaobao.myinterface.SelectFloderListener;
import com.weltevia.saomiaobao.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainFragment2 extends BaseFragment {


    private RecyclerView rvListDir;
    private RecyclerView rvList;
    private LinearLayout llBottom;
    private LinearLayout ll1, ll2, ll3;


    private MainFileAdapter fileAdapter;
    private DirNameAdpater dirNameAdpater;
    /**
     * Absolute path of the folder now listed. It starts at the Downloads root in onResume and
     * grows by "/name" for each folder opened.
     */
    private String basePath;

    @Override
    protected int setLayout() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void initView() {
        rvListDir = fvbi(R.id.rv_list_dir);
        rvList = fvbi(R.id.rv_list);
        llBottom = fvbi(R.id.ll_bottom);
        ll1 = fvbi(R.id.ll_main_2_1);
        ll2 = fvbi(R.id.ll_main_2_2);
        ll3 = fvbi(R.id.ll_main_2_3);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {
        fvbi(R.id.img_create_new_dir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CreateDirDialog(mContext, new CreateDirListener() {
                    @Override
                    public void saveListener(String dirName) {
                        // The new folder goes under the folder now shown. For example, basePath
                        // ".../Download" and the name "Scans" give ".../Download/Scans". The list
                        // is then reloaded so the folder appears.
                        FileUtil.createDirectory(basePath + "/" + dirName);
                        fileAdapter.updateData(basePath);
                    }
                }).show();
            }
        });
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PublicEditDialog(mContext, "重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String content) {
                        // Takes the first checked entry. The rename button is hidden when more
                        // than one entry is checked, so this is normally the only one.
                        FileData fileData = null;
                        for (FileData fileData1 : fileAdapter.getData()) {
                            if (fileData1.isCheck()) {
                                fileData = fileData1;
                                break;
                            }
                        }
                        String fileName = fileData.getFile().getName();
                        String extension = "";
                        // Only type 2 entries (files) keep their extension. A type 1 entry (a
                        // folder) gets the typed text as its whole name, even if the old name had
                        // a dot.
                        if (fileData.getItemType() == 2 && fileName.contains(".")) {
                            // The extension is the last dot-separated piece. For example,
                            // "scan.v2.pdf" splits into scan, v2 and pdf; with the text "report"
                            // the new name becomes "report.pdf".
                            extension = fileName.split("\\.")[fileName.split("\\.").length - 1];
                        }
                        // FileUtil.rename gets the old full path and only the new name. On
                        // failure, the list and the bottom bar are left as they were.
                        if (FileUtil.rename(fileData.getFile().getPath(), extension.isEmpty() ? content : content + "." + extension)) {
                            fileAdapter.updateData(basePath);
                            llBottom.setVisibility(View.GONE);
                            ToastUtil.showShortToast("修改成功");
                        } else {
                            ToastUtil.showShortToast("修改失败");
                        }
                    }

                    @Override
                    public void cancle() {

                    }
                }).show();
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PublicTextDialog(mContext, "提示", "是否确认删除，删除后不可恢复", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        // Gathers every checked entry first, then removes each one. Folders and
                        // files both go through deleteDirOrFile.
                        List<FileData> fileDataList = new ArrayList<>();
                        for (FileData fileData : fileAdapter.getData()) {
                            if (fileData.isCheck()) {
                                fileDataList.add(fileData);
                            }
                        }
                        for (FileData fileData : fileDataList) {
                            FileUtil.deleteDirOrFile(fileData.getFile());
                        }
                        // The same message shows whatever each deletion returned. The list is then
                        // reloaded from disk and the bar is hidden.
                        ToastUtil.showShortToast("操作完成");
                        fileAdapter.updateData(basePath);
                        llBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SelectFloderDialog(mContext, "移动至", new SelectFloderListener() {
                    @Override
                    public void selectDir(DirData dirData) {
                        //移动文件夹
                        List<FileData> fileDataList = new ArrayList<>();
                        for (FileData fileData : fileAdapter.getData()) {
                            if (fileData.isCheck()) {
                                fileDataList.add(fileData);
                            }
                        }
                        for (FileData fileData : fileDataList) {
                            // Type 1 entries are folders and go through moveDir; all others go
                            // through moveFile. Each entry keeps its own name inside the chosen
                            // folder, so "Work" moved into ".../Old" ends at ".../Old/Work".
                            if (fileData.getItemType() == 1) {
                                //文件夹
                                FileUtil.moveDir(fileData.getFile().getPath(), dirData.getPath() + "/" + fileData.getFile().getName());
                            } else {
                                //文件
                                FileUtil.moveFile(fileData.getFile().getPath(), dirData.getPath() + "/" + fileData.getFile().getName());
                            }
                        }
                        ToastUtil.showShortToast("操作完成");
                        fileAdapter.updateData(basePath);
                        llBottom.setVisibility(View.GONE);
                    }
                }).show();
            }
        });
    }

    private void initAdapterDir() {
        List<DirData> dirDataList = new ArrayList<>();
        // The root crumb stores basePath as it is at this moment, so onResume must set basePath
        // before calling this method.
        dirDataList.add(new DirData("所有文档", basePath));
        dirNameAdpater = new DirNameAdpater(dirDataList);
        rvListDir.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvListDir.setAdapter(dirNameAdpater);
        dirNameAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The tapped crumb's path is read before deleteData(i) is called on the same list.
                // The file list is then reloaded for that folder and any open action bar is
                // hidden.
                basePath = dirNameAdpater.getData().get(i).getPath();
                dirNameAdpater.deleteData(i);
                fileAdapter.updateData(basePath);
                llBottom.setVisibility(View.GONE);
            }
        });
    }

    private void initAdapter() {
        fileAdapter = new MainFileAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(fileAdapter);

        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // A type 1 entry opens as a folder. basePath grows by its name, a crumb with that
                // name and path is added, and the list reloads; ".../Download" plus "Work" gives
                // ".../Download/Work".
                if (fileAdapter.getData().get(i).getItemType() == 1) {
                    basePath = basePath + "/" + fileAdapter.getData().get(i).getFile().getName();
                    dirNameAdpater.addDir(fileAdapter.getData().get(i).getFile().getName(), basePath);
                    fileAdapter.updateData(basePath);
                    llBottom.setVisibility(View.GONE);
                } else {
                    File file = fileAdapter.getData().get(i).getFile();
                    // The extension is the text after the last dot. A name with no dot yields the
                    // whole name, which matches no case, so nothing opens. Matching is
                    // case-sensitive: only pdf is listed in both cases, so "IMG.JPG" opens
                    // nothing.
                    String extension = file.getName().split("\\.")[file.getName().split("\\.").length - 1];
                    switch (extension) {
                        case "jpg":
                        case "png":
                            new BigImageDialog(mContext, file.getPath()).show();
                            break;
                        case "pdf":
                        case "PDF"://"application/pdf"
                            // FileProvider turns the file into a content URI under the authority
                            // made of the package name plus ".fileprovider". getUriForFile throws
                            // if no provider with that authority covers the file's folder.
                            Uri pdfUri = FileProvider.getUriForFile(mContext, getActivity().getPackageName() + ".fileprovider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(pdfUri, "application/pdf");
                            // Lets the viewer app read the content URI. setFlags replaces any
                            // flags set on the intent before.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Shown when no installed app handles ACTION_VIEW for a PDF.
                                ToastUtil.showShortToast("未找到可以打开PDF的应用，请安装PDF阅读器");
                            }
                            break;
                        case "docx":
                        case "doc":
                        case "xlsx":
                            openDoc(file);
                            break;
                    }
                }
            }
        });
        // Registers the check icon so that taps on it reach the child click listener instead of
        // the row listener.
        fileAdapter.addChildClickViewIds(R.id.img_check);
        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.img_check) {
                    // Flips the tapped entry's check state; every row is then redrawn.
                    fileAdapter.getData().get(i).setCheck(!fileAdapter.getData().get(i).isCheck());
                }
                baseQuickAdapter.notifyDataSetChanged();
                boolean flag = false;
                int checkCount = 0;
                // Counts the checked entries. With more than one, rename becomes INVISIBLE and
                // keeps its slot in the bar; with none, the whole bar is GONE. For example, two
                // checked entries show only delete and move.
                for (FileData fileData : fileAdapter.getData()) {
                    if (fileData.isCheck()) {
                        flag = true;
                        checkCount = checkCount + 1;
                    }
                }
                if (checkCount > 1) {
                    ll1.setVisibility(View.INVISIBLE);
                } else {
                    ll1.setVisibility(View.VISIBLE);
                }

                if (flag) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Opens Word and Excel files in another app by the same content-URI route used for PDFs,
     * except that the resolver supplies the MIME type.
     */
    private void openDoc(File file) {
        Uri pdfUri = FileProvider.getUriForFile(mContext, getActivity().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type that the file's extension names: doc, docx or xlsx.
        intent.setDataAndType(pdfUri, mContext.getContentResolver().getType(pdfUri));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app can handle the file's type.
            ToastUtil.showShortToast("未找到可以打开PDF的应用，请安装PDF阅读器");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts at the root once per view; a later resume keeps the folder shown and refreshes it.
        if (rvList.getAdapter() == null) {
            // This is app-specific external storage. createDirectory makes sure the folder exists
            // before it is listed.
            basePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
            FileUtil.createDirectory(basePath);
            // basePath is set before both calls because the root crumb built in initAdapterDir
            // stores it.
            initAdapter();
            initAdapterDir();
        }
        // Runs on every resume, so changes made while the fragment was hidden show up.
        fileAdapter.updateData(basePath);
    }
}
