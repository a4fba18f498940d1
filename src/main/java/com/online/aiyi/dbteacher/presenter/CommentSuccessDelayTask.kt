/*
 * Blocks the calling thread for 500 milliseconds when run.
 */
package com.online.aiyi.dbteacher.presenter

internal object CommentSuccessDelayTask: Runnable {

    override fun run() {
        Thread.sleep(500)
    }
}
