/*
 * Parcelable wrapper placing one CampaignCompleteResponse under response, empty by default.
 */
package kr.fenletec.mottolib.refactor.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CampaignCompleteResponseContainer(var response: CampaignCompleteResponse = CampaignCompleteResponse()) :
    Parcelable
