/*
 * Holds the campaign module's constants: the server paths of each campaign kind's start page, the
 * name of the JavaScript interface, and a request type code.
 */
package kr.fenletec.mottolib.refactor.module.campaign

const val INSTAGRAM_START_ADDRESS = "/hybrid/modules/campaign/main_instagram.php"
const val SITE_TRAFFIC_START_ADDRESS = "/hybrid/modules/campaign/main_site_traffic.php"
const val AUTO_KEYWORD_START_ADDRESS = "/hybrid/modules/campaign/main_auto_keyword.php"
const val HUMAN_NAVER_START_ADDRESS = "/hybrid/modules/campaign/main_human_naver.php"

const val CAMPAIGN_INTERFACE_NAME = "CampaignInterfaceAndroid"
const val HTTP_REQUEST_TYPE_REWARD: Int = 1000
