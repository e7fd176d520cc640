/*
 * Pairs each Instagram campaign kind with the campaignType code onCreate matches it against.
 */
package kr.fenletec.mottolib.refactor.module.campaign

enum class InstagramCampaignType(val code: Int) {
    FOLLOW(120),
    LIKE(121),
    SAVE(122),
    TRAFFIC(213)
}
