/*
 * Opens the login page in a WebView with the public key in the query string, and waits for the
 * page to call onLogin through the MTJS bridge. A non-blank uid goes to Motto and is saved under
 * MUID before the activity ends with RESULT_OK.
 */
package kr.fenletec.mottolib.account

import android.os.Bundle
import android.webkit.JavascriptInterface
import kr.fenletec.mottolib.MLDefine
import kr.fenletec.mottolib.Motto
import kr.fenletec.mottolib.comm.SharedPreferenceUtils
import kr.fenletec.mottolib.comm.WebViewSettings
import kr.fenletec.mottolib.databinding.ActivityAccountBinding
import kr.fenletec.mottolib.refactor.base.BaseActivity
import kr.fenletec.mottolib.utils.ErrorWebViewClient

// 로그인 페이지: the page hands back the uid through MTJS.onLogin; it is kept and the screen closes with RESULT_OK.
class AccountActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountBinding

    inner class JavascriptBridge {
        @JavascriptInterface
        fun onLogin(uid: String) {
            // A blank uid is ignored and the screen stays open.
            if (uid.isBlank()) return
            // JavaScript interface calls arrive off the main thread, so the state change,
            // setResult and finish are posted to the UI thread.
            runOnUiThread {
                Motto.setUid(uid)
                // MottoOldHomeFragment reads it back when the host's uid is empty
                SharedPreferenceUtils.getInstance().init(this@AccountActivity, "MOTTO")
                SharedPreferenceUtils.getInstance().setString("MUID", uid)
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        WebViewSettings.setSettings(binding.webView)
        binding.webView.webViewClient = ErrorWebViewClient()
        // Added before loadUrl so that the page it loads can already see MTJS.
        binding.webView.addJavascriptInterface(JavascriptBridge(), "MTJS")
        binding.webView.loadUrl(MLDefine.getUrlMottoHome() + "pages/account/login.html?pk=" + Motto.getPubKey())
    }
}
