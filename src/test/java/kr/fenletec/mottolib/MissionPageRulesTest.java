/*
 * Runs the page-type and keyword rules on fragments that are never attached. Before detailUrls is
 * set every URL is Others. After that, the detail URLs at indexes 0 to 2 give DBUrl1 to DBUrl3
 * while scheme, extra parameters and a trailing slash are ignored. A different or missing query,
 * or another path under the same place, falls back to Others. Fixed home, login, map, shopping,
 * search, bookmark and share pages have their own types, and pages under the configured server URL
 * are OurServer.
 */
package kr.fenletec.mottolib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.fenletec.mottolib.AdCrawlingFragment.MissionPageTypes;

/** AdCrawlingFragment's page-type and keyword rules. */
@RunWith(RobolectricTestRunner.class)
public class MissionPageRulesTest {
    private static final String SEARCH = "https://m.search.naver.com/search.naver?query=%EB%AA%A8%ED%86%A0%EC%B9%B4%ED%8E%98";
    private static final String LIST = "https://m.place.naver.com/restaurant/list?query=%EB%AA%A8%ED%86%A0%EC%B9%B4%ED%8E%98";
    private static final String PLACE = "https://m.place.naver.com/restaurant/1000006/home";

    @Test
    public void pageTypes() {
        // The server address is set with a trailing slash, and the mission.php URL below must
        // still match OurServer.
        MLDefine.setServerUrl("http://localhost:8080/");
        AdNPTrafficMoreFragment f = new AdNPTrafficMoreFragment();
        assertEquals(MissionPageTypes.Others, f.getPageType(SEARCH)); // no mission details yet
        // Order matters: index 0 is DBUrl1, 1 is DBUrl2, 2 is DBUrl3.
        f.detailUrls = new String[] {SEARCH, LIST, PLACE};
        String[][] cases = {
                {SEARCH, "DBUrl1"},
                {"http://m.search.naver.com/search.naver?where=m&sm=mtb&query=%EB%AA%A8%ED%86%A0%EC%B9%B4%ED%8E%98", "DBUrl1"},
                {"https://m.search.naver.com/search.naver?query=other", "Others"},
                {"https://m.search.naver.com/search.naver", "Others"},
                {LIST + "&x=127", "DBUrl2"},
                {PLACE + "/", "DBUrl3"},
                {"https://m.place.naver.com/restaurant/1000006/review", "Others"},
                {"https://nid.naver.com/nidlogin.login?url=x", "NaverLogin"},
                {"https://m.naver.com/", "NaverHome"},
                {"https://www.naver.com", "NaverHome"},
                {"https://m.naver.com/news", "Others"},
                {"https://m.map.naver.com/", "NaverMap"},
                {"https://m.map.naver.com/search2/search.naver?query=x", "Others"},
                {"https://m.shopping.naver.com/", "NaverShopping"},
                {"https://www.google.com/search?q=motto", "GoogleSearch"},
                {"https://www.google.com/", "Others"},
                {"http://localhost:8080/motto/mission.php", "OurServer"},
                {"https://m.place.naver.com/my/bookmark?id=1", "PlaceBookmark"},
                {"https://m.blog.naver.com/openapi/share?url=x", "PlaceBlog"},
                {"https://m.blog.naver.com/PostList.nhn?blogId=motto", "Others"},
                {"about:blank", "Others"},
        };
        for (String[] c : cases) {
            // The URL serves as the assertion message, so a failing case names itself.
            assertEquals(c[0], MissionPageTypes.valueOf(c[1]), f.getPageType(c[0]));
        }
    }

    @Test
    public void keywordOfADetailUrl() {
        // The keyword comes from the query parameter. A URL without one, an empty query or a
        // string that is not a URL all give "" instead of throwing.
        AdNPlaceFragment f = new AdNPlaceFragment();
        assertEquals("모토카페", f.extractKeywordFromUrl(SEARCH));
        assertEquals("모토카페", f.extractKeywordFromUrl(LIST + "&x=127"));
        assertEquals("", f.extractKeywordFromUrl(PLACE));
        assertEquals("", f.extractKeywordFromUrl("https://m.search.naver.com/search.naver?query="));
        assertEquals("", f.extractKeywordFromUrl("not a url"));
    }
}
