/*
 * Runs a site-traffic campaign screen: a WebView loads a guide page, and that page's script talks
 * to the activity through JavascriptBridge. The page first reports the expected answer, browser
 * choice and answer-page flag, then asks to start the mission, which opens a browser chosen by
 * browserOpenType. When the activity resumes with a shared URL, the text is passed back into the
 * page. The page's onAnswer call then checks the answer. A match requests the reward, and a
 * successful response finishes with RESULT_OK.
 */
package kr.fenletec.mottolib.refactor.module.campaign

import android.os.Bundle
import android.webkit.JavascriptInterface

import androidx.activity.OnBackPressedCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kr.fenletec.mottolib.MLDefine
import kr.fenletec.mottolib.Motto
import kr.fenletec.mottolib.R
import kr.fenletec.mottolib.databinding.ActivitySiteTrafficBinding
import kr.fenletec.mottolib.enums.MLDialogStyle
import kr.fenletec.mottolib.refactor.common.LibLog
import kr.fenletec.mottolib.refactor.common.LibUtils
import kr.fenletec.mottolib.refactor.common.SharedUrlManager
import kr.fenletec.mottolib.refactor.network.LibHttpService
import kr.fenletec.mottolib.utils.AppUtils

import org.json.JSONObject

class SiteTrafficActivity: CampaignBaseActivity() {
    private val TAG = SiteTrafficActivity::class.java.simpleName
    private lateinit var binding: ActivitySiteTrafficBinding
    /**
     * Stays empty until the page calls onSetCampaignData, and onAnswer ignores input while it is
     * blank.
     */
    private var campaignAnswer: String = ""

    // browserOpenType
    // 앱인 경우 => (네이버앱) 2,  (사마브) 4
    // 브라우저인 경우 => (크롬) 3, (사마브) 4
    private var browserOpenType = 1
    /**
     * Set from onSetCampaignData when openAnswerPage > 0, and read by openAnswerPage after a
     * correct answer.
     */
    private var isOpenAnswerPage = false

    private fun loadGuidePage() {
        // Query values are appended as they are. The loaded page calls back through the interface
        // that onCreate registered.
        val url = MLDefine.getUrlCampaignController() + "main_site_traffic.php?pk=" + Motto.getPubKey() + "&pcode=" + pCode + "&uid=" + Motto.getUid() + "&campaignType=" + campaignType + "&executionType=" + executionType
        binding.mainWebview.loadUrl(url)
    }

    inner class JavascriptBridge {
        @JavascriptInterface
        fun onSetCampaignData(answer: String, browserType: String, openAnswerPage: Int) {
            campaignAnswer = answer
            // A non-numeric browserType throws NumberFormatException here, after campaignAnswer is
            // assigned and before isOpenAnswerPage is updated.
            browserOpenType = Integer.parseInt(browserType)
            isOpenAnswerPage = openAnswerPage > 0
        }

        @JavascriptInterface
        fun onGetClipboardData(): String {
            return LibUtils.getClipboardData(this@SiteTrafficActivity)
        }

        @JavascriptInterface
        fun onAnswer(userAnswer: String) {
            LibLog.i(TAG, "userAnswer: $userAnswer")
            LibLog.i(TAG, "campaignAnswer: $campaignAnswer")

            // If either value is blank, nothing happens and no popup is shown.
            if(campaignAnswer.isNotBlank() && userAnswer.isNotBlank()) {
                // NaverApp result: https:d.naver.com/xxxx  => dnaver.com
                // campaignAnswer: d.naver.com

                var inputAnswer = userAnswer.trim().lowercase()
                var correctAnswer = campaignAnswer.trim().lowercase()
                if(correctAnswer.contains("http")) {
                    correctAnswer = correctAnswer.replace("www.", "")
                    inputAnswer = inputAnswer.replace("www.", "")
                }

                // A substring test, so extra text around the expected answer still counts as
                // correct.
                if(inputAnswer.contains(correctAnswer)) {
                    // Gets the original untrimmed campaignAnswer, not the lowercased copy.
                    openAnswerPage(campaignAnswer)

                    requestReward()
                } else {
                    showWrongAnswerPopup()
                }
            }
        }

        @JavascriptInterface
        fun onStartMission(startUrl: String) {
            startMission(startUrl)
        }
    }

