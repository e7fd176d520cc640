package kr.fenletec.mottolib;

import kr.fenletec.mottolib.refactor.module.campaign.CampaignConstKt;

/**
 * Every address the library calls, built from the one server address that the host sets with
 * setServerUrl (for example the stand-in in stubs/ on this machine).
 */
public class MLDefine {
    /** True against the production server: LibLog then keeps quiet. */
    public static boolean isRealServer = false;

    private static String serverUrl = "http://localhost:8080";

    public static void setServerUrl(String url) {
        serverUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getUrlMottoController() {
        return serverUrl + "/motto/controller/";
    }

    public static String getUrlMottoHome() {
        return serverUrl + "/motto/";
    }

    public static String getUrlCampaignController() {
        return serverUrl + "/hybrid/modules/campaign/";
    }

    public static String getUrlMottoInstagramGuide() {
        return serverUrl + CampaignConstKt.INSTAGRAM_START_ADDRESS;
    }
}
