/*
 * Holds a campaign-completion result as a Parcelable, written and restored by Parcelize from its
 * constructor properties.
 */
package kr.fenletec.mottolib.refactor.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * isBreakEgg defaults to true only when isBreak is exactly "Y" at construction, and later changes
 * to isBreak leave it unchanged.
 */
@Parcelize
data class CampaignCompleteResponseData(
    var isBreak: String = "N",
    var dcash: String = "",
    var ecash: Int = 0,
    var egg: Float = 0.0f,
    var isBreakEgg: Boolean = (isBreak == "Y")
):Parcelable
{
    override fun toString(): String {
        return "CampaignCompleteResponseData(isBreak=$isBreak, dcash=$dcash, ecash=$ecash, egg=$egg, isBreakEgg=$isBreakEgg)"
    }
}
