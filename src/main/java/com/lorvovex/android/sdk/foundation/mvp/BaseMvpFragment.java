/*
 * A fragment base that, on each onCreateView, makes a new presenter, inflates the layout, then
 * runs initView and initData on it before returning the root.
 */
package com.lorvovex.android.sdk.foundation.mvp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovex.android.sdk.mix.util.ToastUtil;

public abstract class BaseMvpFragment<P> extends Fragment {
    public P presenter;

    public abstract int getLayoutId();

    public abstract void initView(View root);

    public abstract void initData();

    public abstract P createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Made before the view steps, so initView and initData can already use it.
        presenter = createPresenter();
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        initData();
        return root;
    }

    public void showMessage(String message) {
        ToastUtil.show(getActivity(), message);
    }
}
