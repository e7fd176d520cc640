package kr.fenletec.mottolib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The mission a home screen hands to AdMissionActivity as the extra "ms_data": the campaign's code
 * and id, its pay, its play time and the mission's index, in the order both homes pass them.
 */
@Parcelize
data class MissionData(
    val campaignNo: String,
    val campaignId: String,
    val pay: Int,
    val playTime: Int,
    val missionIdx: Int
) : Parcelable
