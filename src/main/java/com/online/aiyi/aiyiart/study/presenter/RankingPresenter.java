/*
 * Binds the ranking view to a ranking model and adds no behaviour of its own; whatever it does
 * comes from BasePresenter and from the model that bindModel creates.
 */
package com.online.aiyi.aiyiart.study.presenter;

import com.online.aiyi.aiyiart.study.contract.RankingContract;
import com.online.aiyi.aiyiart.study.model.RankingModel;
import com.online.aiyi.base.BasePresenter;

public class RankingPresenter extends BasePresenter<RankingContract.RankingView, RankingContract.RankingModel>
        implements RankingContract.RankingPresenter {


    public RankingPresenter(RankingContract.RankingView view) {
        super(view);
    }

    @Override
    public RankingContract.RankingModel bindModel() {
        return (RankingModel) RankingModel.newInstance();
    }
}
