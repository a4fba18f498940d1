/*
 * Supplies only the login check for the job requirement screen, reading the logged-in flag from
 * the app singleton each time it is asked.
 */
package com.online.aiyi.aiyiart.study.model;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.JobRequirementContract;
import com.online.aiyi.base.BaseModel;

public class JobRequirementModel implements JobRequirementContract.JobRequirementModel{

    public static BaseModel newInstance(){
        return new JobRequirementModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }
}
