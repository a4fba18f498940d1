/*
 * Lets a caller take a photo or pick gallery images through PictureSelector, and returns the
 * chosen paths as the activity result. Callers start it with takeOnePhoto or takeMultiplePhoto,
 * whose extras decide crop, mode and preselected paths. onCreate requests permissions and fixes
 * selectionMode. A click opens the camera or gallery with a request code, and onActivityResult
 * routes the media to one of two handlers. Each handler writes the paths into the activity's own
 * starting intent and returns it with RESULT_OK, so the result also carries the caller's original
 * extras.
 */
package com.quarato.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils

const val KEY_CROP = "crop_image"
const val KEY_IMAGE = "image_path"
const val KEY_IMAGE_MULTIPLE = "image_multiple_path"
const val KEY_MODE = "mode_type"
const val KEY_SELECTED = "selected_image"
const val MODE_MULTIPLE = "mode_multiple"
const val MODE_ONLY = "mode_only"
const val NEED_COMPRESS = "need_compress"

class CameraActivity : AppCompatActivity(), View.OnClickListener {

    private var isNeedCompress = false
    /**
     * These values serve both as request codes and as values of selectionMode, so onActivityResult
     * can compare either against them.
     */
    private val takePhoto = 1
    private val selectOnlyPhoto = 2
    private val selectMultiplePhoto = 3
    private var selectionMode = takePhoto

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_camera)

        isNeedCompress = intent.getBooleanExtra(NEED_COMPRESS, false)

        // Permissions are requested without waiting for the answer; setup continues in the same
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //申请权限
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), 101
            )

        }

        // Any non-empty mode string, MODE_MULTIPLE included, sets selectOnlyPhoto. Only a launch
        // without KEY_MODE, as from takeOnePhoto, keeps takePhoto, which later decides how a
        // camera result is returned.
        selectionMode = if (intent == null) {
            takePhoto
        } else {
            if (TextUtils.isEmpty(intent.getStringExtra(KEY_MODE))) {
                takePhoto
            } else {
                selectOnlyPhoto
            }
        }

        initViews()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_cancel).let {
            it.setOnClickListener(this)
        }

        findViewById<TextView>(R.id.tv_photo).let {
            it.setOnClickListener(this)
        }

        findViewById<TextView>(R.id.tv_camera).let {
            it.setOnClickListener(this)
        }

    }

    /**
     * Each click is matched by identity against a fresh findViewById lookup of each button.
     */
    override fun onClick(v: View?) {
        when {
            v === findViewById<TextView>(R.id.tv_camera) -> takePhoto()
            v === findViewById<TextView>(R.id.tv_photo) -> {
                val mode = if (intent == null) MODE_ONLY else
                    if (TextUtils.isEmpty(intent.getStringExtra(KEY_MODE))) {
                        MODE_ONLY
                    } else {
                        intent.getStringExtra(KEY_MODE)
                    }
                openAlbum(mode)
            }
            v === findViewById<TextView>(R.id.tv_cancel) -> finish()
        }
    }

    private fun takePhoto() {
        //拍照
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .enableCrop(intent.getBooleanExtra(KEY_CROP, false))
            .freeStyleCropEnabled(true)
            .forResult(takePhoto);
    }

    private fun openAlbum(mode: String) {
        // Any unknown mode string falls back to single selection.
        val code = when (mode) {
            MODE_ONLY -> selectOnlyPhoto
            MODE_MULTIPLE -> selectMultiplePhoto
            else -> selectOnlyPhoto
        }

        val selectedList = if (intent == null) {
            arrayListOf<String>()
        } else {
            if (intent.hasExtra(KEY_SELECTED)) {
                intent.getStringArrayListExtra(KEY_SELECTED)
            } else {
                arrayListOf<String>()
            }
        }

        // Preselected paths are wrapped in LocalMedia objects holding only the path, so the
        // gallery can show them as already chosen.
        val selectedData = ArrayList<LocalMedia>()
        selectedList.forEach {
            val media = LocalMedia()
            media.path = it
            selectedData.add(media)
        }

        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1000)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(selectionMode)//单选/多选
            .previewImage(true)
            .isZoomAnim(true)
            .enableCrop(intent.getBooleanExtra(KEY_CROP, false))
            .synOrAsy(true)
            .glideOverride(160, 160)
            .freeStyleCropEnabled(true)
            .selectionMedia(selectedData)
            .forResult(code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, leaving the activity open on its buttons.
        if (resultCode == Activity.RESULT_OK) {

            // A camera result goes to the single-path handler only when no mode was given; a
            // multiple-mode caller gets even a camera shot back as an array.
            if (requestCode == takePhoto) {
                if (selectionMode == takePhoto) {
                    paramOnlyPhoto(data)
                } else {
                    paramMultiplePhoto(data)
                }
            } else if (requestCode == selectOnlyPhoto) {
                paramOnlyPhoto(data)
            } else if (requestCode == selectMultiplePhoto) {
                paramMultiplePhoto(data)
            }


        }
    }

    private fun paramMultiplePhoto(data: Intent?) {
        val localMediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
        val ret = ArrayList<String>()
        // 结果回调
        localMediaList.forEach {
            it.path.let {
                ret.add(it)
            }
        }

        (intent ?: Intent()).let {
            // Stored as a String array, not an ArrayList, so callers must read it with
            // getStringArrayExtra.
            it.putExtra(KEY_IMAGE_MULTIPLE, ret.toTypedArray())
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    private fun paramOnlyPhoto(data: Intent?) {
        // Only the first entry is used, so the result must hold at least one item.
        val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
        // 结果回调
        selectList.forEach {
        }

        (intent ?: Intent()).let {
            val needCrop = it.getBooleanExtra(KEY_CROP, false)
            // With cropping requested, the cropped path is returned when the item was cut;
            // otherwise the original path is returned.
            if (needCrop) {
                it.putExtra(KEY_IMAGE, if (selectList[0].isCut) selectList[0].cutPath else selectList[0].path)
            } else {
                it.putExtra(KEY_IMAGE, selectList[0].path)
            }

            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }
}

/**
 * 拍摄或选择单张图片
 */
fun takeOnePhoto(context: Activity, requestCode: Int, enableCrop: Boolean) {
    // No mode extra is set, so the activity stays in takePhoto mode and the path comes back under
    // KEY_IMAGE.
    val intent = Intent(context, CameraActivity::class.java)
    intent.putExtra(KEY_CROP, enableCrop)
    context.startActivityForResult(intent, requestCode)
}

/**
 * 多选图片，selected 为已选中的图片路径
 */
fun takeMultiplePhoto(context: Activity, requestCode: Int, selected: ArrayList<String>?) {
    // Results come back under KEY_IMAGE_MULTIPLE. A null selected list omits KEY_SELECTED, which
    // openAlbum treats as empty.
    val intent = Intent(context, CameraActivity::class.java)
    intent.putExtra(KEY_MODE, MODE_MULTIPLE)
    if (selected != null) {
        intent.putExtra(KEY_SELECTED, selected)
    }
    context.startActivityForResult(intent, requestCode)
}

/**
 * Delegates clearing the picker's cache directory to PictureFileUtils.
 */
fun deleteCacheDirFile(context: Context) {
    PictureFileUtils.deleteCacheDirFile(context)
}
