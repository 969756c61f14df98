/*
 * Bottom-sheet folder browser rooted at the app's external Downloads directory. The basePath field
 * tracks the directory currently listed. Tapping a listed item appends its name to basePath, adds
 * a breadcrumb entry and reloads the list. Tapping a breadcrumb jumps back to that entry's path
 * and reloads. New folders are created under the current directory. Saving hands the last
 * breadcrumb entry, the directory being viewed, to the listener.
 */
package com.weltevia.saomiaobao.dialog;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.adapter.DirNameAdpater;
import com.weltevia.saomiaobao.adapter.FileAdapter;
import com.weltevia.saomiaobao.model.DirData;
import com.weltevia.saomiaobao.myinterface.CreateDirListener;
import com.weltevia.saomiaobao.myinterface.SelectFloderListener;
import com.weltevia.saomiaobao.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectFloderDialog extends BottomSheetDialog {

    private FileAdapter fileAdapter;
    private DirNameAdpater dirNameAdpater;

    /**
     * Current directory; it starts at the root and changes with every descent or breadcrumb jump.
     */
    private String basePath;
    private RecyclerView rvList;
    private RecyclerView rvListDir;
    private Button btnCreateDir;

    public SelectFloderDialog(@NonNull Context context, String title, SelectFloderListener selectFloderListener) {
        // dialog theme style resource
        super(context, 2131821628);
        setContentView(R.layout.dialog_select_floder_layout);

        ((TextView)findViewById(R.id.tv_title)).setText(title);

        basePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();

        rvList = findViewById(R.id.rv_list);
        rvListDir = findViewById(R.id.rv_list_dir);

        btnCreateDir = findViewById(R.id.btn_create_dir);

        // The root is created first so the initial listing has a directory to read.
        FileUtil.createDirectory(basePath);
        initAdapter();
        initAdapterDir();
        // Runs after both adapters exist, because item clicks touch both the file list and the
        // breadcrumbs.
        fileAdapter.updateData(basePath);

        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnCreateDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CreateDirDialog(getContext(), new CreateDirListener() {
                    @Override
                    public void saveListener(String dirName) {
                        // The folder is created inside the directory currently shown, which is
                        // then reloaded so it appears.
                        FileUtil.createDirectory(basePath+"/"+dirName);
                        fileAdapter.updateData(basePath);
                    }
                }).show();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last breadcrumb is the deepest directory reached; with no descent it is the
                // root entry.
                selectFloderListener.selectDir(dirNameAdpater.getData().get(dirNameAdpater.getData().size()-1));
                dismiss();
            }
        });

        // The sheet opens fully expanded and cannot be dragged, so only the close and save buttons
        // dismiss it.
        BottomSheetBehavior<FrameLayout> behavior = getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
    }

    private void initAdapterDir(){
        List<DirData> dirs = new ArrayList<>();
        // The first breadcrumb always points at the root path.
        dirs.add(new DirData("所有文档",basePath));

        dirNameAdpater = new DirNameAdpater(dirs);

        rvListDir.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        rvListDir.setAdapter(dirNameAdpater);

        dirNameAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // basePath is read before deleteData changes the list, so it takes the tapped
                // entry's path.
                basePath = dirNameAdpater.getData().get(i).getPath();
                dirNameAdpater.deleteData(i);
                fileAdapter.updateData(basePath);
            }
        });
    }

    private void initAdapter(){
        fileAdapter = new FileAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(fileAdapter);

        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The path grows by one segment per tap, for example root plus "/a" then "/a/b".
                // The same name is added as a breadcrumb with that full path.
                basePath = basePath+ "/" + fileAdapter.getData().get(i).getFile().getName();
                dirNameAdpater.addDir(fileAdapter.getData().get(i).getFile().getName(),basePath);
                fileAdapter.updateData(basePath);
            }
        });
    }
}
