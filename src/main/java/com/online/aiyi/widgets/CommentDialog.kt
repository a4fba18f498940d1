/*
 * Shows a subject's comments and their replies in a bottom sheet and lets the user post new ones
 * through a second, full-height input sheet. show() fetches the comment count and the first page.
 * Load-more and "more replies" requests page by the createTime of the last item held. A posted
 * comment is inserted locally and its id is added to excludeLocal, so later reply pages leave it
 * out; dismiss clears both. Unsent text moves between the input sheet and the tv_edit_comment
 * label through notSendMsg and the input sheet's dismiss listener. addEditLengthFilter caps the
 * input length.
 */
package com.online.aiyi.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.SimpleItemAnimator
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.online.aiyi.MyApp
import com.online.aiyi.R
import com.online.aiyi.aiyiart.account.view.FastLoginActivity
import com.online.aiyi.base.BaseActivity
import com.online.aiyi.base.ServerException
import com.online.aiyi.base.V2BaseObserver
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.v2.ListData
import com.online.aiyi.bean.v3.BaseCommentBean
import com.online.aiyi.bean.v3.CommentBean
import com.online.aiyi.bean.v3.SubjectBean
import com.online.aiyi.dbteacher.adapter.CommentParentAdapter
import com.online.aiyi.net.RequestManager
import com.online.aiyi.util.CommUtil
import com.online.aiyi.util.SoftKeyBoardListener
import kotlinx.android.synthetic.main.view_mic_comment.*

const val STATE_OK = "Ok"
/**
 * The filter admits maxLength + 1 characters so the watcher can see the overflow, show the toast,
 * and drop the final character. Example: with 150, typing a 151st character trims the text back to
 * 150.
 */
fun addEditLengthFilter(context: Context, view: EditText, maxLength: Int) {
    view.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength + 1))
    view.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            if (s.length > maxLength) {
                view.setText(s.toString().substring(0, s.length - 1))//截取之后重新设置给editText
                view.setSelection(s.lastIndex) //重设光标在最后的位置
                //弹出提示
                Toast.makeText(context, "最多只能输入" + maxLength + "字", Toast.LENGTH_SHORT).show()
            }
        }
    })
}

/**
 * subjectId is both the subject whose comments are listed and the parentId that marks a post as
 * top-level in commentMicAndFirstComment. commentCount is shown until the server count arrives.
 */
