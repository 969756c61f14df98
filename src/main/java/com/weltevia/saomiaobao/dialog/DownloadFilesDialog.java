/*
 * Downloads a list of URLs one after another into a folder, showing "n/total" text and a byte
 * progress bar. Each file is fetched asynchronously with OkHttp. Once one finishes or fails, the
 * next index is started on the UI thread. After the last file, the dialog closes and the listener
 * is told success, with the last saved path, or failure. A failure before the last file only moves
 * on to the next one. The constructor starts the chain at index 0, so the list must not be empty.
 */
package com.weltevia.saomiaobao.dialog;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hfd.common.myinterface.DownloadListener;
import com.weltevia.saomiaobao.R;

import org.jetbrains.annotations.NotNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFilesDialog extends BottomSheetDialog {

    /**
     * Written on the OkHttp thread and read later by posted UI runnables, so the bar shows
     * whatever value is current when each runnable runs.
     */
    private int progress = 0;
    private List<String> downloadUrls;

    private String filePath;

    private TextView tvMessage;
    private NumberProgressBar npb;
    private Activity context;

    /**
     * The fields path, downloadUrl and name are overwritten by every downloadFile call; the
     * success callback reads path, so it reports the last file's location.
     */
    private String path;
    private String downloadUrl;
    private String name;

    private DownloadListener downloadListener;

    public DownloadFilesDialog(Activity context, List<String> downloadUrls,String filePath, DownloadListener downloadListener) {
        // dialog theme style resource
        super(context,2131821628);
        setContentView(R.layout.dialog_download_files_layout);

        tvMessage = findViewById(R.id.tv_download_message);

        this.downloadUrls = downloadUrls;
        this.downloadListener = downloadListener;
        this.filePath = filePath;
        this.context = context;

        downloadFile(0);

        setCanceledOnTouchOutside(false);
        // Like the other flags, this stops the back key from closing the dialog while files are
        // downloading.
        setCancelable(false);
    }

    private void downloadFile(int position){
        // The position is shown 1-based, for example index 1 of 5 URLs reads "(2/5)".
        tvMessage.setText("正在下载("+(position+1)+"/"+downloadUrls.size()+")");

        downloadUrl = downloadUrls.get(position);
        // The file name is the last "/" segment of the URL, for example "files/scan/report.pdf"
        // gives "report.pdf". Any query string stays in the name.
        String[] urls = downloadUrl.split("/");
        name = urls[urls.length-1];

        npb = findViewById(R.id.npb_download);

        // Files with the same last segment map to the same path and overwrite each other.
        path = String.format("%s/%s", filePath,name);
        Log.e("download",path+" downloadUrl:"+downloadUrl);

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(downloadUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs callbacks off the main thread, so starting the next download, or
                // dismissing the dialog after the last, is posted to the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An earlier failed file is skipped. Only a failure on the last index
                        // dismisses the dialog and reports failure, even if earlier files
                        // succeeded.
                        if(position<downloadUrls.size()-1){
                            downloadFile(position+1);
                        }else{
                            dismiss();
                            downloadListener.downlaodFail();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, @NotNull Response response) {
                // An error status carries no file, so it counts as a failed download.
                if (!response.isSuccessful()) {
                    response.close();
                    // Calling onFailure directly reuses its retry-or-finish logic. That logic
                    // posts to the UI thread itself.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                long total = response.body().contentLength();
                try(InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(path)){
                    // A 100 KB buffer; progress is recomputed after every chunk read.
                    byte[] buffer = new byte[1024*100];
                    int len;
                    long sum = 0;
                    while ((len = is.read(buffer))!=-1){
                        fos.write(buffer,0,len);
                        sum += len;
                        // Percent of the expected length, for example 51200 of 204800 bytes gives
                        // 25.
                        progress = (int)(sum * 1.0f / total * 100);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                npb.setProgress(progress);
                            }
                        });
                        Log.e("download",progress +"");
                    }
                }catch (Exception e){
                    // A read or write error counts as a failed download.
                    Log.e("download",e.getMessage());
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                    return;
                }
                // The next step is taken once the whole body is written, whatever its length.
                if(position<downloadUrls.size()-1){
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadFile(position+1);
                        }
                    });
                }else{
                    // Success is reported only while the dialog is showing.
                    if(isShowing()){
                        dismiss();
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The path field holds the last file's location here, because the
                                // final index was the last one to set it.
                                downloadListener.downloadSuccess(path);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only delegates to the base dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
