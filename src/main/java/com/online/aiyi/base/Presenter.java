/*
 * Presenter contract: attach to a view, detach, handle network errors.
 */
package com.online.aiyi.base;

public interface Presenter<T> {

    void doNetError(boolean isCache,int code,Throwable e);

    void onAttach(T view);

    void onDetach();
}
