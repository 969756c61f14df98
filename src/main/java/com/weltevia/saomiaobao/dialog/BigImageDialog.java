/*
 * Shows a single image, loaded from the given path by the shared image loader, in a dialog that
 * uses the app's dialog theme; nothing beyond the image is set up.
 */
package com.weltevia.saomiaobao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hfd.common.util.ImageLoaderManager;
import com.weltevia.saomiaobao.R;

public class BigImageDialog extends Dialog {
    public BigImageDialog(@NonNull Context context, String path) {
        // dialog theme style resource
        super(context, 2131821628);
        setContentView(R.layout.dialog_big_image_layout);

        ImageView imgBigImage = findViewById(R.id.img_big_image);

        ImageLoaderManager.loadImage(context,path,imgBigImage);
    }
}
