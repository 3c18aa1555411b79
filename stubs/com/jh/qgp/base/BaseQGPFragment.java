// Stand-in for the QGP framework's base fragment: wires views, model and controller, and shows a loading dialog.
package com.jh.qgp.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;

public abstract class BaseQGPFragment extends Fragment {
    private ProgressDialog loaddingDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViews();
        IBaseModel model = getIBaseModel();
        getIBaseController().setModel(model);
        setViews();
        setListeners();
    }

    public abstract void getViews();

    public abstract void setViews();

    public abstract void setListeners();

    public abstract IBaseModel getIBaseModel();

    public abstract IBaseFragmentController getIBaseController();

    public void showLoaddingDialog() {
        if (loaddingDialog == null) {
            loaddingDialog = new ProgressDialog(getActivity());
            loaddingDialog.setMessage("加载中...");
        }
        loaddingDialog.show();
    }

    public void dissmissLoaddingDialog() {
        if (loaddingDialog != null && loaddingDialog.isShowing() && isAdded()) {
            loaddingDialog.dismiss();
        }
    }
}
