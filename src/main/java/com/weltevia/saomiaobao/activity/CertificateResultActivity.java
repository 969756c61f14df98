/*
 * Takes the newest image path from the ImageData passed under "data" and uploads that file as a
 * multipart form to a portrait endpoint. The image URL that comes back is loaded into imgPhoto,
 * which sits over a backdrop whose colour the user picks. Two tap targets switch the backdrop
 * between white and blue and move the highlight between their icons and labels. Saving draws
 * rlContent into a bitmap at its laid-out size and writes it to the gallery; after a successful
 * save it opens the main screen and closes this one.
 */
package com.weltevia.saomiaobao.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.ToastUtil;
import com.weltevia.saomiaobao.MainActivity;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.model.ImageData;
import com.weltevia.saomiaobao.myinterface.SaveImageListener;
import com.weltevia.saomiaobao.util.ImageSaveUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

public class CertificateResultActivity extends BaseActivity {

    private RelativeLayout rlContent;
    private LinearLayout llWhite,llBlue;
    private TextView tvWhite,tvBlue;
    private ImageView imgWhite,imgBlue,imgPhoto;
    /**
     * Read from the intent in setData; its path list supplies the photo that gets uploaded.
     */
    private ImageData imageData;

    @Override
    protected int setLayout() {
        return R.layout.activity_certificate_result;
    }

    @Override
    protected void setView() {
        setBack();
        rlContent=fvbi(R.id.rl_content);
        llWhite=fvbi(R.id.ll_white);
        llBlue=fvbi(R.id.ll_blue);
        tvWhite=fvbi(R.id.tv_white);
        tvBlue=fvbi(R.id.tv_blue);
        imgBlue=fvbi(R.id.img_blue);
        imgWhite=fvbi(R.id.img_white);
        imgPhoto=fvbi(R.id.img_photo);
    }

    @Override
    protected void setData() {
        // The backdrop starts white, the same colour that the white option sets.
        rlContent.setBackgroundColor(Color.WHITE);
        imageData=(ImageData)getIntent().getSerializableExtra("data");
        // Only the newest path is used. The list must hold at least one entry.
        String result=imageData.getPathList().get(imageData.getPathList().size()-1);

        //处理
        upload(result);

    }

    @Override
    protected void setClick() {
        llWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets both icons and both label colours, so only one option looks
                // selected, whichever was tapped before.
                imgWhite.setImageResource(R.mipmap.icon_photo_bg_check_bg);
                imgBlue.setImageResource(R.mipmap.icon_photo_bg_normal_bg);
                tvWhite.setTextColor(Color.parseColor("#FF0D53FF"));
                tvBlue.setTextColor(Color.BLACK);
                rlContent.setBackgroundColor(Color.WHITE);
            }
        });
        llBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgBlue.setImageResource(R.mipmap.icon_photo_bg_check_bg);
                imgWhite.setImageResource(R.mipmap.icon_photo_bg_normal_bg);
                tvBlue.setTextColor(Color.parseColor("#FF0D53FF"));
                tvWhite.setTextColor(Color.BLACK);
                rlContent.setBackgroundColor(Color.parseColor("#FF2881BB"));
            }
        });

        fvbi(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建RelativeLayout的Bitmap
                Bitmap bitmap = Bitmap.createBitmap(rlContent.getWidth(), rlContent.getHeight(), Bitmap.Config.ARGB_8888);
                // The bitmap takes the view's current width and height, so this needs a laid-out
                // view, because createBitmap throws on a zero size. Drawing the whole layout
                // captures the backdrop colour and the loaded photo as one image.
                Canvas canvas = new Canvas(bitmap);
                rlContent.draw(canvas);
                // The file is named after the current millisecond time plus .png, so saves made a
                // millisecond apart get different names.
                ImageSaveUtil.saveToGallery(mContext, bitmap,System.currentTimeMillis()+".png",new SaveImageListener() {
                    @Override
                    public void saveListener(boolean success) {
                        // Only a successful save leaves this screen; after a failure the user
                        // stays and can try again.
                        if (success){
                            ToastUtil.showShortToast("保存成功");
                            toClass(MainActivity.class);
                            finish();
                        }else {
                            ToastUtil.showShortToast("保存失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    /**
     * The progress dialog is shown first, so each way out (missing file, error, response)
     * dismisses it.
     */
    private void upload(String path) {
        showDialog("提示", "抠图中...");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        File file = new File(path);
        // A missing file stops here, after the dialog is dismissed, and no request is sent.
        if (!file.exists()) {
            dissmiss();
            ToastUtil.showShortToast("照片不存在");
            return;
        }
        try {
            // The file name is URL-encoded as UTF-8 before it goes into the form, so a non-ASCII
            // name reaches the server encoded; Java guarantees UTF-8, so the catch is not reached
            // in practice.
            String encodedFileName = URLEncoder.encode(file.getName(), "UTF-8");
            postFormBuilder.addFile("file", encodedFileName, file);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        postFormBuilder.url("https://api.example/yg-api/baidu/picture/portrait").build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or parse error the dialog closes and a failure toast appears, and
                // imgPhoto keeps whatever it showed before.
                ToastUtil.showShortToast("转换失败");
                dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                // Only code 200 is acted on, and then the message field holds the URL of the
                // result image; any other code just closes the dialog.
                if(response.getCode() == 200){
                    String url=response.getMessage();
                    //加载
                    ImageLoaderManager.loadImage(mContext,url,imgPhoto);

                }

            }
        });

    }
}
