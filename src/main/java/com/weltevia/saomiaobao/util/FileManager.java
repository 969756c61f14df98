/*
 * Moves a file by renaming it, either returning the outcome or passing it to a SaveImageListener.
 */
package com.weltevia.saomiaobao.util;

import com.weltevia.saomiaobao.myinterface.SaveImageListener;

import java.io.File;

public class FileManager {

    /**
     * 移动文件到指定目录
     */
    public static boolean moveFile(String srcFilePath, String targetFilePath) {
        // Only the source's existence is checked; renameTo can still fail, for example when the
        // target's folder is missing.
        File fromFile = new File(srcFilePath);
        File toFile = new File(targetFilePath);
        // 检查源文件是否存在
        if (!fromFile.exists()) {
            return false;
        }

        // 将文件移动到目标目录
        return fromFile.renameTo(toFile);
    }    /**
     * 移动文件到指定目录
     */
    public static void moveFile(String srcFilePath, String targetFilePath, SaveImageListener listener) {
        // Same steps as above, but the listener, which must be non-null, gets exactly one call on
        // this thread.
        File fromFile = new File(srcFilePath);
        File toFile = new File(targetFilePath);
        // 检查源文件是否存在
        if (!fromFile.exists()) {
            listener.saveListener(false);
            return;
        }

        // 将文件移动到目标目录
        if(fromFile.renameTo(toFile)) {
            listener.saveListener(true);
        }else {
            listener.saveListener(false);
        }

    }
}
