/*
 * Declares the upload roles. Only the model has a method, which uploads a file by name and path
 * and reports back through the given presenter.
 */
package com.online.aiyi.base.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

public interface UploadFileContract {
    interface UploadFilePresenter<T> extends Presenter<T> {

    }

    interface UploadFileModel extends BaseModel {
        <P extends UploadFilePresenter> void uploadFileWithSso(P presenter,String fileName,String filePath);
    }

    interface UploadFileView extends BaseView {

    }

}
