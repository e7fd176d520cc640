/*
 * Writes Android log lines under prefix plus tag, each message led by the calling file, method and
 * line taken from the current stack trace. Every level except the e overload with isForce logs
 * only while MLDefine.isRealServer is false, and the @JvmStatic wrappers forward to these levels
 * for Java callers.
 */
package kr.fenletec.mottolib.refactor.common

import android.util.Log
import kr.fenletec.mottolib.MLDefine

class LibLog {
    companion object {

        /**
         * Public and mutable, so changing it alters the tag of every later log call.
         */
        var prefix = "mottolib-"

        // Prefixes the message with the caller's file, method and line
        private fun buildLogMessage(message: String): String {
            // The first frame after LibLog's own: the code that called e/w/i/d/v or a static
            // wrapper such as error.
            val ste = Thread.currentThread().stackTrace
                .dropWhile { !it.className.startsWith(LibLog::class.java.name) }
                .first { !it.className.startsWith(LibLog::class.java.name) }

            val sb = StringBuilder()
            sb.append("[")
            sb.append(ste.fileName.replace(".java", ""))
            sb.append("::")
            sb.append(ste.methodName)
            sb.append(":")
            sb.append(ste.lineNumber)
            sb.append("] ")
            sb.append(message)

            return sb.toString()
        }

        fun e(tag: String, message: String) {
            if (!MLDefine.isRealServer) {
                Log.e(prefix + tag, buildLogMessage(message))
            }
        }

        /**
         * Logs with no isRealServer check, so this message also appears when isRealServer is true.
         */
        fun e(isForce: Boolean, tag: String, message: String) {
            Log.e(prefix + tag, buildLogMessage(message))
        }

        fun w(tag: String, message: String) {
            if (!MLDefine.isRealServer) {
                Log.w(prefix + tag, buildLogMessage(message))
            }
        }

        fun i(tag: String, message: String) {
            if (!MLDefine.isRealServer) {
                Log.i(prefix + tag, buildLogMessage(message))
            }
        }

        fun d(tag: String, message: String) {
            if (!MLDefine.isRealServer) {
                Log.d(prefix + tag, buildLogMessage(message))
            }
        }

        fun v(tag: String, message: String) {
            if (!MLDefine.isRealServer) {
                Log.v(prefix + tag, buildLogMessage(message))
            }
        }

        /**
         * The wrappers add their own LibLog frames, which buildLogMessage skips, so the reported
         * location is still the wrapper's caller.
         */
        @JvmStatic fun error(tag: String, message: String){
            e(tag, message)
        }

        @JvmStatic fun warning(tag: String, message: String){
            w(tag, message)
        }

        @JvmStatic fun info(tag: String, message: String){
            i(tag, message)
        }

        @JvmStatic fun desc(tag: String, message: String){
            d(tag, message)
        }

        @JvmStatic fun verbose(tag: String, message: String){
            v(tag, message)
        }
    }
}
