/*
 * Loads a course schedule by the id the view holds and shows its courseware list. A chosen
 * courseware opens either from a local copy or through the in-app preview. The model supplies the
 * preview folder, and a file counts as local only when it exists there with the expected size.
 */
package com.online.aiyi.aiyiart.study.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.online.aiyi.aiyiart.study.contract.CourseWaresContract;
import com.online.aiyi.aiyiart.study.model.CourseWaresModel;
import com.online.aiyi.base.BasePresenter;
import com.online.aiyi.base.FilePreviewActivity;
import com.online.aiyi.base.model.FilePreviewModel;
import com.online.aiyi.bean.v1.ClassTimeTableBean;
import com.online.aiyi.util.CommUtil;

import java.io.File;

public class CourseWaresPresenter extends BasePresenter<CourseWaresContract.CourseWaresView,CourseWaresContract.CourseWaresModel> implements CourseWaresContract.CourseWaresPresenter {

    public CourseWaresPresenter(CourseWaresContract.CourseWaresView coursewaresView){
        super(coursewaresView);
    }

    @Override
    public CourseWaresContract.CourseWaresModel bindModel() {
        return (CourseWaresContract.CourseWaresModel) CourseWaresModel.newInstance();
    }

    @Override
    public void swapCourseScheduleData(ClassTimeTableBean bean) {
        if(isViewAttached()){
            mView.swapCourseWares(bean.getCoursewares());
        }
    }

    @Override
    public void getCourseScheduleById() {
        if(isViewAttached()){
            // The reply comes back through swapCourseScheduleData, which passes only the
            // courseware list to the view.
            mModel.getCourseScheduleById(this,mView.getCourseScheduleId());
        }
    }

    @Override
    public void gotoFilePreview(Context context, ClassTimeTableBean.CoursewaresBean bean) {
        // Looks for the local copy by courseware name inside the model's preview folder.
        File dest = new File(mModel.getPreviewParentFile(),bean.getName());
        // A missing file or a size mismatch, such as a 500-byte partial copy of a 2000-byte file,
        // goes to the preview screen instead of the local copy.
        if(!dest.exists() || dest.length() != bean.getSize()){
            // Defaults to the text type; only the word, video and ppt courseware types map to
            // their own preview types.
            String fileType = FilePreviewModel.FileType.text.name();
            if(TextUtils.equals(bean.getType(), CourseWaresModel.CourseWaresType.word.name())){
                fileType = FilePreviewModel.FileType.word.name();
            }else if(TextUtils.equals(bean.getType(), CourseWaresModel.CourseWaresType.video.name())){
                fileType = FilePreviewModel.FileType.video.name();
            }else if(TextUtils.equals(bean.getType(), CourseWaresModel.CourseWaresType.ppt.name())){
                fileType = FilePreviewModel.FileType.ppt.name();
            }
            FilePreviewActivity.openFilePreview(context,bean.getName(),bean.getSize(),fileType,bean.getUrl(),null);
        }else{
            // A complete local copy is handed to another app rather than previewed again.
            CommUtil.openFileWithOtherApp(context,dest);
        }
    }

}
