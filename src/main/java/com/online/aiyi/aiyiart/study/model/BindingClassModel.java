/*
 * Binds a student account through one request and turns the server's string reply into presenter
 * callbacks. bindStudyNum passes the student number, study number, both flags and the verify code
 * straight to the request. On a bind it stamps the cached user info's updated time with the
 * current millisecond clock before calling onBindSuccess, so code that reads that time sees the
 * change. Any other reply becomes display text through remarkOf and the private BindType enum.
 * Transport failures go to doNetError with the first flag true and the observer's own error code.
 */
package com.online.aiyi.aiyiart.study.model;

import android.text.TextUtils;

import com.online.aiyi.MyApp;
import com.online.aiyi.aiyiart.study.contract.BindingClassContract;
import com.online.aiyi.base.BaseModel;
import com.online.aiyi.base.V2BaseObserver;
import com.online.aiyi.net.RequestManager;

public class BindingClassModel implements BindingClassContract.BindingClassModel{

    public static BaseModel newInstance(){
        return new BindingClassModel();
    }

    @Override
    public boolean isLogin() {
        return MyApp.getMyApp().isLogIn();
    }

    @Override
    public void bindStudyNum(final BindingClassContract.BindingClassPresenter presenter, String studentNum, String studyNum,Boolean isMom,Boolean isOldStudent,String verifyCode) {
        RequestManager.getIntance().bindStudent(studentNum, studyNum, isMom,isOldStudent,verifyCode, new V2BaseObserver<String>() {
            @Override
            public void onSuccess(String bean) {
                // Only the exact reply "Success" counts as bound. Any other reply is looked up
                // by BindType constant name; an unknown or empty reply uses Failed. It is
                // reported with the first flag false and code 1.
                if (TextUtils.equals(bean, BindType.Success.name())){
                    // 学生信息被修改
                    MyApp.getMyApp().getUserInfo().setUpdatedTime(String.valueOf(System.currentTimeMillis()));
                    presenter.onBindSuccess();
                }else presenter.doNetError(false, 1, new Throwable(remarkOf(bean)));
            }

            @Override
            public void onFailed(int errCode, Throwable msg) {
                presenter.doNetError(true, errCode, msg);
            }
        });
    }

    /**
     * Scans every constant and compares names exactly and case-sensitively: "ExistStudent" yields
     * its remark, while "existstudent" or null matches nothing and falls through to the Failed
     * text.
     */
    private static String remarkOf(String bean){
        for (BindType type : BindType.values()){
            if (type.name().equals(bean)) return type.getRemark();
        }
        return BindType.Failed.getRemark();
    }

    private enum BindType{
        Success("成功"),
        StudentNotExist("学生不存在"),
        ExistStudent("账号已经绑定，请勿重复绑定"),
        Failed("操作失败");

        private String remark;
        BindType(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }
    }
}
