/*
 * Runs the home screen of a six-number roulette feature and talks to one HTTP endpoint, with each
 * action chosen by the "what" entry of the request map. Once the view exists, initData loads a
 * rotating notice, a round number with a live countdown and a web view. It also sends either an
 * attendance or a join request, and that request leads on to loading the user's ticket count. The
 * buttons pass through a login check and then lead either to a campaign mission, which needs a
 * ticket and opens AdMissionActivity, or to spinning the roulette and sending its six sorted
 * numbers. Every Rx subscription goes into the base fragment's disposable bag and delivers on the
 * main thread, where it writes to the shared binding.
 */
package kr.fenletec.mottolib.refactor.module.main

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kr.fenletec.mottolib.AdMissionActivity
import kr.fenletec.mottolib.MLDefine
import kr.fenletec.mottolib.MLRouletteCenter
import kr.fenletec.mottolib.MissionData
import kr.fenletec.mottolib.Motto
import kr.fenletec.mottolib.R
import kr.fenletec.mottolib.account.AccountActivity
import kr.fenletec.mottolib.databinding.FragmentMottoHomeBinding
import kr.fenletec.mottolib.databinding.PopupProgressBinding
import kr.fenletec.mottolib.dialog.MissionSuccessDialog
import kr.fenletec.mottolib.dialog.TicketArrivalDialog
import kr.fenletec.mottolib.enums.MLDialogStyle
import kr.fenletec.mottolib.refactor.base.BaseFragment
import kr.fenletec.mottolib.refactor.base.setOnClickListener
import kr.fenletec.mottolib.refactor.common.LibLog
import kr.fenletec.mottolib.refactor.network.LibHttpService
import kr.fenletec.mottolib.utils.AppUtils
import kr.fenletec.mottolib.utils.ErrorWebViewClient

/**
 * Keeps state that links network callbacks and the roulette: the round from loadTimeInfo goes to
 * the ticket dialog, missionData passes from requestCampaign to startCampaign, and
 * currentMottoNumberList passes from the roulette's end to registerMottoNumber.
 */
class MottoHomeFragment : BaseFragment() {
    private val TAG = "MottoHomeFragment"
    /**
     * Public so that NoticeAnimationListener and TimeInfoTimer can update views; it is assigned in
     * onCreateView, so reading it before then throws.
     */
    lateinit var binding: FragmentMottoHomeBinding
    /**
     * A new instance replaces this on each initRoulette call; every caller reads the field, so it
     * always works with the latest roulette.
     */
    private lateinit var mottoCenter: MLRouletteCenter
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var noticeOutAnim: Animation
    private lateinit var noticeInAnim: Animation
    /**
     * Round number parsed from the info response. It stays 0 until that response arrives, and
     * requestCampaign passes it to the ticket dialog.
     */
    private var currentMottoRound = 0
    /**
     * Cleared at the start of each campaign request and filled only when the response has at least
     * five fields; startCampaign sends whatever it holds at that moment.
     */
    private var missionData: MissionData? = null
    /**
     * Filled from the roulette's sorted result when a spin ends; registerMottoNumber sends nothing
     * unless this holds exactly six entries.
     */
    private var currentMottoNumberList: ArrayList<Int> = arrayListOf()
    /**
     * Index of the notice currently shown in noticeText1. NoticeAnimationListener writes it when a
     * slide ends, and the next interval tick reads it.
     */
    var currentNoticeIndex = 0

    /**
     * Non-null only while the progress dialog is up; showProgress checks it so that a second
     * dialog is never stacked on the first.
     */
    private var progressDialog: AlertDialog? = null
    private var isShowProgress = false

