package com.weltevia.saomiaobao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.myinterface.CreateDirListener;

/**
 * Asks for a folder name. btn_enter closes the dialog and passes the typed name, as typed, to the
 * listener; btn_cancel only closes it.
 */
public class CreateDirDialog extends Dialog {
    public CreateDirDialog(@NonNull Context context, CreateDirListener listener) {
        // dialog theme style resource
        super(context, 2131821628);
        setContentView(R.layout.dialog_create_dir_layout);

        EditText edtDirName = findViewById(R.id.edt_dir_name);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.saveListener(edtDirName.getText().toString());
            }
        });
    }
}
