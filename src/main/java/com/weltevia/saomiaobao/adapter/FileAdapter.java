/*
 * Lists the folders and files under a root as two row kinds chosen by FileData.getItemType. Folder
 * rows show their name and item count, and file rows show their name and modification time.
 * updateData rebuilds the whole list from FileUtil.getDirList.
 */
package com.weltevia.saomiaobao.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.FileData;
import com.weltevia.saomiaobao.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileAdapter extends BaseMultiItemQuickAdapter<FileData, BaseViewHolder> {
    public FileAdapter(@Nullable List<FileData> data) {
        super(data);
        // 1: 文件夹, 2: 文件
        addItemType(1, R.layout.item_dir_layout);
        addItemType(2, R.layout.item_file_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FileData fileData) {
        File file = fileData.getFile();
        switch (fileData.getItemType()) {
            case 1:
                holder.setText(R.id.tv_dir_name, file.getName());
                // The count comes from dirLength, which updateData fills in for every entry.
                holder.setText(R.id.tv_dir_file_size, fileData.getDirLength() + "项");
                break;
            case 2:
                holder.setText(R.id.tv_file_name, file.getName());
                long lastModified = file.lastModified();
                // Uses the device's default time zone. A file that no longer exists reports 0 and
                // shows the 1970 epoch date in that zone.
                holder.setText(R.id.tv_update_date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastModified)));
                break;
        }
    }

    public void updateData(String root) {
        // Clearing first makes each call replace the list rather than append to it. Entries come
        // in the order getDirList returns them.
        getData().clear();
        List<File> fileList = FileUtil.getDirList(root);
        for (File file : fileList) {
            FileData fileData = new FileData();
            fileData.setFile(file);
            fileData.setDirLength(FileUtil.getDirFileSize(file));
            getData().add(fileData);
        }
        notifyDataSetChanged();
    }
}
