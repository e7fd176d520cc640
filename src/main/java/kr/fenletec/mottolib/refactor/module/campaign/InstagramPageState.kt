/*
 * Steps of the Instagram mission flow; checkScriptResult compares states by declaration order, so
 * moving an entry changes which states count as past SEARCH_SUCCESS_POST.
 */
package kr.fenletec.mottolib.refactor.module.campaign

enum class InstagramPageState {
    INIT,
    LOGIN,
    HOME,
    EXPLORE,
    SEARCHING,
    SEARCH_SUCCESS,
    TARGET_HOME,
    REELS_TAB,
    SEARCHING_POST,
    SEARCH_SUCCESS_POST,
    TARGET_POST,
    TARGET_REEL,
    CHECKING_MISSION,
    FINDING_MISSION,
    COMPLETE,
    ALREADY_FAIL,
    FAIL,
    TRAFFIC_PROGRESS,
    TRAFFIC_COMPLETE,
    PROGRESS,
    END
}
