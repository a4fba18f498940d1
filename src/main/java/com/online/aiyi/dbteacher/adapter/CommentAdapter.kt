/*
 * Builds the styled text for a comment: a reply prefix for each @-target, the body, then a
 * relative time stamp from paramTime. The text is measured with the caller's paint to decide
 * whether the time fits on the last line, then each target name is coloured and the time is
 * styled.
 */
package com.online.aiyi.dbteacher.adapter

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan

import com.online.aiyi.R
import com.online.aiyi.bean.v3.CommentBean

import java.util.Calendar
import kotlin.math.ceil

fun getCommentContentAndTimeSpan(context: Context, content: String?, time: Long, atList: List<CommentBean.AtListInfoBean>?,
                                 textPaint:Paint, width:Int): SpannableStringBuilder {
    // The first name's highlight starts here. start2 then advances by each whole reply segment,
    // prefix and colon included.
    val start = 3    //回复名的开始下标（跳过"回复 "这3个字符）
    var replyContent = ""  //组成的回复内容
    atList?.iterator()?.forEach {
        replyContent = "${replyContent}回复 ${it.userName}："    //每个名字后面接中文冒号"："
    }
    var total=""   //绑定时用的字符串
    total = "$replyContent$content"
    val tTime = paramTime(time, System.currentTimeMillis())
    //如果文本内容长度+时间长度超过屏幕,换行显示,否则在文本后显示时间
    val contentLength = textPaint.measureText(total)
    val contentLengthWithTime= textPaint.measureText(total + "  " + tTime)
    // Example: at width 600 px, text of 900 px needs 2 lines; if adding the time makes it 1250 px
    // (3 lines) the time goes on its own line, while 1100 px (still 2) keeps it on the same line.
    val lines=ceil((contentLength/width.toFloat()).toDouble())
    val linesWithTime=ceil((contentLengthWithTime/width.toFloat()).toDouble())
    if(lines<linesWithTime){
        total = "$total\n$tTime"
    }else{
        total = "$total  $tTime"
    }

    val spannableStringBuilder = SpannableStringBuilder(total)
    val span2 = TextAppearanceSpan(context, R.style.StyleCommentTime)
    val span1 = ForegroundColorSpan(context.resources.getColor(R.color.text_908E8D))

    var start2 = start
    atList?.iterator()?.forEach {
        replyContent = "${replyContent}回复 ${it.userName}："    //每个名字后面接中文冒号"："
        var textLength = 0
        it.userName?.let {
            textLength = it.length
            // A new span is made per name because setting one span object again moves it instead
            // of adding it.
            spannableStringBuilder.setSpan(ForegroundColorSpan(span1.foregroundColor), start2, start2 + textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Example with names Ann and Bo: Ann is coloured at 3..6, then start2 jumps by 7 to 10,
        // where Bo starts. A null name gets no colour but still advances start2.
        start2 += "回复 ${it.userName}：".length
    }

    // The style covers the time plus the one character before it: the newline or the second of the
    // two spaces.
    spannableStringBuilder.setSpan(span2, total.length - tTime.length - 1, total.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableStringBuilder
}

/**
 * 时间显示策略
 */
fun paramTime(time: Long, now: Long): String {
    //当前时间差(毫秒)
    val cha = now - time
    val timeCalender = Calendar.getInstance()
    timeCalender.timeInMillis = time
    val nowCalender = Calendar.getInstance()
    nowCalender.timeInMillis = now
    var showTime: String = ""
    // Both calendars use the default time zone. A same-day time less than a minute old, or in the
    // future, gives the fixed just-now text; other same-day times give HH:mm.
    if (timeCalender.get(Calendar.YEAR) == nowCalender.get(Calendar.YEAR)) {// 同一年
        if (timeCalender.get(Calendar.DAY_OF_YEAR) == nowCalender.get(Calendar.DAY_OF_YEAR)) {//是同一天
            if (cha < 60 * 1000) {//1分钟内
                showTime = "刚刚"
            } else {//显示时分
                showTime = DateFormat.format("HH:mm", time).toString()
            }
        } else {//显示月日
            showTime = DateFormat.format("MM-dd", time).toString()
        }
    } else {//显示年月日
        showTime = DateFormat.format("yyyy-MM-dd", time).toString()
    }
    return showTime
}
