/*
 * Uploads one local photo to a remote portrait cutout service, shows the returned image, and
 * downloads it when asked. initData starts upload, which shows a progress dialog and posts the
 * file as multipart field "file". On a response code of 200 it takes the message as the result
 * image's address, keeps it in webUrl and loads it with Glide into the ImageView. saveImage and
 * getWebUrl both read webUrl, which stays null until such a response arrives.
 */
package com.weltevia.saomiaobao.fragment;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.dialog.DownloadDialog;
import com.hfd.common.model.PublicData;
import com.hfd.common.myinterface.DownloadListener;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

public class CutoutFragment extends BaseFragment{
   private String path;

    private Bitmap bitmap;
    private ImageView cimgPhoto;

    private String webUrl;

    public CutoutFragment(String path) {
        this.path = path;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_cutout_layout;
    }

    @Override
    protected void initView() {
        cimgPhoto = fvbi(R.id.img_photo);
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        upload(path);
    }

    public String getWebUrl() {
        return webUrl;
    }

    private void upload(String fileUrl) {
        showDialog("提示", "抠图中...");
        PostFormBuilder builder = OkHttpUtils.post();
        File file = new File(fileUrl);
        // The progress dialog is already showing, so this early exit has to dismiss it.
        if (!file.exists()) {
            ToastUtil.showShortToast("照片不存在");
            dissmiss();
            return;
        }
        try {
            // The part's file name is URL-encoded as UTF-8, a charset Java always supports, so the
            // catch is not expected to run.
            builder.addFile("file", URLEncoder.encode(file.getName(), "UTF-8"), file);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        builder.url("https://api.example/yg-api/baidu/picture/portrait")
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("转换失败");
                dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                // Any other code only closes the dialog and leaves webUrl and the image as they
                // were.
                if (response.getCode() == 200) {
                    String url = response.getMessage();
                    webUrl = url;

                    // The view gets the bitmap in Glide's later callback, after this method has
                    // returned.
                    Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bitmap = resource;
                            cimgPhoto.setImageBitmap(bitmap);
                        }
                    });


                }
            }
        });

    }

    public void saveImage(DownloadListener myCallback) {

        // This local path is the target folder. webUrl, the cutout result, is what goes to
        // DownloadDialog.
        String path = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo";
        String fileName = System.currentTimeMillis() + ".png";
        // A new dialog is built on each call and not kept; the file name is a millisecond
        // timestamp with a .png suffix.
        DownloadDialog downloadDialog = new DownloadDialog(getActivity(), webUrl ,path, fileName, myCallback);
    }

}
