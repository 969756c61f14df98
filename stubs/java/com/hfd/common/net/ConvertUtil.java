// Stand-in for the maker's ConvertUtil: a reply's data on code 200, else a toast of its message.
package com.hfd.common.net;

import android.content.Context;

import com.hfd.common.model.BaseModel;
import com.hfd.common.util.ToastUtil;

public class ConvertUtil<T> {

    public ConvertUtil(Context context) {
    }

    @SuppressWarnings("unchecked")
    public T convert(BaseModel<?> model) {
        if (model.getCode() == 200) {
            return (T) model.getData();
        }
        ToastUtil.showShortToast(model.getMessage());
        return null;
    }
}
