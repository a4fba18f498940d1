/*
 * Generic base for presenters whose model uploads files. It ties the view and model types to the
 * upload contract and passes the view to BasePresenter.
 */
package com.online.aiyi.base.presenter;

import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.base.contract.UploadFileContract;

public abstract class UploadFilePresenter<T extends UploadFileContract.UploadFileView,M extends UploadFileContract.UploadFileModel> extends BasePresenter<T,M> implements UploadFileContract.UploadFilePresenter<T> {
    public UploadFilePresenter(T mView) {
        super(mView);
    }
}
