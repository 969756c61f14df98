// Stand-in for the maker's DownloadDialog: downloads a URL into dirPath/fileName plus the URL's extension, with progress.
package com.hfd.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hfd.common.myinterface.DownloadListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadDialog extends Dialog {

    private final String url;
    private final File file;
    private final DownloadListener downloadListener;
    private final ProgressBar progressBar;

    public DownloadDialog(Activity activity, String url, String dirPath, String fileName, DownloadListener downloadListener) {
        super(activity);
        this.url = url;
        this.downloadListener = downloadListener;
        // "https://x/a/b.pdf" saved as dirPath/fileName.pdf
        String segment = Uri.parse(url).getLastPathSegment();
        int dot = segment.lastIndexOf('.');
        file = new File(dirPath, fileName + (dot < 0 ? "" : segment.substring(dot)));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView tvMessage = new TextView(activity);
        tvMessage.setText("正在下载");
        layout.addView(tvMessage);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(progressBar);
        setContentView(layout);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        file.getParentFile().mkdirs();
        OkHttpUtils.get().url(url).build().execute(new Callback<File>() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        // ProgressBar.setProgress may be called off the main thread.
                        progressBar.setProgress((int) (sum * 100 / total));
                    }
                }
                return file;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismiss();
                downloadListener.downlaodFail();
            }

            @Override
            public void onResponse(File response, int id) {
                dismiss();
                downloadListener.downloadSuccess(response.getPath());
            }
        });
    }
}
