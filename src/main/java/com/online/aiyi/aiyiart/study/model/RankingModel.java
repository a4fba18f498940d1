/*
 * Ranking model whose only behaviour is reporting login state from the shared MyApp object;
 * newInstance builds a fresh instance on each call.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.RankingContract;
import com.online.aiyi.base.BaseModel;

public class RankingModel implements RankingContract.RankingModel {

    public static BaseModel newInstance(){
        return new RankingModel();
    }

    @Override
    public boolean isLogin(){
        return MyApp.getMyApp().isLogIn();
    }

}
