package com.weltevia.saomiaobao.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtil {

    /**
     * 创建文件夹，缺少的上级目录一并创建
     */
    public static boolean createDirectory(String path) {
        return new File(path).mkdirs();
    }

    /**
     * Renames the file or folder at path to newName in the same folder. newName is a bare name
     * (the caller adds the extension). Fails when an entry of that name already exists.
     */
    public static boolean rename(String path, String newName) {
        File file = new File(path);
        File target = new File(file.getParentFile(), newName);
        if (target.exists()) {
            return false;
        }
        return file.renameTo(target);
    }

    /**
     * 删除文件或文件夹（连同其中的内容）
     */
    public static boolean deleteDirOrFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirOrFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Moves the folder at src to the path dst (the new folder's own path, not its parent).
     */
    public static boolean moveDir(String src, String dst) {
        return FileManager.moveFile(src, dst);
    }

    /**
     * Moves the file at src to the path dst (the new file's own path, not its folder).
     */
    public static boolean moveFile(String src, String dst) {
        return FileManager.moveFile(src, dst);
    }

    /**
     * 文件夹列表：path 下的子文件夹，按名称排序
     */
    public static List<File> getDirList(String path) {
        List<File> dirs = new ArrayList<>();
        for (File file : getFiledirList(path)) {
            if (file.isDirectory()) {
                dirs.add(file);
            }
        }
        return dirs;
    }

    /**
     * path 下的文件夹和文件：文件夹在前，各自按名称排序
     */
    public static List<File> getFiledirList(String path) {
        List<File> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1) : a.getName().compareTo(b.getName()));
        list.addAll(Arrays.asList(files));
        return list;
    }

    /**
     * 文件夹中的项数；不是文件夹时为 0
     */
    public static int getDirFileSize(File file) {
        String[] names = file.list();
        return names == null ? 0 : names.length;
    }
}