    private fun requestReward() {
        val params: HashMap<String, Any> = hashMapOf()
        params["what"] = "ms_done"
        params["pk"] = Motto.getPubKey()
        params["uid"] = Motto.getUid()
        params["pcode"] = pCode
        params["jmethod"] = executionType
        params["adid"] = Motto.getAdId()
        params["ticket"] = ticketType

        // Sends a single request on the io scheduler and delivers the response on the main thread.
        val disposable = Observable.just(params).subscribeOn(Schedulers.io()).switchMap {
            LibHttpService.mottoService.requestReward(it).toObservable()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LibLog.i(TAG, "response: $it")

                // Only result 0 counts as success. Any other code shows the server message, or an
                // empty one.
                if (it.result == 0) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    showFailPopup(it.message ?: "")
                }
            }, {
                // Network or parsing failures show the throwable's message in the same retry
                // popup.
                showFailPopup(it.message ?: "")
            })

        addDisposableBag(disposable)
    }

    private fun showWrongAnswerPopup() {
        runOnUiThread {
            val title = getString(R.string.campaign_common_wrong_answer_title)
            val desc = getString(R.string.campaign_common_wrong_answer_desc)
            AppUtils.showNoticeDialog(this, MLDialogStyle.Basic, title, desc) {
                // do nothing

            }
        }
    }

    private fun showFailPopup(message: String) {
        // Close finishes with RESULT_CANCELED. Retry rebuilds the params and sends the request
        // again.
        AppUtils.showConfirmDialog(this, getString(R.string.campaign_reward_fail_title), message, {
            // close
            setResult(RESULT_CANCELED)
            finish()
        }, {
            // retry
            requestReward()
        })
    }

    private fun processSharedUrl(shareUrl: String) {
        // shared text is quoted as a JS string literal and evaluated, so no percent sequence is decoded
        val script = "popupAnswerWithSharedText(${JSONObject.quote(shareUrl)})"
        binding.mainWebview.evaluateJavascript(script, null)
    }

    private fun startMission(startUrl: String) {
        LibLog.i(TAG, "start mission: $startUrl")

        when(browserOpenType) {
            2 -> {
                openNaverApp(startUrl)
            }
            3 -> {
                openChromeBrowser(startUrl)
            }
            4 -> {
                openSamsungBrowser(startUrl)
            }
            else -> {
                // Values other than 2, 3 and 4, including the initial 1, go here.
                openDefaultBrowser(startUrl)
            }
        }
    }

    private fun openAnswerPage(answerUrl: String) {
        // Reached from the bridge thread, so the browser launch is posted to the UI thread.
        if (isOpenAnswerPage && answerUrl.isNotBlank()) {
            runOnUiThread {
                openDefaultBrowser(answerUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySiteTrafficBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The back gesture walks WebView history first, then finishes without calling
                // setResult.
                if(binding.mainWebview.canGoBack()) {
                    binding.mainWebview.goBack()
                } else {
                    finish()
                }
            }
        })

        initWebview(binding.mainWebview)
        // Registered before loadGuidePage so the page's script can reach it as soon as it loads.
        binding.mainWebview.addJavascriptInterface(JavascriptBridge(), CAMPAIGN_INTERFACE_NAME)

        // 타이틀
        binding.titleText.text = name

        // Action Bar
        binding.backBtn.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        loadGuidePage()
    }

    override fun onResume() {
        super.onResume()

        // Picks up text shared into the app while this screen was in the background.
        val sharedUrl = SharedUrlManager.currentSharedUrl
        if (sharedUrl.isNotBlank()) {
            processSharedUrl(sharedUrl)
            // Cleared after forwarding so the same URL is not sent to the page again on the next
            // resume.
            SharedUrlManager.resetSharedUrl()
        }
    }

    override fun onDestroy() {
        // Detaches the bridge before the activity is torn down.
        binding.mainWebview.removeJavascriptInterface(CAMPAIGN_INTERFACE_NAME)
        super.onDestroy()
    }
}
