/*
 * Collects a batch of document images, either shot with the camera or picked from the gallery,
 * then sends them one at a time to an OCR endpoint and opens TextExtractionResultActivity with the
 * recognized text for each image. The paths list is the shared queue: captures and gallery picks
 * append to it, and the next button walks through it by index. Each successful reply appends one
 * string to results, and the size of results picks the next image to send, so the two lists stay
 * index-aligned until every image is done.
 */
package com.weltevia.saomiaobao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hfd.common.R;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevia.saomiaobao.camera.CameraActivity;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The inherited fields previewView, rlContent, llPermission and btnPermission are bound in setView
 * from this activity's own layout, next to the counter and thumbnail views.
 */
public class TextExtractionCameraActivity extends CameraActivity {

    private TextView tvSize;
    private ImageView imgLastPhoto;

    /**
     * Image paths in capture or pick order. Duplicates are kept, so the same gallery image picked
     * twice is recognized twice.
     */
    private List<String> paths;
    /**
     * Recognized text, holding one joined string for the entry of paths at the same index. It is
     * rebuilt from scratch on every next tap.
     */
    private List<String> results;

    @Override
    protected void setView() {
        setBack(R.mipmap.img_back_white_bg);
        setTitleBg(Color.BLACK);
        previewView=fvbi(com.weltevia.saomiaobao.R.id.preview_view);
        rlContent=fvbi(com.weltevia.saomiaobao.R.id.rl_container);
        llPermission=fvbi(com.weltevia.saomiaobao.R.id.ll_permission);
        btnPermission=fvbi(com.weltevia.saomiaobao.R.id.btn_permission);

        tvSize=fvbi(com.weltevia.saomiaobao.R.id.tv_size);
        imgLastPhoto=fvbi(com.weltevia.saomiaobao.R.id.img_paper_erasure);
    }

    @Override
    protected void setData() {
        // Both lists are created here. The click handlers and onActivityResult use them without
        // null checks.
        paths=new ArrayList<>();
        results=new ArrayList<>();
    }

    @Override
    protected void setClick() {

        fvbi(com.weltevia.saomiaobao.R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto(new SaveImageToSdcardListener() {
                    @Override
                    public void saveListener(boolean isSuccess, String path) {
                        // On success the counter shows the total queued and the thumbnail shows
                        // the newest image. On failure nothing is added to the queue.
                        if(isSuccess){
                            paths.add(path);
                            tvSize.setText(paths.size()+"");

                            ImageLoaderManager.loadRoundImage(mContext,paths.get(paths.size()-1),imgLastPhoto,15);
                        }else {
                            ToastUtil.showShortToast("拍照失败");
                        }
                    }
                });
            }
        });

        fvbi(com.weltevia.saomiaobao.R.id.img_check_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows up to 9 images per gallery visit. The selection comes back through
                // onActivityResult with CHOOSE_REQUEST and is appended to what is already queued,
                // so the queue itself has no cap.
                PictureSelector.create(TextExtractionCameraActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .imageSpanCount(3)
                        .selectionMode(100)
                        .glideOverride(160, 160)
                        .previewImage(true)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        fvbi(com.weltevia.saomiaobao.R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing queued, the tap does nothing.
                if(paths.isEmpty()){
                    return;
                }
                // 每次重新识别全部图片，结果与图片一一对应
                results.clear();
                // Only the first image is sent here. Each successful reply then triggers the next
                // send from onResponse.
                upload(paths.get(0));
            }
        });
    }

    /**
     * Sends one image as the multipart field "file" and, on success, either chains to the next
     * queued image or opens the result screen. The progress dialog shown here is dismissed on
     * every exit path.
     */
    private void upload(String path) {
        showDialog("提示","转换中...");

        PostFormBuilder postFormBuilder= OkHttpUtils.post();
        File file=new File(path);
        // A missing file stops the whole chain. results keeps what was already recognized, and the
        // next tap starts over from the first image.
        if(!file.exists()){
            ToastUtil.showShortToast("照片不存在");
            dissmiss();
            return;
        }else {
            try {
                // The file name is URL-encoded as UTF-8 so non-ASCII names survive in the
                // multipart header. UTF-8 is always available on the Java platform, so the catch
                // is not expected to run.
                postFormBuilder.addFile("file",URLEncoder.encode(file.getName(), "UTF-8"),file);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        postFormBuilder
                .url("https://scan-service.example/yg-api/baidu/ocr/picture")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse failure stops the chain here, and no further image is
                        // sent.
                        ToastUtil.showShortToast("转换失败");
                        dissmiss();
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // Any code other than 200 also ends the chain, with no message shown.
                        if(response.getCode()==200){
                            // The server's data is treated as a list of text lines and joined with
                            // no separator, so ["Hello", "World"] becomes "HelloWorld".
                            List<String> list= (List<String>) response.getData();
                            String result="";
                            for(String item:list){
                                result+=item;
                            }

                            results.add(result);
                            // 逐张上传，全部识别完成后跳转结果页
                            if(results.size()<paths.size()){
                                upload(paths.get(results.size()));
                            }else {
                                ImageData data=new ImageData();
                                // The recognized texts travel in the pathList field of ImageData,
                                // not file paths.
                                data.setPathList(results);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("data",data);
                                toClass(TextExtractionResultActivity.class,bundle);
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                // Every picked image is appended and the counter is updated for each. The
                // thumbnail then shows the last one picked.
                if (selectList.size() > 0) {
                    for (LocalMedia item : selectList) {
                        String absolutePath = item.getPath();

                        paths.add(absolutePath);
                        tvSize.setText(paths.size()+"");
                    }

                    ImageLoaderManager.loadRoundImage(mContext,paths.get(paths.size()-1),imgLastPhoto,15);
                }
            }
        }
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return com.weltevia.saomiaobao.R.layout.activity_text_extraction;
    }
}
