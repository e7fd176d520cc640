/*
 * Runs a campaign in which a guide page in a WebView uses JavascriptBridge to supply the expected
 * answer, a browser choice and whether to show the answer page. The user then opens the mission
 * URL in the chosen external browser and submits an answer, which onAnswer compares with the
 * expected one. On a match the answer page may open and requestReward sends "ms_done" to the
 * server; a success reply closes with RESULT_OK, and a failure offers retry or cancel. The bridge
 * is attached in onCreate before the guide page loads and is detached in onDestroy, and any
 * pending shared URL is handed to the page on each resume.
 */
package kr.fenletec.mottolib.refactor.module.campaign

import android.os.Bundle
import android.webkit.JavascriptInterface

import androidx.activity.OnBackPressedCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kr.fenletec.mottolib.MLDefine
import kr.fenletec.mottolib.Motto
import kr.fenletec.mottolib.R
import kr.fenletec.mottolib.databinding.ActivityHumanNaverBinding
import kr.fenletec.mottolib.enums.MLDialogStyle
import kr.fenletec.mottolib.refactor.common.LibLog
import kr.fenletec.mottolib.refactor.common.LibUtils
import kr.fenletec.mottolib.refactor.common.SharedUrlManager
import kr.fenletec.mottolib.refactor.network.LibHttpService
import kr.fenletec.mottolib.utils.AppUtils

class HumanNaverActivity : CampaignBaseActivity() {

    private val TAG = "HumanNaverActivity"

    private lateinit var binding: ActivityHumanNaverBinding
    /**
     * Expected answer set by onSetCampaignData; while it is blank, onAnswer ignores every
     * submission without showing any popup.
     */
    private var campaignAnswer = ""
    /**
     * Used by startMission: 2, 3 and 4 pick openNaverApp, openChromeBrowser and
     * openSamsungBrowser, and any other value, including the initial 1, uses openDefaultBrowser.
     */
    private var browserOpenType = 1
    /**
     * When true, a matching answer also opens campaignAnswer in the default browser just before
     * the reward request.
     */
    private var isOpenAnswerPage = false