    /**
     * Background: a nonzero custom color from Motto wins, otherwise the dark or light resource is
     * used. Main color: a nonzero custom value tints the confirm button, otherwise base_red does.
     * In light mode the countdown text also takes that color, or homePrimary, which replaces the
     * light text color set in the branch above.
     */
    private fun initTheme() {
        val bgColor = if (Motto.getBackgroundColor() != 0) {
            Motto.getBackgroundColor()
        } else if (Motto.isDarkMode()) {
            requireContext().getColor(R.color.backgroundDark)
        } else {
            requireContext().getColor(R.color.backgroundLight)
        }

        if (Motto.isDarkMode()) {
            binding.mainFl.setBackgroundColor(bgColor)
            binding.mainWebview.setBackgroundColor(bgColor)
            binding.noticeCl.background = requireContext().getDrawable(R.drawable.rect_white44_r10)
            binding.noticeIcon.setImageDrawable(requireContext().getDrawable(R.drawable.icon_notice_dark))
            binding.noticeText1.setTextColor(requireContext().getColor(R.color.textColorDark))
            binding.noticeText2.setTextColor(requireContext().getColor(R.color.textColorDark))
            binding.mainTitle.setImageDrawable(requireContext().getDrawable(R.drawable.icon_home_title_dark))
            binding.mainRoundLabel.setTextColor(requireContext().getColor(R.color.textColorDark))
            binding.mainRemainTimeLabel.setTextColor(requireContext().getColor(R.color.textColorDark))
            binding.mainRemainTimeText.setTextColor(requireContext().getColor(R.color.textColorDark))
        } else {
            binding.mainFl.setBackgroundColor(bgColor)
            binding.mainWebview.setBackgroundColor(bgColor)
            binding.noticeCl.background = requireContext().getDrawable(R.drawable.rect_black44_r10)
            binding.noticeIcon.setImageDrawable(requireContext().getDrawable(R.drawable.icon_notice_light))
            binding.noticeText1.setTextColor(requireContext().getColor(R.color.textColorLight))
            binding.noticeText2.setTextColor(requireContext().getColor(R.color.textColorLight))
            binding.mainTitle.setImageDrawable(requireContext().getDrawable(R.drawable.icon_home_title_light))
            binding.mainRoundLabel.setTextColor(requireContext().getColor(R.color.textColorLight))
            binding.mainRemainTimeLabel.setTextColor(requireContext().getColor(R.color.textColorLight))
            binding.mainRemainTimeText.setTextColor(requireContext().getColor(R.color.textColorLight))
        }

        if (Motto.getMainColor() != 0) {
            binding.confirmMottoButton.backgroundTintMode = PorterDuff.Mode.SRC_OVER
            binding.confirmMottoButton.backgroundTintList = ColorStateList.valueOf(Motto.getMainColor())
            if (!Motto.isDarkMode()) {
                binding.mainRemainTimeText.setTextColor(Motto.getMainColor())
            }
        } else {
            binding.confirmMottoButton.backgroundTintMode = PorterDuff.Mode.SRC_OVER
            binding.confirmMottoButton.backgroundTintList = ColorStateList.valueOf(requireContext().getColor(R.color.base_red))
            if (!Motto.isDarkMode()) {
                binding.mainRemainTimeText.setTextColor(requireContext().getColor(R.color.homePrimary))
            }
        }
    }

    /**
     * Runs from the posted block in onCreateView and again after every OK activity result, so it
     * can run many times. disposeBag is called before the loaders add new subscriptions, including
     * the endless intervals from scrollNotice and setTimeInfo. If the stored pub key equals the
     * app's motto_pub_key resource, an attend request is sent; otherwise a join request is sent.
     */
    private fun initData() {
        disposeBag()
        initRoulette()
        loadNotice()
        loadTimeInfo()
        loadMainWebview()

        if (getString(R.string.motto_pub_key) == Motto.getPubKey()) {
            requestAttend()
        } else {
            requestAddUser()
        }
    }

    private fun loadNotice() {
        val map = hashMapOf<String, String>()
        map["what"] = "notice"

        // Every request in this class follows this shape: just(map) on the io scheduler, switchMap
        // into the HTTP call, then observeOn the main thread so the lambdas can touch views. A
        // result of 0 counts as success; any other value is only logged with the server's message.
        val disposable = Observable.just(map).subscribeOn(Schedulers.io())
                .switchMap { requestNotice(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    LibLog.i(TAG, "response: $response")
                    if (response.result == 0) {
                        val message = response.data
                        // data holds the notices joined by '|'.
                        scrollNotice(message)
                    } else {
                        LibLog.e(TAG, "response: ${response.message}")
                    }
                }, {
                    LibLog.e(TAG, "error: ${it.message}")
                })
        addDisposableBag(disposable)
    }

