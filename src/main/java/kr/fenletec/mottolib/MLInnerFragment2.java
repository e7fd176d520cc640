/*
 * Loads the server's campaign list page with the publisher key and uid in its query and exposes
 * the MTJS bridge to it. The page's startCampaign call maps ctype to a screen through
 * campaignActivity and starts it via resultLauncher; a RESULT_OK return reloads the page, and the
 * page's close() is passed to the MissionListViewModel shared with the activity.
 */
package kr.fenletec.mottolib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kr.fenletec.mottolib.databinding.FragmentMlInner2Binding;
import kr.fenletec.mottolib.refactor.module.campaign.AutoKeywordActivity;
import kr.fenletec.mottolib.refactor.module.campaign.HumanNaverActivity;
import kr.fenletec.mottolib.refactor.module.campaign.InstagramCampaignActivity;
import kr.fenletec.mottolib.refactor.module.campaign.SiteTrafficActivity;
import kr.fenletec.mottolib.standalone.MissionListViewModel;

/**
 * The mission-list page of MissionListActivity. Its "MTJS" bridge closes the screen and starts
 * the campaign screens; the list reloads when a campaign ends RESULT_OK.
 */
public class MLInnerFragment2 extends Fragment {
    private FragmentMlInner2Binding binding;
    /**
     * Scoped to the host activity, so this is the same instance anything else gets from that
     * activity's provider.
     */
    private MissionListViewModel missionListViewModel;
    private ActivityResultLauncher<Intent> resultLauncher;

    public static MLInnerFragment2 newInstance() {
        return new MLInnerFragment2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launchers must be registered before the fragment is started, hence here in onCreate
        // rather than when a campaign is chosen.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK)
                binding.webView.reload();
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMlInner2Binding.inflate(inflater, container, false);
        missionListViewModel = new ViewModelProvider(requireActivity()).get(MissionListViewModel.class);

        binding.webView.addJavascriptInterface(new MTJSInterface(), "MTJS");
        // With pk "abc" and uid "u1" this loads the campaign address followed by ?pk=abc&uid=u1;
        // both values are appended exactly as they are.
        binding.webView.loadUrl(MLDefine.getUrlCampaignController() + "?pk=" + Motto.getPubKey() + "&uid=" + Motto.getUid());
        return binding.getRoot();
    }

    /**
     * The screen of a campaign kind ("ctype"), or null for a kind this library has no screen for.
     */
    private static Class<? extends Activity> campaignActivity(String ctype) {
        // A switch on a null String throws NullPointerException, which is why startCampaign passes
        // "" for a null ctype.
        switch (ctype) {
            case "instagram": return InstagramCampaignActivity.class;
            case "site_traffic": return SiteTrafficActivity.class;
            case "auto_keyword": return AutoKeywordActivity.class;
            case "human_naver": return HumanNaverActivity.class;
            default: return null;
        }
    }

    /**
     * Exposed as "MTJS" to the mission-list page; called from a WebView background thread.
     */
    public class MTJSInterface {
        @JavascriptInterface
        public void close() {
            missionListViewModel.close();
        }

        /**
         * Starts the campaign screen of ctype with the extras CampaignBaseActivity reads.
         */
        @JavascriptInterface
        public void startCampaign(String ctype, int jtype, int jmethod, int ticket, String pcode, String name) {
            // An unknown or null ctype ends here, starting nothing and sending nothing back to the
            // page.
            Class<? extends Activity> screen = campaignActivity(ctype == null ? "" : ctype);
            if (screen == null)
                return;
            Intent intent = new Intent(requireContext(), screen);
            // ctype is passed on as the page sent it, and jtype, jmethod and ticket go as int
            // extras.
            intent.putExtra("ctype", ctype);
            intent.putExtra("jtype", jtype);
            intent.putExtra("jmethod", jmethod);
            intent.putExtra("ticket", ticket);
            intent.putExtra("pcode", pcode);
            intent.putExtra("name", name);
            // Bridge methods run on a WebView background thread, so the launch is moved onto the
            // UI thread.
            requireActivity().runOnUiThread(() -> resultLauncher.launch(intent));
        }
    }
}
