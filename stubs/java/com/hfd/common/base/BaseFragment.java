// Stand-in for the maker's helper library com.hfd.common: base fragment.
package com.hfd.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates setLayout(); once the view exists, initView, initClick and initData run in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private View rootView;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initClick();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initClick();
        initData();
    }

    protected <T extends View> T fvbi(int id) {
        return rootView.findViewById(id);
    }

    // The fragments live in the app's BaseActivity screens, which do this work.
    public void toClass(Class<?> cls) {
        ((BaseActivity) getActivity()).toClass(cls);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        ((BaseActivity) getActivity()).toClass(cls, bundle);
    }

    public void showDialog(String title, String msg) {
        ((BaseActivity) getActivity()).showDialog(title, msg);
    }

    public void dissmiss() {
        ((BaseActivity) getActivity()).dissmiss();
    }
}