    /**
     * Splits on '|'. An empty string still yields one empty item, so noticeText1 is blanked rather
     * than left as it was. With two or more items, the first is shown at once and a ticker slides
     * to the next one every 2100 ms, wrapping at the end.
     */
    private fun scrollNotice(messageData: String) {
        val noticeList = messageData.split('|')

        if (noticeList.size > 1) {
            binding.noticeText1.text = noticeList[0]
            val disposable = Observable.interval(2100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val firstIndex = currentNoticeIndex
                    // Wraps to the start: with three notices and index 2, the next index is
                    // (2+1)%3 = 0.
                    val nextIndex = (currentNoticeIndex + 1) % noticeList.size

                    binding.noticeText1.text = noticeList[firstIndex]
                    binding.noticeText2.text = noticeList[nextIndex]
                    // noticeText2 holds the incoming notice only during the slide; the listener
                    // hides it again afterwards.
                    binding.noticeText2.visibility = View.VISIBLE
                    // The out-animation's listener is removed before the animation restarts and
                    // attached after, so the listener that handles the slide's end is the one
                    // carrying this tick's nextIndex.
                    noticeOutAnim.setAnimationListener(null)
                    binding.noticeText1.startAnimation(noticeOutAnim)
                    noticeOutAnim.setAnimationListener(NoticeAnimationListener(this, noticeList, nextIndex))
                    binding.noticeText2.startAnimation(noticeInAnim)
                }
            addDisposableBag(disposable)
        } else if (noticeList.size == 1) {
            binding.noticeText1.text = noticeList[0]
        }
    }

    /**
     * Expects data shaped as "round,year-month-day". The round is shown as text and also stored as
     * an Int. The date becomes a local Calendar at 20:00:00, with the month reduced by one because
     * Calendar months start at zero. Any other shape is logged or ignored, and no countdown
     * starts.
     */
    private fun loadTimeInfo() {
        val map = hashMapOf<String, String>()
        map["what"] = "info"

        val disposable = Observable.just(map).subscribeOn(Schedulers.io())
                .switchMap { requestTimeInfo(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    LibLog.i(TAG, "loadTimeInfo: $response")
                    if (response.result == 0) {
                        val infoList = response.data.split(',')
                        if (infoList.size == 2) {
                            currentMottoRound = infoList[0].toInt()
                            binding.mainRoundLabel.text = getString(R.string.main_motto_round_text, infoList[0])
                            val timeList = infoList[1].split('-')
                            if (timeList.size == 3) {
                                val year = timeList[0].toInt()
                                val month = timeList[1].toInt()
                                val day = timeList[2].toInt()
                                val timeInfo = Calendar.getInstance()
                                timeInfo.set(year, month - 1, day, 20, 0, 0)
                                setTimeInfo(timeInfo.timeInMillis)
                            }
                        } else {
                            LibLog.e(TAG, "data: ${response.data}")
                        }
                    } else {
                        LibLog.e(TAG, "response: ${response.message}")
                    }
                }, {
                    LibLog.e(TAG, "error: ${it.message}")
                })
        addDisposableBag(disposable)
    }

