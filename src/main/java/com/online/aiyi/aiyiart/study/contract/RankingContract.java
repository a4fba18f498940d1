/*
 * Declares empty view, model and presenter roles for a ranking screen, adding nothing to the base
 * interfaces.
 */
package com.online.aiyi.aiyiart.study.contract;

import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.BaseView;
import com.online.aiyi.base.Presenter;

public interface RankingContract {
    interface RankingView extends BaseView {

    }

    interface RankingModel extends BaseModel {

    }

    interface RankingPresenter extends Presenter<RankingView> {

    }
}
