package com.online.aiyi.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast

const val STATE_OK = "Ok"
fun addEditLengthFilter(context: Context, view: EditText, maxLength: Int) {
    // The filter allows one character beyond maxLength so afterTextChanged can catch the overflow
    // and show the toast.
    view.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength + 1))
    view.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            if (s.length > maxLength) {
                // Cuts back to maxLength characters by dropping the final character, wherever the
                // insertion was made.
                view.setText(s.toString().substring(0, s.length - 1))//截取之后重新设置给editText
                view.setSelection(s.lastIndex) //重设光标在最后的位置
                //弹出提示
                Toast.makeText(context, "最多只能输入" + maxLength + "字", Toast.LENGTH_SHORT).show()
            }
        }
    })
}
