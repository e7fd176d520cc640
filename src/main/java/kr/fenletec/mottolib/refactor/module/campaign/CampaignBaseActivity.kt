/*
 * Provides the shared base for campaign screens. onCreate reads the campaign parameters from the
 * launching intent into public fields and loads the popup slide animations, while onCreate and
 * onDestroy raise and clear SharedUrlManager's launch flag, and onDestroy also drops any stored
 * shared URL. Subclasses pass their WebView to initWebview to apply the settings, a width cap and
 * the logging clients before loading pages. The open* helpers hand a URL to an external browser or
 * app, checking first that the target package is installed and opening its store listing when it
 * is not.
 */
package kr.fenletec.mottolib.refactor.module.campaign

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import kr.fenletec.mottolib.R
import kr.fenletec.mottolib.refactor.base.BaseActivity
import kr.fenletec.mottolib.refactor.common.LibLog
import kr.fenletec.mottolib.refactor.common.LibUtils
import kr.fenletec.mottolib.refactor.common.SharedUrlManager

/**
 *
 * 캠페인 진행해주는 activity의 공통 모듈 메소드
 */
abstract class CampaignBaseActivity : BaseActivity() {
    /**
     * Built from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    private val TAG = this::class.java.simpleName
    //팝업 애니메이션 로드
    lateinit var showPopupAnim : Animation
    /**
     * Both animations are assigned only at the end of onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hidePopupAnim : Animation

    /**
     * These defaults are overwritten in onCreate, so subclasses should read the fields only after
     * calling super.onCreate.
     */
    var operationType : String =""
    var campaignType : Int = 0
    var executionType = 1
    var ticketType : Int = 0
    var pCode : String =""
    var name : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // texts shared into the host (SharedUrlManager.processReceivedUrl) are taken while a campaign screen runs
        SharedUrlManager.isLaunched = true
        /** 인텐트 랑 객체 세팅하는 구간 */
        operationType = intent.getStringExtra("ctype") ?: ""
        campaignType = intent.getIntExtra("jtype", 0)

        executionType = intent.getIntExtra("jmethod", 1)
        // A missing jmethod extra already yields 1; this also maps zero or negative values to 1,
        // so jmethod=-3 becomes 1 while jmethod=2 stays 2.
        executionType = if (executionType<=0) 1 else executionType

        ticketType = intent.getIntExtra("ticket", 0)
        pCode = intent.getStringExtra("pcode") ?: ""
        name = intent.getStringExtra("name") ?: ""

