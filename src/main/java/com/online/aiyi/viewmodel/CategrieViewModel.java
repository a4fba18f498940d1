/*
 * Fetches the category tree on each getCategorie call and publishes it to msg, while request
 * status goes to mCode through the inherited NetObserver.
 */
package com.online.aiyi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.netmsg.BaseMsg;
import com.online.aiyi.bean.netmsg.CategorieTreeData;
import com.online.aiyi.net.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CategrieViewModel  extends BaseViewModel {
    public CategrieViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Starts empty; observers get nothing until the first successful load.
     */
    MutableLiveData<CategorieTreeData> msg = new MutableLiveData<>();
    public MutableLiveData<CategorieTreeData> getMsg()
    {
        return msg;
    }

    public void getCategorie()
    {

        RequestManager.getIntance().service().getCategrieTree().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseMsg<CategorieTreeData>>()
                {
                    @Override
                    public void onNext(BaseMsg<CategorieTreeData> categorieTreeDataBaseMsg) {
                        // super.onNext already copies a failure into mCode, so msg is set only
                        // from a successful response and otherwise keeps its previous value.
                        super.onNext(categorieTreeDataBaseMsg);
                        if (categorieTreeDataBaseMsg.isSucceed())
                        {
                            msg.setValue(categorieTreeDataBaseMsg.getData());
                        }
                    }
                });
    }
}