    /**
     * Sends one-second interval ticks to a TimeInfoTimer bound to endMs. The first update appears
     * after one second, because interval waits one period before its first tick. The interval
     * never completes by itself; only disposal through the bag stops it.
     */
    private fun setTimeInfo(endMs: Long) {
        val disposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimeInfoTimer(endMs, this)::invoke)
        addDisposableBag(disposable)
    }

    // 출석 요청
    private fun requestAttend() {
        // Returns without a request when the pub key or uid is null or empty. On success, any data
        // value other than "0" is placed into the attendance dialog text. loadTicketInfo runs
        // after every response, whatever its result, but not after a transport error.
        LibLog.i(TAG, "pubkey: ${Motto.getPubKey()}")
        LibLog.i(TAG, "uid: ${Motto.getUid()}")
        val pubKey = Motto.getPubKey()
        val uid = Motto.getUid()
        if (pubKey.isNullOrEmpty() || uid.isNullOrEmpty()) return

        val map = hashMapOf<String, String>()
        map["what"] = "attend"
        map["pk"] = Motto.getPubKey()
        map["uid"] = Motto.getUid()

        val disposable = Observable.just(map).subscribeOn(Schedulers.io())
            .switchMap { requestAttendRequest(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                LibLog.i(TAG, "requestAttend: $response")
                if (response.result == 0 && response.data != "0") {
                    val title = getString(R.string.main_attend_title)
                    val message = getString(R.string.main_attend_desc, response.data ?: "")
                    AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.None, title, message, null)
                } else {
                    LibLog.i(TAG, "response: $response")
                }
                loadTicketInfo()
            }, {
                LibLog.e(TAG, "error: ${it.message}")
            })
        addDisposableBag(disposable)
    }

    /**
     * Join request. On success, data "0" leads on to requestAttend and any other value goes
     * straight to loadTicketInfo, so both paths end by loading the ticket count. A non-zero result
     * or an error stops there, and no ticket load follows.
     */
    private fun requestAddUser() {
        LibLog.i(TAG, "pubkey: ${Motto.getPubKey()}")
        LibLog.i(TAG, "uid: ${Motto.getUid()}")
        val pubKey = Motto.getPubKey()
        val uid = Motto.getUid()
        if (pubKey.isNullOrEmpty() || uid.isNullOrEmpty()) return

        val map = hashMapOf<String, String>()
        map["what"] = "join"
        map["pk"] = Motto.getPubKey()
        map["uid"] = Motto.getUid()

        val disposable = Observable.just(map).subscribeOn(Schedulers.io())
            .switchMap { requestAddUserRequest(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                LibLog.i(TAG, "requestAddUser: $response")
                if (response.result == 0) {
                    if (response.data != "0") {
                        loadTicketInfo()
                    } else {
                        requestAttend()
                    }
                } else {
                    LibLog.e(TAG, "response: ${response.message}")
                }
            }, {
                LibLog.e(TAG, "error: ${it.message}")
            })
        addDisposableBag(disposable)
    }

    /**
     * Makes the ticket badge visible and fills it from data; failures are only logged, so the
     * badge keeps whatever state it had.
     */
    private fun loadTicketInfo() {
        LibLog.i(TAG, "pubkey: ${Motto.getPubKey()}")
        LibLog.i(TAG, "uid: ${Motto.getUid()}")
        val pubKey = Motto.getPubKey()
        val uid = Motto.getUid()
        if (pubKey.isNullOrEmpty() || uid.isNullOrEmpty()) return

        val map = hashMapOf<String, String>()
        map["what"] = "my_ticket"
        map["pk"] = Motto.getPubKey()
        map["uid"] = Motto.getUid()

        val disposable = Observable.just(map).subscribeOn(Schedulers.io())
            .switchMap { requestTicketRequest(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                LibLog.i(TAG, "loadTicketInfo: $response")
                if (response.result == 0) {
                    binding.ticketNumberFl.visibility = View.VISIBLE
                    binding.ticketNumberText.text = getString(R.string.main_remain_ticket_text, response.data)
                } else {
                    LibLog.e(TAG, "response: ${response.message}")
                }
            }, {
                LibLog.e(TAG, "error: ${it.message}")
            })
        addDisposableBag(disposable)
    }

    // 캠페인 참여
    private fun getCampaign() {
        // Blocks campaigns with a break-time dialog on Saturdays from 19:50 to 20:00 and every day
        // from 23:55 to 00:05; outside those windows, the ticket count decides what happens next.
        if (isCampaignMaintenanceTime()) {
            AppUtils.showNoticeDialog(
                requireContext(),
                MLDialogStyle.BreakTime,
                getString(R.string.main_maintenance_time_title),
                getString(R.string.main_maintenance_time_desc),
                null
            )
        } else {
            checkTicketNumber()
        }
    }

    // 티켓수 확인
    private fun checkTicketNumber() {
        // Asks for the same my_ticket data as loadTicketInfo but acts on it: a positive count
        // refreshes the badge and starts requestCampaign, while zero or less shows a no-ticket
        // warning. Here data must parse as an Int.
        val pubKey = Motto.getPubKey()
        val uid = Motto.getUid()
        if (pubKey.isNullOrEmpty() || uid.isNullOrEmpty()) return

        val map = hashMapOf<String, String>()
        map["what"] = "my_ticket"
        map["pk"] = Motto.getPubKey()
        map["uid"] = Motto.getUid()

        val disposable = Observable.just(map).subscribeOn(Schedulers.io())
            .switchMap { checkTicketRequest(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                LibLog.i(TAG, "loadTicketInfo: $response")
                if (response.result == 0) {
                    if (response.data.toInt() > 0) {
                        binding.ticketNumberFl.visibility = View.VISIBLE
                        binding.ticketNumberText.text = getString(R.string.main_remain_ticket_text, response.data)
                        requestCampaign()
                    } else {
                        val message = getString(R.string.main_no_ticket_warning)
                        AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.Basic, "", message, null)
                    }
                } else {
                    LibLog.e(TAG, "response: ${response.message}")
                }
            }, {
                LibLog.e(TAG, "error: ${it.message}")
            })
        addDisposableBag(disposable)
    }

    /**
     * Shows TicketArrivalDialog before sending the request, which is delayed by 1000 ms. On
     * success with five or more comma fields, MissionData is built and the dialog is told which
     * mission loaded; the dialog's callback then runs startCampaign. A non-zero result dismisses
     * the dialog and shows an error notice, while a transport error only dismisses it. With four
     * or fewer fields, the dialog stays open and missionData stays null.
     */
    private fun requestCampaign() {
        val pubKey = Motto.getPubKey()
        val uid = Motto.getUid()
        if (pubKey.isNullOrEmpty() || uid.isNullOrEmpty()) return

        // Cleared so that a mission from an earlier request is not launched if this request fails
        // to fill it.
        missionData = null
        val dialog = TicketArrivalDialog(requireContext()) { _, _ ->
            startCampaign()
        }
        dialog.show()
        dialog.setRound(currentMottoRound)

        val map = hashMapOf<String, String>()
        map["what"] = "rand_camp"
        map["pk"] = Motto.getPubKey()
        map["uid"] = Motto.getUid()

        val disposable = Observable.just(map).delay(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .switchMap { requestCampaignRequest(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                LibLog.i(TAG, "requestCampaign: $response")
                if (response.result == 0) {
                    val campaignList = response.data.split(',')
                    // Example: data "7,A,B,100,30" gives missionIdx 7, campaignNo "A", campaignId
                    // "B", pay 100 and playTime 30; any fields past the fifth are ignored.
                    if (campaignList.size  > 4) {
                        val missionIdx = campaignList[0].toInt()
                        val campaignNo = campaignList[1]
                        val campaignId = campaignList[2]
                        val pay = campaignList[3].toInt()
                        val playTime = campaignList[4].toInt()
                        missionData = MissionData(campaignNo, campaignId, pay, playTime, missionIdx)
                        dialog.successToLoad(missionIdx)
                    }
                } else {
                    LibLog.e(TAG, "response: ${response.message}")
                    dialog.dismiss()
                    AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.Basic, "", getString(R.string.main_request_campaign_error), null)
                }
            }, {
                LibLog.e(TAG, "error: ${it.message}")
                dialog.dismiss()
            })
        addDisposableBag(disposable)
    }

    /**
     * Sends missionData under the extra "ms_data". The OK result comes back to resultLauncher in
     * onCreateView, which may show a bonus-ticket dialog and then reloads the screen through
     * initData.
     */
    private fun startCampaign() {
        val missionIntent = Intent(activity, AdMissionActivity::class.java).putExtra("ms_data", missionData)
        resultLauncher.launch(missionIntent)
    }

    /**
     * From Saturday 19:55 to 20:05, shows a notice and resets the screen to the main buttons with
     * a fresh roulette and no numbers. Otherwise it disables all four action buttons, scrolls to
     * the main icon and spins; the buttons stay disabled until the roulette's onRouletteEnd
     * enables them again.
     */
    private fun startDrawMotto() {
        if (isRoundMaintenanceTime()) {
            AppUtils.showNoticeDialog(
                requireContext(),
                MLDialogStyle.Basic,
                getString(R.string.main_round_maintenance_time_title),
                getString(R.string.main_round_maintenance_time_desc),
                null
            )
            initRoulette()
            currentMottoNumberList.clear()
            binding.mottoButtonCl.visibility = View.GONE
            binding.mainButtonCl.visibility = View.VISIBLE
        } else {
            binding.drawMottoButton.isEnabled = false
            binding.goCampaignButton.isEnabled = false
            binding.retryButton.isEnabled = false
            binding.confirmMottoButton.isEnabled = false
            binding.mainSv.smoothScrollTo(0, binding.mainIcon.y.toInt())
            mottoCenter.start()
        }
    }

    /**
     * Applies the same maintenance reset as startDrawMotto. Outside that window it needs a pub
     * key, a uid and exactly six numbers, and returns with no feedback if any is missing. The
     * numbers are sent as num1 to num6 in sorted order after a 1000 ms delay, under a progress
     * dialog that doAfterTerminate hides after both success and error.
     */
    private fun registerMottoNumber() {
        if (isRoundMaintenanceTime()) {
            AppUtils.showNoticeDialog(
                requireContext(),
                MLDialogStyle.Basic,
                getString(R.string.main_round_maintenance_time_title),
                getString(R.string.main_round_maintenance_time_desc),
                null
            )
            initRoulette()
            currentMottoNumberList.clear()
            binding.mottoButtonCl.visibility = View.GONE
            binding.mainButtonCl.visibility = View.VISIBLE
        } else {
            val pubKey = Motto.getPubKey()
            val uid = Motto.getUid()
            if (pubKey.isNullOrEmpty() || uid.isNullOrEmpty()) return
            if (currentMottoNumberList.size != 6) return

            showProgress()

            val map = hashMapOf<String, Any>()
            map["what"] = "put_numbers"
            map["pk"] = Motto.getPubKey()
            map["uid"] = Motto.getUid()
            map["num1"] = currentMottoNumberList[0]
            map["num2"] = currentMottoNumberList[1]
            map["num3"] = currentMottoNumberList[2]
            map["num4"] = currentMottoNumberList[3]
            map["num5"] = currentMottoNumberList[4]
            map["num6"] = currentMottoNumberList[5]

            val disposable = Observable.just(map).delay(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .switchMap { registerNumberRequest(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    hideProgress()
                }
                .subscribe({ response ->
                    LibLog.i(TAG, "registerMottoNumber: $response")
                    // On success the ticket count is reloaded and the screen returns to the main
                    // buttons. The list is cleared, so a second confirm tap returns early instead
                    // of sending the same numbers again.
                    if (response.result == 0) {
                        loadTicketInfo()
                        initRoulette()
                        currentMottoNumberList.clear()
                        binding.mottoButtonCl.visibility = View.GONE
                        binding.mainButtonCl.visibility = View.VISIBLE
                    } else {
                        // The server's message is shown to the user as it is.
                        AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.None, "", response.message, null)
                    }
                }, {
                    LibLog.e(TAG, "error: ${it.message}")
                    AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.None, "", it.message ?: "", null)
                })
            addDisposableBag(disposable)
        }
    }

    /**
     * Builds a new MLRouletteCenter, scaled by the screen density, and binds it to the six
     * roulette views. When a spin ends, the callback enables the buttons that startDrawMotto
     * disabled, swaps the main button group for the confirm group and copies the sorted numbers.
     */
    private fun initRoulette() {
        val scale = requireContext().resources.displayMetrics.density
        mottoCenter = MLRouletteCenter()
        mottoCenter.init(scale, object : MLRouletteCenter.MottoRouletteEvent {
            override fun onRouletteStop(num: Int): Boolean { LibLog.i(TAG, "onRouletteStop: $num"); return false }
            override fun onRouletteEnd() {
                LibLog.i(TAG, "onRouletteEnd: ${mottoCenter.getSortedLottoNumbers()}")
                binding.drawMottoButton.isEnabled = true
                binding.goCampaignButton.isEnabled = true
                binding.retryButton.isEnabled = true
                binding.confirmMottoButton.isEnabled = true
                binding.mainButtonCl.visibility = View.GONE
                binding.mottoButtonCl.visibility = View.VISIBLE
                currentMottoNumberList.clear()
                // A fresh ArrayList is built from the result, so the list sent by
                // registerMottoNumber is separate from the one the roulette returns.
                currentMottoNumberList = ArrayList(mottoCenter.getSortedLottoNumbers())
            }
        })
        mottoCenter.loadLottoRoulette(resources,
            binding.roulette1, binding.roulette2, binding.roulette3,
            binding.roulette4, binding.roulette5, binding.roulette6
        )
    }

    /**
     * Turns on JavaScript, windows opened by script and DOM storage. LOAD_NO_CACHE makes each load
     * skip the cache, and textZoom 100 keeps page text at 100 percent. Pinch zoom is enabled while
     * its on-screen controls stay hidden, and page errors go to ErrorWebViewClient.
     */
    private fun initWebview(webView: WebView) {
        webView.run {
            settings.run {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportZoom(true)
                textZoom = 100
                builtInZoomControls = true
                displayZoomControls = false
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
            }
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webViewClient = ErrorWebViewClient()
            webChromeClient = WebChromeClient()
        }
    }

    private fun loadMainWebview() {
        // The page path is appended to MLDefine's base URL with no separator added, so the base
        // must already end with a slash.
        val url = MLDefine.getUrlMottoHome() + "pages/main/view/bottom_area.html"
        binding.mainWebview.loadUrl(url)
    }

    /**
     * Uses local time. Returns true on Saturday from 19:50 through 20:00 (minute above 49 at hour
     * 19, or minute 0 at hour 20), and every day from 23:55 through 00:05. For example, Saturday
     * 19:49 gives false and 19:50 gives true.
     */
    private fun isCampaignMaintenanceTime(): Boolean {
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)

        if (day == Calendar.SATURDAY) {
            if (hours == 19 && minutes > 49) return true
            if (hours == 20 && minutes < 1) return true
        }
        if (hours == 23 && minutes > 54) return true
        if (hours == 0 && minutes < 6) return true

        return false
    }

    /**
     * Returns true only on Saturday from 19:55 through 20:05 local time, so 20:06 gives false;
     * unlike the campaign check, there is no daily window.
     */
    private fun isRoundMaintenanceTime(): Boolean {
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)

        if (day == Calendar.SATURDAY) {
            if (hours == 19 && minutes > 54) return true
            if (hours == 20 && minutes < 6) return true
        }

        return false
    }

    /**
     * A user counts as logged in when the uid is non-empty. Without a uid, apps whose pub key
     * equals motto_pub_key get a confirm dialog whose positive action opens AccountActivity
     * through resultLauncher, and other apps get a plain notice. It returns false in both cases
     * without waiting for the dialog.
     */
    private fun checkLogin(): Boolean {
        val uid = Motto.getUid()
        if (uid.isNullOrEmpty()) {
            if (getString(R.string.motto_pub_key) == Motto.getPubKey()) {
                AppUtils.showConfirmDialog(
                    requireContext(),
                    getString(R.string.main_notice_title),
                    getString(R.string.main_not_login_motto),
                    null
                ) {
                    val loginIntent = Intent(requireContext(), AccountActivity::class.java)
                    resultLauncher.launch(loginIntent)
                }
            } else {
                AppUtils.showNoticeDialog(
                    requireContext(),
                    MLDialogStyle.None,
                    getString(R.string.main_notice_title),
                    getString(R.string.main_not_login),
                    null
                )
            }
            return false
        }

        return true
    }

    /**
     * All eight helpers call the same requestMotto endpoint, and only the "what" value in the map
     * tells the actions apart. Each is turned into an Observable so that switchMap can use it.
     */
    private fun requestNotice(map: Map<String, Any>) = LibHttpService.mottoService.requestMotto(map).toObservable()
    private fun requestTimeInfo(map: Map<String, Any>) = LibHttpService.mottoService.requestMotto(map).toObservable()
    private fun requestAttendRequest(map: Map<String, Any>) = LibHttpService.mottoService.requestMotto(map).toObservable()
    private fun requestAddUserRequest(map: Map<String, Any>) = LibHttpService.mottoService.requestMotto(map).toObservable()
    private fun requestTicketRequest(map: Map<String, Any>) = LibHttpService.mottoService.requestMotto(map).toObservable()
    private fun checkTicketRequest(map: Map<String, Any>) = LibHttpService.mottoService.requestMotto(map).toObservable()
    private fun requestCampaignRequest(map: Map<String, Any>) = LibHttpService.mottoService.requestMotto(map).toObservable()
    private fun registerNumberRequest(map: Map<String, Any>) = LibHttpService.mottoService.requestMotto(map).toObservable()

    /**
     * Returns early while a dialog already exists, so repeated calls show only one. The spinner is
     * tinted with the custom main color when it is nonzero, otherwise with base_red.
     */
    private fun showProgress() {
        if (progressDialog != null) return

        val progressBinding = PopupProgressBinding.inflate(layoutInflater)
        val mainColor = if (Motto.getMainColor() != 0) {
            Motto.getMainColor()
        } else {
            requireContext().getColor(R.color.base_red)
        }
        progressBinding.progress.indeterminateTintMode = PorterDuff.Mode.SRC_IN
        progressBinding.progress.indeterminateTintList = ColorStateList.valueOf(mainColor)

        progressDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialog_Progress)
            .setView(progressBinding.root)
            .create()

        progressDialog?.show()

        isShowProgress = true
    }

    /**
     * Does nothing when no dialog exists; clearing the field lets the next showProgress build a
     * new one.
     */
    private fun hideProgress() {
        progressDialog?.let {
            it.dismiss()
            progressDialog = null

            isShowProgress = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent. Theme, web view and animations are set up before this method
        // returns, while data loading waits for the posted block.
        binding = FragmentMottoHomeBinding.inflate(inflater)

        initTheme()

        initWebview(binding.mainWebview)

        noticeOutAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_notice_out)
        noticeInAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_notice_in)

        // Registered here, before the fragment starts, as the Activity Result API requires; the
        // same launcher serves both AdMissionActivity and AccountActivity. Only RESULT_OK is acted
        // on: a non-empty "ticket" extra shows MissionSuccessDialog, and initData then reloads the
        // whole screen.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { response ->
            if (response.resultCode == Activity.RESULT_OK) {
                var bonusTicket = ""
                response.data?.let {
                    bonusTicket = it.getStringExtra("ticket") ?: ""
                    if (bonusTicket.isNotEmpty()) {
                        val dialog = MissionSuccessDialog(requireContext(), bonusTicket, null)
                        dialog.show()
                    }
                }
                initData()
            }
        }

        setOnClickListener(binding.goCampaignButton) {
            if (checkLogin()) {
                getCampaign()
            }
        }

        setOnClickListener(binding.drawMottoButton) {
            if (checkLogin()) {
                startDrawMotto()
            }
        }

        // Retry skips checkLogin and builds a fresh roulette before spinning again.
        setOnClickListener(binding.retryButton) {
            initRoulette()
            startDrawMotto()
        }

        setOnClickListener(binding.confirmMottoButton) {
            if (checkLogin()) {
                registerMottoNumber()
            }
        }

        // Posted to the view's message queue, so this runs after onCreateView has returned. Glide
        // loads the main icon with a circle crop, and for animated WebP the crop goes through
        // WebpDrawableTransformation so that every frame keeps it.
        binding.root.post {
            val circleCrop = CircleCrop()
            Glide.with(requireContext()).load(requireContext().getDrawable(R.drawable.icon_home_main_ani))
                .centerCrop()
                .optionalTransform(circleCrop)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(circleCrop))
                .into(binding.mainIcon)

            initData()
        }

        return binding.root
    }
}