class CommentDialog(
    context: Context,
    peekHeight: Int, maxHeight: Int,
    var subjectId: String,
    var commentCount: Int
) : CustomHeightBottomSheetDialog(context, peekHeight, maxHeight) {
    /**
     * Read by the input sheet's dismiss listener. When true, the unsent text is kept in
     * tv_edit_comment; when false, after a send, the label resets to the default.
     */
    private var notSendMsg = false

    /**
     * Holds the top-level comments. Each item's children list holds its loaded replies, which
     * addCommentBeanToTargetId extends.
     */
    private var commentParentAdapter: CommentParentAdapter = CommentParentAdapter(context)

    init {
        Log.e("comment", "init subject $subjectId")
        val view =
            layoutInflater.inflate(R.layout.view_mic_comment, null)
        // smart_refresh and comment_list below are looked up in this content view, so they can
        // only be used after this call.
        setContentView(view)

        view.findViewById<ImageView>(R.id.iv_close_pop)
            .setOnClickListener { dismiss() }
        setCommentCount(view.findViewById(R.id.tv_comment_count), commentCount)
        // Load-more stays off until a first page reports that it is not the last page (see
        // getCommentListData).
        smart_refresh.setEnableRefresh(false)
        smart_refresh.setEnableLoadMore(false)
        // Pages top-level comments by the createTime of the last loaded item, with no exclusions.
        smart_refresh.setOnLoadMoreListener { it ->
            getCommentListData(false, subjectId, arrayOf(), commentParentAdapter.data.last().createTime)
        }

        CommUtil.initVerticalRecyclerView(context, comment_list, false)
        comment_list.adapter = commentParentAdapter
        (comment_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        commentParentAdapter.setCommClickListener(object : CommVH.CommClickListener<CommentBean> {
            override fun onItemLoneClick(position: Int, data: CommentBean?) {
            }

            // Replying to a top-level comment: its id serves as both commentId and parentId.
            // Because that differs from subjectId, the posted reply is appended under this
            // comment.
            override fun onItemClick(position: Int, data: CommentBean) {
                if (BaseActivity.isFastClick()) {
                    return
                }
                showInputCommentDialog(true, data.id!!, arrayOf(), data.id!!, data.self!!.userName)
            }

            override fun onItemViewClick(clickId: Int, data: CommentBean) {
                if (BaseActivity.isFastClick()) {
                    return
                }
                // Copies the children first because excludeLocalItem removes items from the list
                // it receives. Example: children [a, b, L] with L posted locally leads to a
                // request after b's createTime that excludes L.
                if (clickId == R.id.ll_more_comment) {
                    data.children?.let {
                        if (it.isNotEmpty()) {
                            val targetCommList = ArrayList<CommentBean>()
                            targetCommList.addAll(it)
                            val targetCommentList = excludeLocalItem(targetCommList)
                            if (targetCommentList.size > 0) {
                                val lastBean = targetCommentList[targetCommentList.size - 1]
                                getCommentListData(true, lastBean.parentId!!, excludeLocal.toTypedArray(), lastBean.createTime)
                            }
                        }
                    }
                }
            }
        })
        commentParentAdapter.childCommClickListener = object :
            CommentParentAdapter.ChildCommClickListener {
            // Replying to a reply: it posts through the child endpoint, mentions the reply's
            // author, and uses the top-level parentId, so the result lands under the same parent.
            override fun onItemClick(parentId: String, position: Int, data: CommentBean) {
                if (BaseActivity.isFastClick()) {
                    return
                }
                showInputCommentDialog(
                    false,
                    data.id!!,
                    arrayOf(data.self!!.userId!!),
                    parentId,
                    data.self!!.userName
                )
            }

            override fun onItemLoneClick(parentId: String, position: Int, data: CommentBean) {

            }

            override fun onItemViewClick(parentId: String, clickId: Int, data: CommentBean) {

            }
        }
        view.findViewById<TextView>(R.id.tv_edit_comment).setOnClickListener {
            // Opens the input for a new top-level comment on the subject. The empty atName selects
            // the default hint.
            showInputCommentDialog(true, subjectId, arrayOf(), subjectId, "")
        }

        (view.parent as View).setBackgroundColor(context.resources.getColor(android.R.color.transparent))

        // The sheet can be dragged closed only while the list is scrolled to its top. Returning
        // false leaves the touch for the list to handle.
        comment_list.setOnTouchListener { v, event ->
            if (mBottomSheetBehavior != null) {
                mBottomSheetBehavior!!.isHideable = comment_list.computeVerticalScrollOffset() == 0
            }
            false
        }

        // Starts as true, so closing the input without sending keeps the typed text as a draft.
        notSendMsg = true
    }

    /**
     * Ids of comments posted while this dialog is open. It is declared after init, which reads it
     * only inside callbacks that run after construction finishes.
     */
    private val excludeLocal = mutableListOf<String>()
    /**
     * Builds a new input sheet on each call. mically picks the top-level or child post request,
     * commentId is the target, atUserId lists mentioned users, parentId decides where the result
     * is shown, and atName sets the hint.
     */
    private fun showInputCommentDialog(
        mically: Boolean,
        commentId: String, atUserId: Array<String>,
        parentId: String, atName: String?
    ) {
        val inputCommentDialog =
            CustomHeightBottomSheetDialog(
                context,
                context.resources.displayMetrics.heightPixels,
                context.resources.displayMetrics.heightPixels
            )
        val viewComment =
            layoutInflater.inflate(R.layout.view_comment, null)

        //点击评论框外部关闭窗口
        viewComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                inputCommentDialog.dismiss()
            }
        })
        //阻止点击事件传递给父窗体
        viewComment.findViewById<LinearLayout>(R.id.ll_comment_parent)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })

        //输入内容添加最大长度限制
        addEditLengthFilter(context, viewComment.findViewById(R.id.edit_comment), 150)

        // Not logged in leads to the login screen. Otherwise the checks run in order: empty text,
        // rapid repeat taps, and over 150 characters. Only then is the post sent.
        viewComment.findViewById<ImageView>(R.id.iv_send).setOnClickListener {
            if (MyApp.getMyApp().isLogIn) {
                val comment_et = viewComment.findViewById<EditText>(R.id.edit_comment)
                val comment_text = comment_et.text.toString()
                if (TextUtils.isEmpty(comment_text)) {
                    Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show()
                } else {
                    if (BaseActivity.isFastClick()) {
                        return@setOnClickListener
                    }
                    if (comment_text.length > 150) {
                        Toast.makeText(context, "最多只能输入150字", Toast.LENGTH_SHORT).show()
                    } else {
                        Log.e("comment", "commit subject $commentId")
                        if (mically) {
                            commentMicAndFirstComment(commentId, comment_text, atUserId, parentId)
                        } else {
                            commentMicCommentChild(commentId, comment_text, atUserId, parentId)
                        }

                        // Set before dismiss so the dismiss listener resets the label instead of
                        // saving the sent text as a draft.
                        notSendMsg = false
                        inputCommentDialog.dismiss()
                    }
                }
            } else {
                context.startActivity(Intent(context, FastLoginActivity::class.java))
                inputCommentDialog.dismiss()
            }

        }

        // The keyboard show event lifts the panel by the keyboard height through a RelativeLayout
        // bottom margin. Example: a visible height drop from 1800 to 1100 gives a 700 margin.
        // Hiding the keyboard closes the input sheet.
        SoftKeyBoardListener.setListener(
            viewComment,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {

                    val viewComment_parent =
                        viewComment.findViewById<LinearLayout>(R.id.ll_comment_parent)
                    val lp =
                        viewComment_parent.layoutParams as RelativeLayout.LayoutParams
                    lp.bottomMargin = height
                    viewComment_parent.layoutParams = lp
                    viewComment.findViewById<LinearLayout>(R.id.ll_comment_parent).requestLayout()
                    // Reset on each keyboard show, so closing without sending keeps the text even
                    // after an earlier send.
                    notSendMsg = true
                    if (TextUtils.isEmpty(atName)) {
                        viewComment.findViewById<EditText>(R.id.edit_comment).hint =
                            inputCommentDialog.context.resources.getText(R.string.default_comment_lab)
                    } else {
                        viewComment.findViewById<EditText>(R.id.edit_comment).hint = "回复@$atName"
                    }
                    // tv_edit_comment holds the last unsent text, and the default label means
                    // there is no draft. The same draft is restored whichever comment is being
                    // replied to.
                    if (!TextUtils.equals(
                            findViewById<TextView>(R.id.tv_edit_comment).text.toString(),
                            inputCommentDialog.context.resources.getText(R.string.default_comment_lab)
                        )
                    ) {
                        viewComment.findViewById<EditText>(R.id.edit_comment)
                            .setText(findViewById<TextView>(R.id.tv_edit_comment).text.toString())
                        viewComment.findViewById<EditText>(R.id.edit_comment)
                            .setSelection(findViewById<TextView>(R.id.tv_edit_comment).text.length)
                    }
                }

                override fun keyBoardHide(height: Int) {
                    inputCommentDialog.dismiss()
                }
            })

        // Copies unsent text to tv_edit_comment, or restores the default label when the text is
        // empty or was just sent.
        inputCommentDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                if (notSendMsg) {
                    val edCOm = viewComment.findViewById<EditText>(R.id.edit_comment)
                    val edComText = edCOm.text.toString()
                    if (TextUtils.isEmpty(edComText)) {
                        findViewById<TextView>(R.id.tv_edit_comment).text =
                            inputCommentDialog.context.resources.getText(R.string.default_comment_lab)
                    } else {
                        findViewById<TextView>(R.id.tv_edit_comment).text = edComText
                    }
                } else {
                    findViewById<TextView>(R.id.tv_edit_comment).text =
                        inputCommentDialog.context.resources.getText(R.string.default_comment_lab)
                }
            }
        })

        // Runs after show() below has displayed the sheet, so focus and the keyboard request apply
        // to a visible EditText.
        viewComment.findViewById<EditText>(R.id.edit_comment).postDelayed({
            val inputManager =
                this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            viewComment.findViewById<EditText>(R.id.edit_comment).requestFocus()
            inputManager.showSoftInput(viewComment.findViewById(R.id.edit_comment), 0)
        }, 100)
        inputCommentDialog.setContentView(viewComment)
        (viewComment.parent as View).setBackgroundColor(context.resources.getColor(android.R.color.transparent))

        // Makes the input sheet non-hideable by dragging; it closes only through an outside tap,
        // keyboard hide, login redirect, or send.
        val mCommentBottomSheetBehavior =
            BottomSheetBehavior.from(inputCommentDialog.delegate?.findViewById<View>(R.id.design_bottom_sheet))
        mCommentBottomSheetBehavior.isHideable = false
        inputCommentDialog.show()
    }

    /**
     * Reloads on every show. dismiss empties the list, so each opening starts from the first page.
     */
    override fun show() {
        super.show()
        getCommentData(subjectId)
    }

    @SuppressLint("SetTextI18n")
    fun setCommentCount(countView: TextView, commentCount: Int) {
        countView.text = "${CommUtil.countTag(commentCount)}条评论"
    }

    /**
     * 去除本地已经加载的数据
     */
    fun excludeLocalItem(targetCommentList: MutableList<CommentBean>): MutableList<CommentBean> {
        val pupList = mutableListOf<CommentBean>()
        for (excludeId in excludeLocal) {
            pupList.addAll(targetCommentList.filter {
                excludeId == it.id
            })
        }
        targetCommentList.removeAll(pupList)
        return targetCommentList
    }

    private var mFailedListener: OnFailedListener? = null
    private var mCommentCountListener: OnCommentCountListener? = null
    fun setFailedListener(onFailedListener: OnFailedListener) {
        this.mFailedListener = onFailedListener
    }

    fun setCommentCountListener(commentCountListener: OnCommentCountListener) {
        this.mCommentCountListener = commentCountListener
    }

    interface OnCommentCountListener {
        fun onComment(commentCount: Int)
    }

    interface OnFailedListener {
        /**
         * Every call in this file passes needLogin as true. errorCode is -1 when the server
         * answers with a state other than Ok.
         */
        fun onFailed(needLogin: Boolean, errorCode: Int, e: Throwable?)
    }

    override fun dismiss() {
        super.dismiss()
        // Clears after closing so the next show starts with no exclusions and loads its first
        // page into an empty list.
        excludeLocal.clear()
        commentParentAdapter.setList(null)
    }

    /**
     * Ends whichever pull-to-refresh or load-more animation is active. It runs after every list
     * request, whether it succeeded or failed.
     */
    private fun updateSmartRefresh() {
        if (smart_refresh.state.isHeader) {
            smart_refresh.finishRefresh()
        }

        if (smart_refresh.state.isFooter) {
            smart_refresh.finishLoadMore()
        }
    }

    /**
     * A createTime of 0 requests the first page.
     */
    private fun getCommentData(subjectId: String) {
        getCommentCount(subjectId)
        getCommentListData(false, subjectId, arrayOf(), 0)

    }

    /**
     * Updates the count view and mCommentCountListener only when state is Ok and a result is
     * present. It is also called after posts to refresh the total.
     */
    private fun getCommentCount(subjectId: String) {
        RequestManager.getIntance()
            .getCommentCount(subjectId, object : V2BaseObserver<BaseCommentBean<SubjectBean>>() {
                override fun onFailed(errorCode: Int, e: Throwable?) {
                    mFailedListener?.onFailed(true, errorCode, e)
                }

                override fun onSuccess(content: BaseCommentBean<SubjectBean>?) {
                    if (TextUtils.equals(content?.state, "Ok") && content?.result != null) {
                        findViewById<TextView>(com.weldemex.aiyilearning.R.id.tv_comment_count)?.let { countView ->
                            setCommentCount(countView, content.result!!.commentCount)
                            mCommentCountListener?.onComment(content.result!!.commentCount)
                        }
                    }
                }
            })
    }

    /**
     * 获取评论列表
     * isChild 是否为子回复列表 true为子回复
     * id 为父评论id（非子回复时为subjectId）
     * exclude 为排除的id（本地已添加的评论，需要在请求时排除）
     */
    private fun getCommentListData(
        isChild: Boolean,
        id: String,
        exclude: Array<String>,
        createTime: Long
    ) {
        // createTime is sent as a string cursor. A child request appends the page to the parent
        // with id and records isLast. A top-level request appends to the list and enables
        // load-more only while more pages remain.
        RequestManager.getIntance().getCommentMorePage(
            id, exclude, createTime.toString(),
            object : V2BaseObserver<BaseCommentBean<ListData<CommentBean>>>() {
                override fun onSuccess(content: BaseCommentBean<ListData<CommentBean>>?) {
                    if (TextUtils.equals(content!!.state, "Ok")) {
                        if (content.result != null) {
                            if (isChild) {
                                addCommentBeanToTargetId(
                                    content.result!!.content,
                                    id,
                                    content.result!!.isLast
                                )
                            } else {
                                commentParentAdapter.addList(content.result!!.content)
                                smart_refresh.setEnableLoadMore(
                                    !content.result!!.isLast
                                )
                            }
                        }
                    } else {
                        mFailedListener?.onFailed(true, -1, ServerException("加载失败"))
                    }
                    updateSmartRefresh()
                }

                override fun onFailed(errorCode: Int, e: Throwable?) {
                    mFailedListener?.onFailed(true, errorCode, e)
                    updateSmartRefresh()
                }
            })
    }

    /**
     * 发布评论
     */
    private fun commentMicAndFirstComment(
        commentId: String,
        content: String,
        atList: Array<String>,
        parentId: String
    ) {
        // On success, records the new id in excludeLocal. When parentId equals subjectId, the
        // comment is added to the top-level list and the list scrolls to the first position.
        // Otherwise it is appended under parentId as a local reply. Either way, the count is
        // refreshed afterwards.
        RequestManager.getIntance()
            .commentMicAndFirstComment(
                commentId,
                content,
                atList,
                object : V2BaseObserver<BaseCommentBean<CommentBean>>() {
                    override fun onFailed(errorCode: Int, e: Throwable?) {
                        mFailedListener?.onFailed(true, errorCode, e)
                    }

                    override fun onSuccess(bean: BaseCommentBean<CommentBean>?) {
                        if (bean == null) {
                            throw NullPointerException()
                        }
                        if (TextUtils.equals(bean.state, "Ok")) {
                            if (bean.result != null) {
                                excludeLocal.add(bean.result!!.id!!)
                                if (TextUtils.equals(parentId, subjectId)) {
                                    commentParentAdapter.appendLocalComment(bean.result!!)
                                    comment_list.scrollToPosition(0)
                                } else {
                                    addCommentBeanToTargetId(
                                        mutableListOf(bean.result!!),
                                        parentId,
                                        null
                                    )
                                }
                                getCommentCount(subjectId)
                            }
                        } else {
                            mFailedListener?.onFailed(true, -1, ServerException("评论失败"))
                        }
                    }
                })
    }


    /**
     * 发布子评论
     */
    private fun commentMicCommentChild(
        commentId: String, content: String, atList: Array<String>,
        parentId: String
    ) {
        // A successful post is always placed under parentId as a local reply. The count is
        // refreshed whenever the state is Ok.
        RequestManager.getIntance().commentMicCommentChild(
            commentId,
            content,
            atList,
            object : V2BaseObserver<BaseCommentBean<CommentBean>>() {
                override fun onFailed(errorCode: Int, e: Throwable?) {
                    mFailedListener?.onFailed(true, errorCode, e)
                }

                override fun onSuccess(bean: BaseCommentBean<CommentBean>?) {
                    if (bean == null) {
                        throw NullPointerException()
                    }
                    if (TextUtils.equals(bean.state, "Ok")) {
                        if (bean.result != null) {
                            excludeLocal.add(bean.result!!.id!!)
                            addCommentBeanToTargetId(mutableListOf(bean.result!!), parentId, null)
                        }
                        getCommentCount(subjectId)
                    } else {
                        mFailedListener?.onFailed(true, -1, ServerException("评论失败"))
                    }
                }
            })
    }

    // Appends to the children of the parent whose id matches targetId, and does nothing if none
    // matches. A non-null last comes from a server page and sets data.isLast. A null last marks a
    // local insertion through isLocalComment.
    private fun addCommentBeanToTargetId(
        bean: MutableList<CommentBean>,
        targetId: String,
        last: Boolean?
    ) {
        // Stops at the first matching parent and redraws only that row.
        for (data in commentParentAdapter.data) {
            if (TextUtils.equals(data.id, targetId)) {
                data.children!!.addAll(bean)
                if (last != null) {
                    data.isLast = last
                } else {
                    data.isLocalComment = true
                }
                commentParentAdapter.notifyItemChanged(commentParentAdapter.data.indexOf(data))
                break
            }
        }
    }
}
