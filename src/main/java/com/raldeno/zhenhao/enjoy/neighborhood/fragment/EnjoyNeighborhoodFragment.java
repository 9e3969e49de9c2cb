package com.raldeno.zhenhao.enjoy.neighborhood.fragment;

import com.raldeno.zhenhao.base.ui.BaseFragment;

/**
 * Every lifecycle hook is left empty, so this fragment shows only what its layout provides and
 * loads no data.
 */
public class EnjoyNeighborhoodFragment extends BaseFragment {


    @Override
    protected void initView() {

    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void setListener() {

    }
}
