/*
 * Carries a result code, a data string and a message as a Parcelable, and toString prints all
 * three.
 */
package kr.fenletec.mottolib.refactor.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommonResponseData(
    var result: Int = 0,
    var data: String = "",
    var message: String = ""
):Parcelable
{
    override fun toString(): String {
        return "Response {result="+result+", data="+data+", message= "+message+" }"
    }
}
