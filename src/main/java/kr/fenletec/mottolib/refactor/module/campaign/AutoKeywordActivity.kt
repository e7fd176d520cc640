/*
 * Hosts a keyword campaign page in a WebView and lets that page drive the mission through a
 * JavaScript bridge. First the page reports the expected answer, a browser type and whether to
 * open the answer page. Its start call then opens a URL in the chosen browser. When a shared URL
 * is present on resume, it is handed back into the page, which later submits the user's answer. A
 * match may open the answer page and then requests the reward, whose result either closes the
 * activity with RESULT_OK or shows a retry-or-cancel dialog. The bridge fields must be set before
 * an answer arrives, or the answer is ignored.
 */
package kr.fenletec.mottolib.refactor.module.campaign

import android.os.Bundle
import android.webkit.JavascriptInterface

import androidx.activity.OnBackPressedCallback

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kr.fenletec.mottolib.MLDefine
import kr.fenletec.mottolib.Motto
import kr.fenletec.mottolib.R
import kr.fenletec.mottolib.databinding.ActivityAutoKeywordBinding
import kr.fenletec.mottolib.enums.MLDialogStyle
import kr.fenletec.mottolib.refactor.common.LibLog
import kr.fenletec.mottolib.refactor.common.LibUtils
import kr.fenletec.mottolib.refactor.common.SharedUrlManager
import kr.fenletec.mottolib.refactor.data.CommonResponseData
import kr.fenletec.mottolib.refactor.network.LibHttpService
import kr.fenletec.mottolib.utils.AppUtils

class AutoKeywordActivity : CampaignBaseActivity() {

    private val TAG: String = "AutoKeywordActivity"

    private lateinit var binding: ActivityAutoKeywordBinding

    // 정답
    private var campaignAnswer: String = ""

    // 브라우저 타입
    private var browserOpenType: Int = 1

    // 정답 페이지 오픈 모드 : false > 닫힘 , true > 열림
    private var isOpenAnswerPage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoKeywordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Walks back through WebView history first and finishes only when there is none; unlike
        // the title-bar back button, no result is set on this path.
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
        // Registered before the first page load so the guide page can call the bridge from the
        // start; it is removed again in onDestroy.
        binding.mainWebview.addJavascriptInterface(JavascriptBridge(), CAMPAIGN_INTERFACE_NAME)

