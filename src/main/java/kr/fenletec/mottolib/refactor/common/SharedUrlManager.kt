/*
 * Holds, for the whole process, the text last shared to the app through an ACTION_SEND intent.
 * processReceivedUrl stores it only once isLaunched has been set true elsewhere; readers take
 * currentSharedUrl and clear it with resetSharedUrl.
 */
package kr.fenletec.mottolib.refactor.common

import android.content.Intent

object SharedUrlManager {

    private val TAG = this.javaClass.simpleName

    var isLaunched = false
    var currentSharedUrl = ""
        private set


    fun resetSharedUrl() {
        currentSharedUrl = ""
    }

    fun setSharedUrl(url: String){
        currentSharedUrl = url
    }


    fun processReceivedUrl(intent: Intent): Boolean {
        LibLog.i(TAG, "processReceivedUrl")

        //현재 실행중일때가 아니라면
        if (isLaunched == false){
            return false
        }

        val action = intent.action ?: ""
        val type = intent.type ?: ""

        LibLog.i(TAG, "action: $action   type: $type")

        if (Intent.ACTION_SEND == action && type.startsWith("text/")) {

            // A missing extra still stores an empty string and returns true.
            val url = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
            currentSharedUrl = url

            LibLog.i(TAG, currentSharedUrl)
            return true
        }
        return false
    }


}
