/*
 * Base activity that runs a CameraX preview with photo capture, saving each shot as a PNG under
 * the app's external Downloads/photo folder and reporting the outcome to a listener. On every
 * resume it checks camera and storage permission. If both are granted, initCamera waits for
 * rlContent to be laid out, then initCamera2 builds the use cases and binds them to the back or
 * front camera once the camera provider is ready. takePhoto hands capture to a single-thread
 * executor, and the callback converts, copies and saves the image on the UI thread. onPause shuts
 * down the executor, unbinds the camera and disables the orientation listener, and the next resume
 * builds them all again.
 */
package com.weltevia.saomiaobao.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.dialog.TopDialogUtil;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;
import com.weltevia.saomiaobao.util.FileUtil;
import com.weltevia.saomiaobao.util.ImageSaveUtil;
import com.weltevia.saomiaobao.util.ImageUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CameraActivity extends BaseActivity {

    protected LinearLayout llPermission;
    protected Button btnPermission;
    protected RelativeLayout rlContent;
    protected PreviewView previewView;
    /**
     * Read only when the use cases are bound, so a change takes effect at the next bind.
     */
    protected int switchCamera = 0;

    private int mflash = 1;

    //相片比例
    private int mRatio = 0;
    /**
     * Built in initCamera2 and null until then, so a takePhoto call made before the first layout
     * does nothing.
     */
    private ImageCapture imageCapture;
    private VideoCapture videoCapture;
    private ImageAnalysis imageAnalysis;
    /**
     * Set inside the provider listener; cameraDestroy checks it for null because a pause can come
     * before it is ready.
     */
    ProcessCameraProvider processCameraProvider;
    private ExecutorService cameraExecutor;
    private ListenableFuture<ProcessCameraProvider> processCameraProviderListenableFuture;
    /**
     * Set by takePhoto and read by the capture callback, so the most recent takePhoto call's
     * listener receives every result that follows.
     */
    private SaveImageToSdcardListener saveImageToSdcardListener;
    private OrientationEventListener orientationEventListener;


    /**
     * Without both permissions, only the permission panel is shown and nothing is bound.
     */
    protected void resumeCamera() {
        if (checkPermission()) {
            llPermission.setVisibility(View.GONE);
            initCamera();
            // The executor is created after initCamera returns. It still exists before
            // initImageAnalysis uses it, because that code runs in a listener posted to the main
            // thread or after a later layout pass.
            cameraExecutor = Executors.newSingleThreadExecutor();
        } else {
            llPermission.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One callback is shared by every capture.
     */
    ImageCapture.OnImageCapturedCallback imageCapturedCallback = new ImageCapture.OnImageCapturedCallback() {
        @Override
        public void onCaptureSuccess(@NonNull ImageProxy image) {
            super.onCaptureSuccess(image);
            // Conversion, saving and the listener call all happen on the UI thread, not on the
            // capture executor.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtils.imageProxyToBitmap(image);
                    // 复制后可以进行任意修改
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // basePath is set by initCamera before imageCapture exists, so it is filled in
                    // by the time any capture succeeds.
                    String fileName = basePath + "/" + System.currentTimeMillis() + ".png";
                    boolean isOnSuccess = ImageSaveUtil.saveBitmapToExternalStorage(bitmap, fileName);
                    saveImageToSdcardListener.saveListener(isOnSuccess, fileName);
                    // The frame is released back to CameraX only after the bitmap has been made
                    // from it.
                    image.close();
                }
            });

        }

        @Override
        public void onError(@NonNull ImageCaptureException exception) {
            super.onError(exception);
            // A failed capture is reported as a failed save, with no file.
            runOnUiThread(() -> saveImageToSdcardListener.saveListener(false, null));
        }
    };

    /**
     * The listener is stored even when no capture can start yet.
     */
    protected void takePhoto(SaveImageToSdcardListener saveImageToSdcardListener) {
        this.saveImageToSdcardListener = saveImageToSdcardListener;
        if (imageCapture != null) {
            imageCapture.takePicture(cameraExecutor, imageCapturedCallback);
        }
    }


    private String basePath;
    private Recording recording;

    private void initCamera() {
        // The path lies in app-specific external storage; createDirectory makes sure the photo
        // folder exists before any save.
        basePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo";
        FileUtil.createDirectory(basePath);
        // A width of 0 means rlContent is not laid out yet. Its size is needed for the viewport
        // ratio, so setup waits for the first layout pass.
        if (rlContent.getWidth() == 0) {
            rlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the camera is set up only on the first layout pass, not
                    // on every later one.
                    rlContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initCamera2();
                }
            });
        } else {
            initCamera2();
        }
    }

    private void initCamera2() {
        // The size is read here, outside the listener, and the viewport uses these values.
        int Width = rlContent.getWidth();
        int Height = rlContent.getHeight();
        
        imageCapture = new ImageCapture.Builder()
                .setFlashMode(ImageCapture.FLASH_MODE_OFF)
                .build();

        videoCapture = VideoCapture.withOutput(new Recorder.Builder().build());

        processCameraProviderListenableFuture = ProcessCameraProvider.getInstance(this);
        // This runs on the main thread once the provider future completes.
        processCameraProviderListenableFuture.addListener(() -> {
            try {
                //CameraX 预览图像默认居中裁剪。通过PreviewView.ScaleType更改缩放策略
                previewView.setScaleType(androidx.camera.view.PreviewView.ScaleType.FILL_CENTER);
                //实例化预览
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // 获取ProcessCameraProvider的实例
                processCameraProvider = processCameraProviderListenableFuture.get();
                // This must come after cameraExecutor exists, because the analyzer is attached to
                // it.
                initImageAnalysis();
                setOrientationEventListener();

                ViewPort viewPort;
                // getDisplay() is called only on API 30 and later; older versions pass rotation 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // When mRatio is 0, the viewport crops every use case to rlContent's aspect,
                    // e.g. 1080x1920 gives 1080:1920; any other value gives a square crop.
                    if (mRatio == 0) {
                        viewPort=new ViewPort.Builder(new Rational(Width, Height), getDisplay().getRotation()).build();
                    } else {
                        viewPort=new ViewPort.Builder(new Rational(100, 100), getDisplay().getRotation()).build();
                    }
                } else {
                    if (mRatio == 0) {
                        viewPort=new ViewPort.Builder(new Rational(Width, Height), 0).build();
                    } else {
                        viewPort=new ViewPort.Builder(new Rational(100, 100), 0).build();
                    }
                }
                UseCaseGroup useCaseGroup = new UseCaseGroup.Builder()
                        .addUseCase(preview)
                        .addUseCase(imageAnalysis)
                        .addUseCase(imageCapture)
                        .addUseCase(videoCapture)
                        .setViewPort(viewPort)
                        .build();

                // This clears bindings left from earlier resumes before the new group is bound.
                processCameraProvider.unbindAll();
                // 将用例绑定到当前活动的生命周期
                // switchCamera 0 selects the back camera; any other value selects the front one.
                if (switchCamera == 0) {
                    processCameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, useCaseGroup);
                } else {
                    processCameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, useCaseGroup);
                }
            } catch (ExecutionException | InterruptedException e) {
                // A failure to get the provider is only printed, and nothing is bound.
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void initImageAnalysis() {
        imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)//设置只分析最新的图片
                .build();

        // The analyzer runs on cameraExecutor and only closes each frame, which lets the next
        // latest frame through.
        imageAnalysis.setAnalyzer(cameraExecutor, imageProxy -> {
                    imageProxy.close();//关闭
                }
        );
    }

    private void setOrientationEventListener() {
        // Created inside the provider listener after imageCapture is built, so the callback can
        // use it. cameraDestroy disables it, and the next resume builds a new one.
        orientationEventListener = new OrientationEventListener(this) {
            //屏幕方向改变时调用
            @Override
            public void onOrientationChanged(int rotation) {
                int degree = 0;
                // The device angle maps to the opposite Surface rotation, e.g. 100 gives
                // ROTATION_270. An angle of 10 or the flat reading -1 matches no branch and stays
                // at 0, which is ROTATION_0.
                if (rotation >= 45 && rotation < 135) {
                    degree = Surface.ROTATION_270;
                } else if (rotation >= 135 && rotation < 225) {
                    degree = Surface.ROTATION_180;
                } else if (rotation >= 225 && rotation < 315) {
                    degree = Surface.ROTATION_90;
                } else if (rotation >= 315 || rotation == 0) {
                    degree = Surface.ROTATION_0;
                }
                //设置拍照时照片的旋转角度
                imageCapture.setTargetRotation(degree);
                Log.e("orientation", degree + "");

            }
        };
        orientationEventListener.enable();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The camera is rebuilt on every resume because onPause tears it down.
        resumeCamera();
    }

    private boolean checkPermission() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入的权限
                Manifest.permission.CAMERA//打开相机权限
        };
        // One missing permission is enough to return false.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(CameraActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is examined; any other code goes straight to the panel update.
        // Coming back from the settings page triggers onResume, which checks permission again.
        if (requestCode == 200) {
            for (int i = 0; i < permissions.length; i++) {
                // On the first denial, close the top dialog, open this app's settings page and
                // return.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    TopDialogUtil.getInstance().dimissTopDialog();
                    Toast.makeText(CameraActivity.this, "请在设置中打开摄像头和存储权限", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 200);
                    return;
                }
            }
        }
        // This only switches the panel; the camera itself is bound by resumeCamera.
        TopDialogUtil.getInstance().dimissTopDialog();
        if (checkPermission()) {
            llPermission.setVisibility(View.GONE);
        } else {
            llPermission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraDestroy();
    }

    /**
     * onResume recreates the executor, the bindings and the orientation listener, so shutting them
     * down here is undone on return.
     */
    protected void cameraDestroy() {
        if (null != cameraExecutor) {
            // shutdown lets a queued capture or analysis task finish, but the executor accepts no
            // new ones afterwards.
            cameraExecutor.shutdown();
        }
        if (processCameraProvider != null) {
            processCameraProvider.unbindAll();  //取消绑定
        }
        if (orientationEventListener != null) {
            // A disabled listener stops updating the capture rotation; resume builds a new one.
            orientationEventListener.disable();
        }
    }
}
