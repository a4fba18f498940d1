/*
 * Reads cached download records from the app database and gives them to the presenter, either all
 * records at once or one page at a time with a flag that says whether more pages follow.
 */
package com.online.aiyi.base.model

import com.online.aiyi.MyApp
import com.online.aiyi.base.contract.DownloadContract
import com.online.aiyi.sql.AiYiDatabase

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class DownloadModel : DownloadContract.DownloadModel{
    override fun isLogin(): Boolean {
        return MyApp.getMyApp().isLogIn
    }

    override fun getCacheData(presenter: DownloadContract.DownloadPresenter<*>, page: Int) {
        // just takes the database on the calling thread, and only the queries in onNext run on the
        // IO scheduler; with no observeOn, swapCacheData is also called on that IO thread.
        Observable.just(MyApp.getMyApp().getAiYiDatabase())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<AiYiDatabase>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(aiYiDatabase: AiYiDatabase) {
                        if(page==-1){
                            val data = aiYiDatabase.downloadDao.allDownloadBean
                            presenter.swapCacheData(page,data,false)
                        }else{
                            val data = aiYiDatabase.downloadDao.getDownloadBeanWithPage(page)
                            // hasMore compares the total row count with 20 rows per page: with 45
                            // rows, page 1 gives 45 > 40, true, and page 2 gives 45 > 60, false;
                            // page -1 above always reports false.
                            presenter.swapCacheData(page,data,aiYiDatabase.downloadDao.allDownloadBean.size>(page+1)*20)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A failed query reports an empty page with no more data instead of
                        // passing the error on.
                        presenter.swapCacheData(page,ArrayList(),false)
                    }
                })
    }
}
