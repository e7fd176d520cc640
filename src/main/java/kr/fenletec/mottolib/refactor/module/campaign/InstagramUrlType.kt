/*
 * Holds the Instagram URLs that checkCurrentPageState compares exactly or by prefix, plus builders
 * for account, reels tab, post and reel addresses. HOME and TARGET_HOME share one base, so only
 * exact comparison tells the home page from an account page.
 */
package kr.fenletec.mottolib.refactor.module.campaign

enum class InstagramUrlType(val url: String) {
    HOME("https://www.instagram.com/"),
    EXPLORE("https://www.instagram.com/explore/"),
    SEARCH("https://www.instagram.com/explore/search/"),
    TARGET_HOME("https://www.instagram.com/"),
    TARGET_POST("https://www.instagram.com/p/"),
    TARGET_REEL("https://www.instagram.com/reel/");

    fun getTargetHomeUrl(accountId: String): String {
        return TARGET_HOME.url + accountId + "/"
    }

    fun getTargetPostUrl(postId: String): String {
        return TARGET_POST.url + postId + "/"
    }

    fun getTargetReelUrl(postId: String): String {
        return TARGET_REEL.url + postId + "/"
    }

    fun getTargetReelsTabUrl(accountId: String): String {
        return TARGET_HOME.url + accountId + "/reels/"
    }
}