        binding.titleText.text = name
        binding.backBtn.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        loadGuidePage()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the external browser; resetting
        // afterwards makes each shared URL reach the page only once.
        if (SharedUrlManager.currentSharedUrl.isNotBlank()) {
            processSharedUrl(SharedUrlManager.currentSharedUrl)

            SharedUrlManager.resetSharedUrl()
        }
    }

    override fun onDestroy() {
        binding.mainWebview.removeJavascriptInterface(CAMPAIGN_INTERFACE_NAME)
        super.onDestroy()
    }

    private fun loadGuidePage() {
        // The query carries the pub key, pCode, uid, campaign type and execution type for the
        // guide page.
        val url: String =
            MLDefine.getUrlCampaignController() + "main_auto_keyword.php?pk=" + Motto.getPubKey() + "&pcode=" + pCode + "&uid=" + Motto.getUid() + "&campaignType=" + campaignType + "&executionType=" + executionType
        LibLog.i(TAG, "guildepage: $url")
        binding.mainWebview.loadUrl(url)
    }

    private fun requestReward() {
        val data: HashMap<String, Any> = hashMapOf(
            "what" to "ms_done",
            "pk" to Motto.getPubKey(),
            "uid" to Motto.getUid(),
            "pcode" to pCode,
            "jmethod" to executionType,
            "adid" to Motto.getAdId(),
            "ticket" to ticketType,
        )

        // The request runs on the io scheduler and is observed on the main thread. The disposable
        // goes into the bag so it can be disposed with the activity.
        val disposable: Disposable = Observable.just(data)
            .subscribeOn(Schedulers.io())
            .switchMap { data: HashMap<String, Any> ->
                LibHttpService.mottoService.requestReward(data).toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data: CommonResponseData ->
                LibLog.i(TAG, "response: $data")
                // A result of 0 counts as success; any other value shows the server message with a
                // retry option.
                if (data.result == 0) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // A null message leaves the dialog body empty.
                    val msg: String = data.message ?: ""
                    showFailPopup(msg)
                }
            }, { error: Throwable ->
                val msg: String = error.message ?: ""
                showFailPopup(msg)
            })
        addDisposableBag(disposable)
    }

    /**
     * Wrapped in runOnUiThread because it is reached from a JavaScript bridge call, which does not
     * arrive on the main thread.
     */
    private fun showWrongAnswerPopup() = runOnUiThread {
        val title: String = getString(R.string.campaign_common_wrong_answer_title)
        val message: String = getString(R.string.campaign_common_wrong_answer_desc)

        AppUtils.showNoticeDialog(this, MLDialogStyle.Basic, title, message) {
            // nop
        }
    }

    /** 실패 시 팝업을 띄워줌 */
    private fun showFailPopup(errMessage: String) {
        // One callback cancels and closes the activity, and the other retries the reward request;
        // each retry adds another disposable.
        AppUtils.showConfirmDialog(this, getString(R.string.campaign_reward_fail_title), errMessage, {
            setResult(RESULT_CANCELED)
            finish()
        }, {
            requestReward()
        })
    }

    /**
     * 공유하기를 통해 받은 url 을 전달함
     */
    private fun processSharedUrl(shareUrl: String) {
        // escape for use inside a single-quoted JS string literal
        val escapedUrl: String = shareUrl.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
        // evaluated, not loaded as a javascript: URL, so no percent sequence in it is decoded
        val script: String = "popupAnswerWithSharedText('$escapedUrl')"
        binding.mainWebview.evaluateJavascript(script, null)
    }

    /**
     * 미션시작 > 브라우저 or Native 조건부 호출
     */
    private fun startMission(startUrl: String) {
        LibLog.i(TAG, "start mission: $startUrl,  $browserOpenType")

        // Type 2, 3 or 4 picks a specific app; 1 and any other value open the default browser.
        when (browserOpenType) {
            2 -> openNaverApp(startUrl)
            3 -> openChromeBrowser(startUrl)
            4 -> openSamsungBrowser(startUrl)
            else -> {
                openDefaultBrowser(startUrl)
            }
        }
    }

    /**
     * 정답페이지 오픈
     */
    private fun openAnswerPage(answerUrl: String) {
        // Opens only when the page enabled it in onSetCampaignData and the URL is not blank.
        if (isOpenAnswerPage && answerUrl.isNotBlank()) {
            runOnUiThread {
                openDefaultBrowser(answerUrl)
            }
        }
    }

    ///////////////////////////////////
    //////  JAVASCRIPT Interface
    ///////////////////////////////////

    inner class JavascriptBridge {
        @JavascriptInterface
        fun onSetCampaignData(answer: String, browserType: String, openAnswerPage: Int) {
            campaignAnswer = answer
            // A non-numeric browserType throws NumberFormatException, and the fields after it are
            // then not updated.
            browserOpenType = browserType.toInt()
            // Any positive value enables the answer page.
            isOpenAnswerPage = openAnswerPage > 0

            LibLog.i(
                TAG,
                "answer: $answer  browser: $browserOpenType, isOpen: $isOpenAnswerPage"
            )
        }

        @JavascriptInterface
        fun onGetClipboardData(): String {
            // Returns the clipboard text synchronously to the calling script.
            return LibUtils.getClipboardData(this@AutoKeywordActivity)
        }

        @JavascriptInterface
        fun onAnswer(userAnswer: String) {
            // If either answer is blank, nothing happens and no popup is shown.
            LibLog.i(TAG, "userAnswer: $userAnswer")
            LibLog.i(TAG, "campaignAnswer: $campaignAnswer")

            // 정답 처리
            if (campaignAnswer.isNotBlank() && userAnswer.isNotBlank()) {
                val trimmedUserAnswer: String = userAnswer.trim().lowercase()
                val trimmedCampaignAnswer: String = campaignAnswer.trim().lowercase()

                val compareCampaignAnswer: String = if (trimmedCampaignAnswer.contains("http")) {
                    trimmedCampaignAnswer.replace("www.", "", false)
                } else {
                    trimmedCampaignAnswer
                }
                val compareUserAnswer: String = if (trimmedCampaignAnswer.contains("http")) {
                    trimmedUserAnswer.replace("www.", "", false)
                } else {
                    trimmedUserAnswer
                }

                // This is a containment test, so extra text around the expected answer still
                // passes.
                if (compareUserAnswer.contains(compareCampaignAnswer)) {
                    // The original, untrimmed campaign answer is passed on as the URL to open.
                    openAnswerPage(campaignAnswer)
                    requestReward()
                } else {
                    showWrongAnswerPopup()
                }
            }
        }

        @JavascriptInterface
        fun onStartMission(startUrl: String) {
            LibLog.i(TAG, "onStartMission: $startUrl")
            startMission(startUrl)
        }
    }
}