    /**
     * Methods the guide page calls by name; WebView runs them on its own background thread, so UI
     * work reached from onAnswer is posted with runOnUiThread.
     */
    inner class JavascriptBridge {
        @JavascriptInterface
        fun onSetCampaignData(answer: String, browserType: String, openAnswerPage: Int) {
            campaignAnswer = answer
            browserOpenType = browserType.toInt()
            isOpenAnswerPage = openAnswerPage > 0
            LibLog.i(
                TAG,
                "answer: " + campaignAnswer + "  browser: " + browserOpenType + ", isOpen: " + isOpenAnswerPage
            )

        }

        @JavascriptInterface
        fun onGetClipboardData(): String {
            // Gives the page the current clipboard text as read by LibUtils.
            return LibUtils.getClipboardData(this@HumanNaverActivity)
        }

        @JavascriptInterface
        fun onAnswer(userAnswer: String) {
            LibLog.i(TAG, "userAnswer: $userAnswer")
            LibLog.i(TAG, "campaignAnswer: $campaignAnswer")
            // A blank expected answer or blank input ends here silently, with no wrong-answer
            // popup.
            if (!campaignAnswer.isBlank() && userAnswer.isNotBlank()) {
                // Both sides are trimmed and lowercased with Locale.ROOT, so case and surrounding
                // spaces never affect the match.
                var userInput = userAnswer.trim().lowercase(Locale.ROOT)
                var targetUrl = campaignAnswer.trim().lowercase(Locale.ROOT)
                if (targetUrl.contains("http")) {
                    targetUrl = targetUrl.replace("www.", "")
                    userInput = userInput.replace("www.", "")
                }
                // Substring test, so extra text around the expected value in the user's input is
                // still accepted.
                if (userInput.contains(targetUrl)) {
                    // The original, untrimmed and case-kept campaignAnswer is opened, not the
                    // normalized copy used for the comparison.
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

    private fun loadGuidePage() {
        val guidePageUrl =
            MLDefine.getUrlCampaignController() + "main_human_naver.php?pk=" + Motto.getPubKey() + "&pcode=" + pCode + "&uid=" + Motto.getUid() + "&campaignType=" + campaignType + "&executionType=" + executionType
        LibLog.i(TAG, "guildepage: $guidePageUrl")
        binding.mainWebview.loadUrl(guidePageUrl)
    }

    private fun requestReward() {
        // Parameters are rebuilt on each call, so a retry from showFailPopup sends the current
        // pCode, executionType and ticketType.
        val param = hashMapOf<String, Any>()
        param["what"] = "ms_done"
        param["pk"] = Motto.getPubKey()
        param["uid"] = Motto.getUid()
        param["pcode"] = pCode
        param["jmethod"] = executionType
        param["adid"] = Motto.getAdId()
        param["ticket"] = ticketType

        // The request starts on the io scheduler; switchMap replaces the single parameter map with
        // the service's response stream, and observeOn moves handling to the main thread where
        // setResult, finish and dialogs are called.
        val convReward = Observable.just(param)
            .subscribeOn(Schedulers.io())
            .switchMap {
                LibHttpService.mottoService.requestReward(it).toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LibLog.i(TAG, "response: $it")
                // A result of 0 is success and closes with RESULT_OK; any other code, or an error,
                // opens the retry dialog with the server or exception message, or an empty string
                // when that is null.
                if (it.result == 0) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    showFailPopup(it.message ?: "")
                }
            }, {
                showFailPopup(it.message ?: "")
            })
        // Handed to addDisposableBag from the base activity, which keeps the subscription.
        addDisposableBag(convReward)
    }

    private fun showWrongAnswerPopup() {
        // Posted to the UI thread because onAnswer, the only caller, runs on the bridge thread.
        runOnUiThread {
            AppUtils.showNoticeDialog(this, MLDialogStyle.Basic, getString(R.string.campaign_common_wrong_answer_title), getString(R.string.campaign_common_wrong_answer_desc), {})
        }
    }

    private fun showFailPopup(message: String) {
        // Retry calls requestReward again with rebuilt parameters, and closing closes with
        // RESULT_CANCELED.
        AppUtils.showConfirmDialog(this, getString(R.string.campaign_reward_fail_title), message, {
            setResult(RESULT_CANCELED)
            finish()
        }, {
            requestReward()
        })
    }

    private fun processSharedUrl(shareUrl: String) {
        // Escape so the shared text stays inside the JavaScript string literal
        val escapedUrl = shareUrl.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
        // Hands the text shared into the app to the page's popupAnswerWithSharedText function,
        // evaluated rather than loaded as a javascript: URL, so no percent sequence is decoded.
        val script = "popupAnswerWithSharedText('${escapedUrl}')"
        // The null callback discards whatever value the page function returns.
        binding.mainWebview.evaluateJavascript(script, null)
    }

    private fun startMission(startUrl: String) {
        LibLog.i(TAG, "start mission: $startUrl")
        // Dispatch on the value set by onSetCampaignData; before the page sets it, the initial 1
        // sends the URL to the default browser.
        if (browserOpenType == 2) {
            openNaverApp(startUrl)
        } else if (browserOpenType == 3) {
            openChromeBrowser(startUrl)
        } else if (browserOpenType == 4) {
            openSamsungBrowser(startUrl)
        } else {
            openDefaultBrowser(startUrl)
        }
    }

    private fun openAnswerPage(answerUrl: String) {
        // The answer page opens only when the page enabled it and the URL is not blank; the opener
        // is posted to the UI thread because the call comes from the bridge.
        if (isOpenAnswerPage) {
            if (answerUrl.isNotBlank()) {
                runOnUiThread {
                    openDefaultBrowser(answerUrl)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHumanNaverBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // System back first walks the WebView history and only closes the activity once there is
        // nothing to go back to, without calling setResult itself.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.mainWebview.canGoBack()) {
                    binding.mainWebview.goBack()
                } else {
                    finish()
                }
            }
        })

        initWebview(binding.mainWebview)
        // addJavascriptInterface applies to pages loaded afterwards, so the bridge is attached
        // before loadGuidePage.
        binding.mainWebview.addJavascriptInterface(JavascriptBridge(), CAMPAIGN_INTERFACE_NAME)
        binding.titleText.text = name
        binding.backBtn.setOnClickListener {
            // The title bar's back button always reports RESULT_CANCELED before closing.
            setResult(RESULT_CANCELED)
            finish()
        }

        loadGuidePage()
    }

    override fun onResume() {
        super.onResume()

        // A pending shared URL is passed to the page once per resume and then reset, so it is not
        // delivered again on the next resume.
        if (SharedUrlManager.currentSharedUrl.isNotBlank()) {
            processSharedUrl(SharedUrlManager.currentSharedUrl)
            SharedUrlManager.resetSharedUrl()
        }
    }

    override fun onDestroy() {
        // The bridge is detached before the base class destroys the activity.
        binding.mainWebview.removeJavascriptInterface(CAMPAIGN_INTERFACE_NAME)
        super.onDestroy()
    }
}
