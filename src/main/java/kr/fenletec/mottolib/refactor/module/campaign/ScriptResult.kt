/*
 * Defines integer result codes in found/not-found groups: single digits for login, search, input,
 * account and reels tab steps, the 20s for posts, and hundreds for follow, like and save.
 */
package kr.fenletec.mottolib.refactor.module.campaign

object ScriptResult {
    var UNKNOWN_ERROR = 0
    val FOUND_LOGIN = 1
    val NOT_FOUND_LOGIN = 2

    val FOUND_SEARCH = 3
    val NOT_FOUND_SEARCH = 4

    val FOUND_INPUT = 5
    val NOT_FOUND_INPUT = 6

    val FOUND_ACCOUNT = 7
    val NOT_FOUND_ACCOUNT = 8

    val FOUND_REELS_TAB = 9
    val NOT_FOUND_REELS_TAB = 10

    val FOUND_POST = 20
    val NOT_FOUND_POST = 21
    val FAIL_FOUND_POST = 22

    /**
     * Each hundred-block has two found outcomes and one not-found code.
     */
    val FOUND_FOLLOW = 100
    val FOUND_FOLLOWING = 101
    val NOT_FOUND_FOLLOW = 102

    val FOUND_LIKE = 200
    val FOUND_UNLIKE = 201
    val NOT_FOUND_LIKE = 202

    val FOUND_SAVE= 300
    val FOUND_DELETE = 301
    val NOT_FOUND_SAVE = 302


}
