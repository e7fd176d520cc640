/*
 * Parcelable reply with result code, message, row count and rows; defaults allow no-argument
 * construction.
 */
package kr.fenletec.mottolib.refactor.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CampaignCompleteResponse (
    var result_code: String = "",
    var result_msg: String = "",
    var row_count: Int = 0,
    var rows: ArrayList<CampaignCompleteResponseData> = ArrayList()
) : Parcelable