// Moves the notice on once the out-animation of the shown one ends.
class NoticeAnimationListener(
    private val fragment: MottoHomeFragment,
    private val noticeList: List<String>,
    private val nextIndex: Int
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
    /**
     * Ends a slide: stores nextIndex as the current index for the next tick, puts that notice into
     * noticeText1 and hides noticeText2, leaving a single visible line.
     */
    override fun onAnimationEnd(animation: Animation?) {
        fragment.currentNoticeIndex = nextIndex
        fragment.binding.noticeText1.text = noticeList[nextIndex]
        fragment.binding.noticeText2.visibility = View.INVISIBLE
    }
}

// Shows the time left until endMs, once a second.
class TimeInfoTimer(private val endMs: Long, private val fragment: MottoHomeFragment) {
    fun invoke(tick: Long) {
        // Example: 93784 seconds left shows 1 day (93784/86400), 2 hours (93784/3600 = 26, then 26
        // % 24), 3 minutes (93784/60 = 1563, then % 60) and 4 seconds. Once endMs has passed, the
        // value clamps to 0 and all four fields show zero while the ticks go on.
        val seconds = maxOf(endMs - System.currentTimeMillis(), 0L) / 1000
        fragment.binding.mainRemainTimeText.text = fragment.getString(R.string.main_remain_time_format,
            seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60)
    }
}
