package kr.fenletec.mottolib.refactor.module.campaign

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import kr.fenletec.mottolib.databinding.PopupInstagramFailBinding

/**
 * Instagram campaign: shown when the page left the allowed path. Retry and end both close it first.
 */
class FailDialog(context: Context) : Dialog(context) {
    var endListener: (() -> Unit)? = null
    var retryListener: (() -> Unit)? = null

    private val binding = PopupInstagramFailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        binding.retryButton.setOnClickListener {
            dismiss()
            retryListener?.invoke()
        }
        binding.endButton.setOnClickListener {
            dismiss()
            endListener?.invoke()
        }
    }
}
