package com.online.aiyi.base;

/**
 * Base of the presenters: holds the view it is attached to and the model bindModel() gives.
 * Results that arrive after onDetach are dropped by checking isViewAttached().
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> implements Presenter<V> {

    protected V mView;
    protected M mModel;

    public BasePresenter(V view) {
        onAttach(view);
        mModel = bindModel();
    }

    public abstract M bindModel();

    @Override
    public void onAttach(V view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * Hands the error to the view, which shows it (and logs the user out on an expired token).
     */
    @Override
    public void doNetError(boolean needLogin, int code, Throwable e) {
        if (isViewAttached()) {
            mView.doNetError(needLogin, code, e);
        }
    }
}