        LibLog.i(TAG, "campaign info: ${name} ${campaignType} ${pCode} ${executionType} ${operationType}")
        //애니메이션 생성
        showPopupAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_up)
        hidePopupAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)
    }


    override fun onDestroy() {
        // The flag is cleared and the stored URL reset before super.onDestroy, so the next
        // campaign screen starts with no shared URL left over.
        SharedUrlManager.isLaunched = false
        SharedUrlManager.resetSharedUrl()
        super.onDestroy()
    }

    /**
     * 웹뷰 초기화
     * 웹뷰 설정 + 클라이언트 등록
     */
    open fun initWebview(webView : WebView) {
        // The window width in pixels is converted to dp; API 30 and above read the
        // currentWindowMetrics bounds, and older versions use the deprecated defaultDisplay width.
        val displayWidth = LibUtils.pxToDp(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.currentWindowMetrics.getBounds().width() else windowManager.defaultDisplay.width,)
        // On wide windows, for example 800 dp, the WebView is pinned to 450 dp converted back to
        // pixels, while narrower windows keep their layout width; layoutParams must already exist,
        // as for an inflated view, or this line throws.
        if (displayWidth > 450) {
            webView.layoutParams.width = LibUtils.dpToPx(this, 450)
        }

        webView.settings?.apply {
            javaScriptEnabled                   = true      // 자바스크립트 사용여부
            javaScriptCanOpenWindowsAutomatically = true    // window.open() 자동으로 실행
            loadWithOverviewMode                = true      // 화면 사이즈 맞추도록
            useWideViewPort                     = true      // 화면 사이즈 맞추도록(wide viewport 설정)
            setSupportZoom(true)
            textZoom                            = 100       // text size 100%로
            builtInZoomControls                 = true      // 줌 인-아웃 가능
            displayZoomControls                 = false     // 화면에 줌 버튼 안 보이게
            layoutAlgorithm                     = WebSettings.LayoutAlgorithm.NORMAL    // 일반 웹페이지처럼 보임
            // Every load goes to the network and ignores the cache, so each page visit fetches
            // fresh content.
            cacheMode                           = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true

            //크롬 모바일 user agent 사용
            val chromeAgent : String = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.193 Mobile Safari/537.36"
            // Replaces the WebView's default user agent with the fixed mobile string above, which
            // does not vary with the device or OS version.
            userAgentString =  chromeAgent
        }

        // Every override here except onReceivedError only calls super; the default
        // shouldOverrideUrlLoading returns false, so links keep loading inside this WebView.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Error details are only logged; the page state is left unchanged, and a null
                // error is logged as "null".
                LibLog.e(TAG,error.toString())
            }

        }

        // All overrides delegate to the WebChromeClient defaults, so onCreateWindow and
        // onShowFileChooser return false, and window.open calls and file inputs get no new window
        // or picker.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }

            //자바스크립트 alert
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return super.onJsConfirm(view, url, message, result)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
        }
    }
    /**
     * 기본 브라우저
     */
    fun openDefaultBrowser(startUrl :String) {
        // No try block surrounds this call, so when no app can view the URL the
        // ActivityNotFoundException reaches the caller.
        val searchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(startUrl))
        searchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        searchIntent.addCategory(Intent.CATEGORY_DEFAULT)
        searchIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        startActivity(searchIntent)
    }
    /**
     * 네이버 앱
     */
    fun openNaverApp(startUrl :String) {
        //URL 인코딩
        val encodeUrl= startUrl.replace("(&)".toRegex(),"%26")
            .replace("(/)".toRegex(),"%2F")
            .replace("(:)".toRegex(),"%3A")
            .replace("(\\?)".toRegex(),"%3F")
            .replace("(=)".toRegex(),"%3D")
            .replace("(#)".toRegex(),"%23")
        try {
            //설치된 네이버 앱 체크
            packageManager.getPackageInfo("com.nhn.android.search", PackageManager.GET_ACTIVITIES)
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // this line means the app is installed.
            val pack = "com.nhn.android.search"
            val searchIntent = Intent(Intent.ACTION_VIEW)
            searchIntent.setPackage(pack)
            // The raw, unencoded URL is sent as a view intent restricted to that package.
            searchIntent.data = Uri.parse(startUrl)
            searchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            searchIntent.addCategory(Intent.CATEGORY_DEFAULT)
            searchIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            startActivity(searchIntent)
        } catch (ex: PackageManager.NameNotFoundException) {
            LibLog.e(TAG, ":NameNotFoundException")

            // When the app is not installed, its store listing is opened instead; this
            // startActivity is not guarded.
            val searchIntent = Intent(Intent.ACTION_VIEW)
            searchIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.nhn.android.search")
            startActivity(searchIntent)

        } catch(ex: ActivityNotFoundException) {
            LibLog.e(TAG, ":ActivityNotFoundException")
            // When the app is installed but has no activity for the plain view intent, the request
            // is retried through the app's own scheme link carrying the encoded URL.
            val device = "naversearchapp://inappbrowser?url=${encodeUrl}&target=new&version=6"
            val searchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(device))
            searchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            searchIntent.addCategory(Intent.CATEGORY_DEFAULT)
            searchIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            startActivity(searchIntent)
        }
    }
    /**
     * 크롬 브라우저
     */
    fun openChromeBrowser(startUrl :String) {
        try{
            LibLog.i(TAG, "openChromeBrowser")
            packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES)
            // getLaunchIntentForPackage returns null for a package with no launcher activity; in
            // that case nothing starts and no error is raised.
            val searchIntent = packageManager.getLaunchIntentForPackage("com.android.chrome")
            // The URL is set as data with type text/html on the launcher intent, which replaces
            // whatever data and type the intent carried.
            searchIntent?.setDataAndType(Uri.parse(startUrl), "text/html")
            searchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            searchIntent?.addCategory(Intent.CATEGORY_DEFAULT)
            searchIntent?.addCategory(Intent.CATEGORY_BROWSABLE)
            if (searchIntent != null) startActivity(searchIntent)
        }catch(ex: PackageManager.NameNotFoundException) {
            LibLog.e(TAG,"error: ${ex}")
            val searchIntent = Intent(Intent.ACTION_VIEW)
            searchIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")
            startActivity(searchIntent)
        }

    }

    /**
     * 삼성 브라우저
     */
    fun openSamsungBrowser(startUrl :String) {
        try {
            packageManager.getPackageInfo("com.sec.android.app.sbrowser", PackageManager.GET_ACTIVITIES)

            val searchIntent = packageManager.getLaunchIntentForPackage("com.sec.android.app.sbrowser")
            searchIntent?.setDataAndType(Uri.parse(startUrl), "text/html")
            searchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            searchIntent?.addCategory(Intent.CATEGORY_DEFAULT)
            searchIntent?.addCategory(Intent.CATEGORY_BROWSABLE)
            // The same null check as in openChromeBrowser applies here, so a missing launcher
            // activity fails silently.
            if (searchIntent != null) startActivity(searchIntent)
        }catch(ex: PackageManager.NameNotFoundException) {
            // Unlike openChromeBrowser, this fallback opens the store listing without logging the
            // exception.
            val searchIntent = Intent(Intent.ACTION_VIEW)
            searchIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.sec.android.app.sbrowser")
            startActivity(searchIntent)
        }
    }

}
