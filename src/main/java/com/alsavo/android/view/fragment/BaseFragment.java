/*
 * Base for the app's fragments. onCreateView inflates the layout from getLayout only once, binds
 * the annotated views with ButterKnife, then runs initView, initData and initListener in that
 * order, so listeners can use anything initData built. Later calls return the cached view.
 * onDestroy unbinds, and the dialog helpers pass through to DialogUtils.
 */
package com.alsavo.android.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsavo.android.model.util.DialogUtils;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Unbinder unbinder;


    @Override
    public void onClick(View v) {
        onMyOnclick(v);
    }

    protected abstract void onMyOnclick(View v);


    @Override
    public void onDestroy() {

        // Unbinding sets the bound view fields back to null; subclasses' background callbacks test
        // for that null to see that the fragment is gone.
        unbinder.unbind();

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view field outlives onDestroyView, so a fragment shown again returns the same tree
        // without a second bind or a second run of the init calls.
        if(view == null){
            view = inflater.inflate(getLayout(),null);
            unbinder = ButterKnife.bind(this, view);
            initView(view);
            initData();
            initListener();
        }
        return view;
    }


    /***
     * 对所有View监听在这里进行操作
     */

    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 获取当前布局
     * @return Layout的Id
     */
    protected abstract int getLayout();


    /**对话框*/

    public void showLoadingText(String s) {
        DialogUtils.showWithStatus(getContext());
    }
    public void showLoading() {
        DialogUtils.showWithStatus(getContext());
    }

    public void dismissLoading() {
        DialogUtils.disMissDialog();
    }

    public void showSuccess(String s) {
        DialogUtils.showInfoWithStatus(s, getContext());
    }

    public void showError(String s) {
        DialogUtils.showErrorWithStatus(s, getContext());
    }




}
