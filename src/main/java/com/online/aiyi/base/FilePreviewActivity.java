/*
 * Shows a file's name, size and icon, and lets the user download the file and then open it, with
 * FilePreviewPresenter doing the work. openFilePreview checks the arguments and passes them as
 * intent extras, which the presenter reads back through this view's getters. The presenter reports
 * back through showDownload, the setters, and the progress, error and success callbacks, which
 * switch between the download button, the progress circle and the open button. Storage permission
 * is requested when initModelObserver runs, and any denial closes the screen.
 */
package com.online.aiyi.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldemex.aiyilearning.R;
import com.online.aiyi.base.contract.FilePreviewContract;
import com.online.aiyi.base.presenter.FilePreviewPresenter;
import com.online.aiyi.widgets.PercentCircle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 文件预览菜单页面
 */
public class FilePreviewActivity extends BaseActivity implements FilePreviewContract.FilePreviewView {

    @BindView(com.quarato.camera.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(com.online.aiyi.R.id.tv_size)
    TextView tvSize;
    @BindView(com.online.aiyi.R.id.rl_download)
    RelativeLayout rlDownloadParent;
    @BindView(com.online.aiyi.R.id.tv_open_file)
    TextView tvOpenFile;
    @BindView(com.online.aiyi.R.id.percentCircle)
    PercentCircle percentCircle;
    @BindView(com.online.aiyi.R.id.tv_download)
    TextView tvDownload;

    private FilePreviewPresenter previewPresenter;

    /**
     * @param context  上下文
     * @param fileName 预览文件名称
     * @param fileSize 预览文件大小
     * @param fileType 预览文件类型
     * @param fileUrl  预览文件URL
     * @param filePath 预览文件手机存储路径
     */
    public static void openFilePreview(Context context, String fileName, long fileSize, String fileType, String fileUrl, String filePath) {

        // Name and type must be non-empty and the size must not be negative, though zero is
        // accepted. Only one of url and path is needed; for example, a null url with a local path
        // passes.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("must set file name");
        }

        if (fileSize < 0) {
            throw new NullPointerException("file size must greater than zero");
        }

        if (TextUtils.isEmpty(fileType)) {
            throw new NullPointerException("must set file type");
        }

        if (TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("must set file url or file path");
        }

        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("key_file_name", fileName);
        intent.putExtra("key_file_size", fileSize);
        intent.putExtra("key_file_type", fileType);
        intent.putExtra("key_file_url", fileUrl);
        intent.putExtra("key_file_path", filePath);
        context.startActivity(intent);
    }

    //文件存储权限
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Holds only the permissions that were still denied at the last check; request code 100
     * identifies the reply.
     */
    private List<String> mPermissionList = new ArrayList<>();
    private int PermissionCall = 100;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is created here before initData, so the later clicks and onDestroy can use
        // it.
        previewPresenter = new FilePreviewPresenter(this);
        previewPresenter.initData(this);
    }

    @Override
    protected void initModelObserver() {
        checkPermission();
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Cleared first so that a repeated check does not request the same permission twice.
        mPermissionList.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (!mPermissionList.isEmpty()) {//存在未授予的权限时发起申请
            // When all are granted nothing is requested, and onRequestPermissionsResult is not
            // called for this check.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), PermissionCall);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionCall) {
            // An empty grantResults leaves the screen open, because the loop finds no denial.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // The screen closes on any denial, including a denial with "don't ask again".
                    showToast("文件存储未授权，无法预览文件");
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    public String getFileName() {
        return getIntent().getStringExtra("key_file_name");
    }

    @Override
    public String getFileType() {
        return getIntent().getStringExtra("key_file_type");
    }

    @Override
    public long getFileSize() {
        // A missing size reads as 0.
        return getIntent().getLongExtra("key_file_size", 0);
    }

    @Override
    public String getFileUrl() {
        return getIntent().getStringExtra("key_file_url");
    }

    @Override
    public String getFilePath() {
        return getIntent().getStringExtra("key_file_path");
    }

    @Override
    public void showDownload() {
        rlDownloadParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDownloadFileName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setDownloadSize(String size) {
        tvSize.setText(size);
    }

    @Override
    public void setDownloadIcon(int iconResId) {
        ivIcon.setImageResource(iconResId);
    }

    @Override
    public void updateDownloadProgress(int progress) {
        percentCircle.setCurrentPercent(progress);
    }

    @Override
    public void downloadError() {
        // Resets the circle to 0 and hides it, hides the open button, and shows the download
        // button relabelled for a retry.
        percentCircle.setCurrentPercent(0);
        percentCircle.setVisibility(View.INVISIBLE);
        tvOpenFile.setVisibility(View.GONE);
        tvDownload.setVisibility(View.VISIBLE);
        tvDownload.setText("重新下载");
    }

    @Override
    public void downloadSuccess() {
        // INVISIBLE keeps the circle's space in the layout while the open button takes the
        // download button's place.
        percentCircle.setVisibility(View.INVISIBLE);
        tvOpenFile.setVisibility(View.VISIBLE);
        tvDownload.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_option_left)
    public void onFinishClicked() {
        finish();
    }

    @OnClick(R.id.tv_download)
    public void onDownloadClicked() {
        // The presenter starts the download first. The circle is then shown at 0, and the button
        // is hidden so it takes no clicks while the download runs.
        previewPresenter.startDownload(this);
        percentCircle.setVisibility(View.VISIBLE);
        percentCircle.setCurrentPercent(0);
        tvDownload.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tv_open_file)
    public void onOpenFileClicked() {
        // Without a given path, the file is looked for by name under the presenter model's preview
        // folder; for example, a folder /data/preview and the name a.pdf give /data/preview/a.pdf.
        // A given path is opened as it is.
        if (TextUtils.isEmpty(getFilePath())) {
            previewPresenter.openFile(this, previewPresenter.mModel.getPreviewParentFile() + File.separator + getFileName());
        } else {
            previewPresenter.openFile(this, getFilePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view when the screen is destroyed.
        previewPresenter.onDetach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate returns, so the bound views are still null in any
        // code that super.onCreate runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentId() {
        return com.online.aiyi.R.layout.activity_file_preview;
    }
}
