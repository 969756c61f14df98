/*
 * Lists what FileUtil.getFiledirList returns for a root as folder rows and file rows, each with a
 * check mark that reflects FileData.isCheck. Folder rows show an item count. File rows show the
 * name, the modification time, and a thumbnail or type icon chosen from the file's extension.
 * updateData replaces the whole list.
 */
package com.weltevia.saomiaobao.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfd.common.util.ImageLoaderManager;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.FileData;
import com.weltevia.saomiaobao.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainFileAdapter extends BaseMultiItemQuickAdapter<FileData, BaseViewHolder> {
    public MainFileAdapter(@Nullable List<FileData> data) {
        super(data);
        // 1: 文件夹, 2: 文件
        addItemType(1, R.layout.item_dir_layout);
        addItemType(2, R.layout.item_file_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FileData fileData) {
        File file = fileData.getFile();
        // The mark is set before the type switch, so both layouts must contain img_check. Each
        // branch sets an image, so a recycled row never keeps its old mark.
        if (fileData.isCheck()) {
            holder.setImageResource(R.id.img_check, R.mipmap.icon_file_check_bg);
        } else {
            holder.setImageResource(R.id.img_check, R.mipmap.icon_file_normal_bg);
        }
        switch (fileData.getItemType()) {
            case 1:
                holder.setText(R.id.tv_dir_name, file.getName());
                holder.setText(R.id.tv_dir_file_size, fileData.getDirLength() + "项");
                break;
            case 2:
                ImageView imageView = holder.getView(R.id.img_file_type);
                holder.setText(R.id.tv_file_name, file.getName());
                long lastModified = file.lastModified();
                holder.setText(R.id.tv_update_date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastModified)));
                // The last dot-separated part is taken as the extension: "scan.final.jpg" gives
                // "jpg". A name without a dot gives the whole name, which falls to default.
                String[] split = file.getName().split("\\.");
                // Matching is case-sensitive. Both "pdf" and "PDF" are listed because PDF export
                // writes ".PDF". Other extensions, including "JPG", show no picture, so a reused
                // row keeps none from its last file.
                switch (split[split.length - 1]) {
                    case "jpg":
                    case "png":
                        // Only jpg and png files are loaded as thumbnails, from their own path.
                        ImageLoaderManager.loadImage(getContext(), file.getPath(), imageView);
                        break;
                    case "pdf":
                    case "PDF":
                        imageView.setImageResource(R.mipmap.icon_type_pbf_bg);
                        break;
                    case "doc":
                    case "docx":
                        imageView.setImageResource(R.mipmap.icon_type_doc_bg);
                        break;
                    case "xlsx":
                        imageView.setImageResource(R.mipmap.icon_type_xlsx_bg);
                        break;
                    default:
                        imageView.setImageDrawable(null);
                        break;
                }
                break;
        }
    }

    /**
     * New FileData objects replace the old ones, so earlier check states are not carried over.
     */
    public void updateData(String root) {
        getData().clear();
        List<File> fileList = FileUtil.getFiledirList(root);
        for (File file : fileList) {
            FileData fileData = new FileData();
            fileData.setFile(file);
            fileData.setDirLength(FileUtil.getDirFileSize(file));
            getData().add(fileData);
        }
        notifyDataSetChanged();
    }
}
