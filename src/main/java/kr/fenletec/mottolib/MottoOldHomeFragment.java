/*
 * A home screen where the user spends a ticket to spin six number roulettes, sends the numbers to
 * the server, and earns more tickets through a mission screen. onCreateView builds the HTTP client
 * and loads two web pages. It then fetches round info, which may start a countdown to 20:00, wires
 * the buttons, runs join or attendance for the current key and uid, and reloads the ticket count.
 * The start button reloads the count and, if tickets remain, spins the roulette. onRouletteEnd
 * shows the confirm layout, and confirming posts the sorted numbers. ticketCount, missionData and
 * ticketDialog are shared between the button handlers and the asynchronous HTTP replies.
 */
package kr.fenletec.mottolib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kr.fenletec.mottolib.comm.OnSingleClickListener;
import kr.fenletec.mottolib.comm.SharedPreferenceUtils;
import kr.fenletec.mottolib.comm.WebViewSettings;
import kr.fenletec.mottolib.databinding.FragmentMottoOldHomeBinding;
import kr.fenletec.mottolib.dialog.MissionSuccessDialog;
import kr.fenletec.mottolib.dialog.TicketArrivalDialog;
import kr.fenletec.mottolib.enums.MLDialogStyle;
import kr.fenletec.mottolib.refactor.common.LibLog;
import kr.fenletec.mottolib.standalone.MottoViewModel;
import kr.fenletec.mottolib.utils.AppUtils;
import kr.fenletec.mottolib.utils.DeviceUtils;
import kr.fenletec.mottolib.utils.ErrorWebViewClient;
import kr.fenletec.mottolib.utils.NetworkUtils;
import kr.fenletec.mottolib.utils.ToastUtils;

/**
 * Implements the roulette callbacks so MLRouletteCenter can report each digit stop and the end of
 * a spin back to this fragment.
 */
public class MottoOldHomeFragment extends Fragment implements MLRouletteCenter.MottoRouletteEvent {
    private FragmentMottoOldHomeBinding binding;
    private MLRouletteCenter mottoCenter;
    private MLHttpClient httpClient;
    /**
     * Last count parsed from my_ticket_v2.php, lowered by one after each accepted number
     * submission. It starts at 0, so the start button refuses until a load succeeds.
     */
    private int ticketCount = 0;
    /**
     * Only one countdown exists at a time: startCountDownTimer cancels the previous one, and
     * onDestroyView cancels the current one.
     */
    private CountDownTimer countTimer;
    /**
     * Replaced on each tap of the ticket layout and read later by the delayed task in
     * closeTicketDialog.
     */
    private TicketArrivalDialog ticketDialog;
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Cleared at the start of every requestMission and set only when the reply has at least five
     * fields, so a dialog tap before the reply arrives launches nothing.
     */
    private MissionData missionData;
    /**
     * Scoped to the activity, so other fragments of the same activity share it; its refresh event
     * reloads the count here.
     */
    MottoViewModel mottoViewModel;

    public static MottoOldHomeFragment newInstance() {
        return new MottoOldHomeFragment();
    }

    /**
     * Reloads the count without starting a spin; called from the view model's refresh event and
     * once after the view is created.
     */
    private void refresh() {
        loadMyTicket(false);
    }

    private void buttonClickListeners() {
        binding.btnStartRoulette.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Offline shows a toast, and zero known tickets shows a notice instead of a
                // request. Otherwise the count is fetched again, and the spin starts in the reply
                // only if the fresh count is still above zero.
                if (NetworkUtils.isConnected(requireActivity())) {
                    if (ticketCount < 1) {
                        AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.Basic, "", "모또를 이용하시려면\n이용권이 필요합니다.", null);
                        return;
                    }
                    loadMyTicket(true);
                }
                else
                    ToastUtils.showToast(requireActivity(), getString(R.string.network_error));
            }
        });

        binding.btnNumberConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The ready state is restored at once, without waiting for the submission reply; a
                // successful reply sets the same state again.
                putMottoNumber();
                changeStatus(3);
            }
        });

        binding.btnNumberRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unlike the start button, retry ignores the tap silently when no tickets are
                // left.
                if (ticketCount < 1)
                    return;
                loadMyTicket(true);
            }
        });

        binding.layoutMottoTicket.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The parent fragment is cast to MLInnerFragment1, and nothing happens unless its
                // login check passes.
                if(((MLInnerFragment1) getParentFragment()).checkLogin()) {
                    if (isBreakTime()) {
                        AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.BreakTime, "휴식시간", "현재 모또 이용권 충전은 휴식 시간\n이므로 이용하실 수 없습니다.", null);
                        return;
                    }

                    // The mission request goes out before the dialog shows; its reply, delayed one
                    // more second, either loads the dialog or dismisses it.
                    requestMission();
                    // The dialog's button launches the mission only once missionData has arrived.
                    ticketDialog = new TicketArrivalDialog(requireContext(), (dialog, which) -> {
                        if (missionData != null) {
                            gotoMission();
                        }
                    });
                    ticketDialog.show();
                }
            }
        });
    }

    /**
     * Compares the local time as an HHmm integer with 2355 and 0006; the window wraps past
     * midnight, so the test uses or. Example: 23:58 gives 2358 >= 2355, true; 00:05 gives 5 < 6,
     * true; 00:06 gives 6, false. Any exception counts as outside the break.
     */
    private boolean isBreakTime() {
        try {
            Date today = new Date(System.currentTimeMillis());
            SimpleDateFormat fm = new SimpleDateFormat("HHmm", Locale.getDefault());
            String str = fm.format(today);
            String breakTime1 = "2355";
            String breakTime2 = "0006";
            int startBreakTime = Integer.parseInt(breakTime1);
            int endBreakTime = Integer.parseInt(breakTime2);
            int currentTime = Integer.parseInt(str);

            return startBreakTime <= currentTime || currentTime < endBreakTime;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Passes missionData to AdMissionActivity under the extra key ms_data; the outcome comes back
     * through resultLauncher into missionResult.
     */
    private void gotoMission() {
        if (NetworkUtils.isConnected(requireActivity())) {
            Intent intent = new Intent(getActivity(), AdMissionActivity.class);
            intent.putExtra("ms_data", missionData);
            resultLauncher.launch(intent);
        } else {
            ToastUtils.showToast(requireActivity(), getString(R.string.network_error));
        }
    }

    /**
     * Only RESULT_OK is handled. A success dialog shows the ticket extra when data is present, and
     * the view model refresh fires even without data, which reloads the count through refresh.
     */
    private void missionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                String ticket = intent.getStringExtra("ticket");
                MissionSuccessDialog missionSuccessDialog = new MissionSuccessDialog(requireContext(), ticket, null);
                missionSuccessDialog.show();
            }
            mottoViewModel.refresh();
        }
    }

    /**
     * ticketClick true means the caller wants a spin: the roulette starts and the layouts hide
     * only if the reply leaves ticketCount above zero.
     */
    private void loadMyTicket(boolean ticketClick) {
        // The count label becomes visible on the first load and stays visible afterwards.
        if (binding.tvBalloonCount.getVisibility() != View.VISIBLE) {
            binding.tvBalloonCount.setVisibility(View.VISIBLE);
        }
        String publicKey = Motto.getPubKey();
        String userIndex = Motto.getUid();
        HashMap<String, String> params = new HashMap<>();
        params.put("what", "my_ticket");
        params.put("pk", publicKey);
        params.put("uid", userIndex);

        httpClient.call("my_ticket_v2.php", params, new MLHttpClient.ResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, String errorMessage) {
                String strCount = "0";
                if (statusCode == 0 && result != null) {
                    // A null result or an error answer (no count in it, e.g. without a uid) keeps
                    // the previous ticketCount but still displays "0".
                    ticketCount = Integer.parseInt(result);
                    strCount = NumberFormat.getInstance(Locale.getDefault()).format(ticketCount);
                }
                // Example: a count of 1234 in a locale that groups thousands with commas shows as
                // 1,234 inside the fixed label text.
                String tickets = String.format("남은횟수 %s번", strCount);
                binding.tvBalloonCount.setText(tickets);

                if (ticketClick) {
                    if (ticketCount > 0) {
                        mottoCenter.start();
                        changeStatus(1);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.d("HttpError", errorMessage);
            }
        });
    }

    /**
     * The status code is not checked. Any non-null reply reloads the count, and a reply other than
     * "0" is also shown in a dialog as the number of tickets granted.
     */
    private void requestAttend(String publicKey, String userIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("what", "attend");
        params.put("pk",publicKey);
        params.put("uid", userIndex);

        httpClient.call("attends.php", params, new MLHttpClient.ResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, String errorMessage) {
                if (result != null) {
                    if (!result.equals("0")) {
                        String message = String.format("[이용권 %s장]\n지급되었습니다.", result);
                        AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.None, "출석체크", message, null);
                    }
                    loadMyTicket(false);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.d("HttpError", errorMessage);
            }
        });
    }

    /**
     * Called only for public keys other than the default key resource; the device phone number is
     * sent along with the key and uid.
     */
    private void requestJoin(String publicKey, String userIndex) {
        String phoneNumber = DeviceUtils.getPhoneNumber(requireContext());

        HashMap<String, String> params = new HashMap<>();
        params.put("what", "join");
        params.put("pk",publicKey);
        params.put("uid", userIndex);
        params.put("hp", phoneNumber);

        httpClient.call("joinus.php", params, new MLHttpClient.ResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, String errorMessage) {
                // "0" leads on to attendance; any other result, or none, only refreshes the count.
                if ("0".equals(result)) {
                    requestAttend(publicKey, userIndex);
                } else {
                    loadMyTicket(false);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.d("HttpError", errorMessage);
            }
        });
    }

    /**
     * Expects a comma-separated reply whose first five fields are ticket, image URL, link URL,
     * duration and button flag. Example: 3,a.png,b.html,15,1 gives ticket 3, duration 15 and flag
     * 1, and one second later the dialog loads with 3.
     */
    private void requestMission() {
        missionData = null;
        String publicKey = Motto.getPubKey();
        String userIndex = Motto.getUid();
        HashMap<String, String> params = new HashMap<>();
        params.put("what", "rand_camp");
        params.put("pk",publicKey);
        params.put("uid", userIndex);

        httpClient.call("ms_getone.php", params, new MLHttpClient.ResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, String errorMessage) {
                LibLog.info("http", result + ":" + errorMessage);
                // A non-zero status or a failure closes with ticket 0, which dismisses the dialog
                // and shows a notice. A zero status with fewer than five fields leaves the dialog
                // open.
                if (statusCode == 0) {
                    String[] params = result.split(",");
                    if (params.length >= 5) {
                        int ticket = Integer.parseInt(params[0]);
                        String imageUrl = params[1];
                        String linkUrl = params[2];
                        int duration = Integer.parseInt(params[3]);
                        int btnFlag = Integer.parseInt(params[4]);
                        missionData = new MissionData(imageUrl, linkUrl, duration, btnFlag, ticket);

                        closeTicketDialog(ticket, 1000);
                    }
                }
                else
                    closeTicketDialog(0, 1000);
            }

            @Override
            public void onFailure(String errorMessage) {
                LibLog.error("HttpError", errorMessage);
                closeTicketDialog(0, 1000);
            }
        });
    }

    /**
     * Expects exactly two comma-separated parts: text for the order label, then a date written as
     * year-month-day. Any other number of parts changes nothing.
     */
    private void loadTimeInfo() {
        HashMap<String, String> param = new HashMap<>();
        param.put("what", "info");

        httpClient.call("ord_times.php", param, new MLHttpClient.ResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, String errorMessage) {
                if (statusCode == 0) {
                    if (result != null) {
                        String[] parts = result.split(",");
                        if (parts.length == 2) {
                            binding.tvMottoOrder.setText(parts[0]);
                            String[] items = parts[1].split("-");
                            int year = Integer.parseInt(items[0]);
                            int month = Integer.parseInt(items[1]);
                            int day = Integer.parseInt(items[2]);

                            Calendar calendar = Calendar.getInstance();
                            long currentTime = System.currentTimeMillis();
                            // start time : 20:00 O'clock
                            calendar.set(year, month-1, day, 20, 0, 0);
                            long startTime = calendar.getTimeInMillis();
                            // Seconds until 20:00 local time on the server's date, with Calendar
                            // months zero-based. Example: at 18:30 on that day this is 5400. A
                            // past date gives a negative value, which starts no countdown, so the
                            // same info is not reloaded at once again and again.
                            long remainTime = (startTime - currentTime) / 1000;
                            if (remainTime > 0)
                                startCountDownTimer(remainTime);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.d("HttpError", errorMessage);
            }
        });
    }

    /**
     * Every page gets the same settings and error client. Only the top banner is given the MTJS
     * bridge, and the bottom area loads without it.
     */
    private void loadWebPage(WebView webView, String urlString, boolean useInterface) {
        WebViewSettings.setSettings(webView);
        ErrorWebViewClient webViewClient = new ErrorWebViewClient();
        webView.setWebViewClient(webViewClient);
        // Added before the load: an interface added later reaches the page only on its next load.
        if (useInterface) {
            webView.addJavascriptInterface(new MTJSInterface(), "MTJS");
        }
        webView.loadUrl(urlString);
    }

    /**
     * Runs on the main looper after delay milliseconds, and the isShowing check leaves a dialog
     * the user already closed untouched. A ticket of 0 closes the dialog and shows a notice; any
     * other value is passed to the dialog to display.
     */
    private void closeTicketDialog(int ticket, long delay) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (ticketDialog.isShowing()) {
                if (ticket == 0) {
                    ticketDialog.dismiss();
                    AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.Basic, "", "이용권 캠페인 생성중입니다.\n잠시후에 다시 확인해주세요", null);
                }
                else
                    ticketDialog.successToLoad(ticket);
            }
        }, delay);
    }

    /**
     * Takes whole seconds and converts them to milliseconds for CountDownTimer.
     */
    private void startCountDownTimer(long seconds) {
        if (countTimer != null)
            countTimer.cancel();
        // counts down the given seconds, ticking once a minute
        countTimer = new CountDownTimer(seconds * 1000L, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds under a minute are dropped. Example: 90061000 ms left gives 90061 s and
                // 1501 whole minutes, so 25 hours and 1 day; after subtraction that is 1 minute
                // and 1 hour, shown as 1 day, 01 hours, 01 minutes.
                long totalSeconds = (millisUntilFinished / 1000);
                long minutes = (totalSeconds - totalSeconds % 60) / 60;
                long hour = minutes / 60;
                long days = hour / 24;
                minutes -= (hour * 60);
                hour -= (days * 24);
                String time = String.format("%d일 %02d시간 %02d분", days, hour, minutes);
                binding.tvRemainTimes.setText(time);
            }

            @Override
            public void onFinish() {
                // At the end the round info is fetched again, and a new countdown starts only if
                // 20:00 on the server's date still lies ahead.
                loadTimeInfo();
            }
        }.start();
    }

    /**
     * Exposed to the top banner page as the JavaScript object MTJS. Mode 1 opens the link through
     * ACTION_VIEW, and any other mode opens it in MLWebPageActivity under the extra key url.
     */
    public class MTJSInterface {
        @JavascriptInterface
        public void onLinkUrl(String link, int mode) {
            Intent intent;
            if (mode == 1) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            }
            else {
                intent = new Intent(getActivity(), MLWebPageActivity.class);
                intent.putExtra("url", link);
            }
            startActivity(intent);
        }
    }

    /**
     * Three screen states: 1 hides the ready, confirm and ticket layouts while spinning; 2 shows
     * the confirm layout after a spin; 3 hides confirm and shows ready and ticket again. Other
     * values do nothing.
     */
    private void changeStatus(int status) {
        if (status == 1) {
            binding.layoutMottoReady.setVisibility(View.GONE);
            binding.layoutMottoConfirm.setVisibility(View.GONE);
            binding.layoutMottoTicket.setVisibility(View.GONE);
        }
        else if (status == 2) {
            binding.layoutMottoConfirm.setVisibility(View.VISIBLE);
        }
        else if (status == 3) {
            binding.layoutMottoConfirm.setVisibility(View.GONE);
            binding.layoutMottoReady.setVisibility(View.VISIBLE);
            binding.layoutMottoTicket.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs at least six numbers from the roulette, sent sorted as num1 to num6. The map takes
     * Object values because the numbers go in as Integers beside the String keys and ids.
     */
    private void putMottoNumber() {
        String publicKey = Motto.getPubKey();
        String userIndex = Motto.getUid();
        List<Integer> numbers = mottoCenter.getSortedLottoNumbers();
        HashMap<String, Object> params = new HashMap<>();
        params.put("what", "put_numbers");
        params.put("pk",publicKey);
        params.put("uid", userIndex);
        params.put("num1", numbers.get(0));
        params.put("num2", numbers.get(1));
        params.put("num3", numbers.get(2));
        params.put("num4", numbers.get(3));
        params.put("num5", numbers.get(4));
        params.put("num6", numbers.get(5));

        httpClient.call("put_numbers_v2.php", params, new MLHttpClient.ResponseListener() {
            @Override
            public void onResponse(int statusCode, String result, String errorMessage) {
                // Any status but -1 lowers the local count by one and redraws the label without
                // asking the server again. A -1 shows the server's message and keeps the count,
                // and a transport failure restores the ready state and shows the message.
                if (statusCode != -1) {
                    ticketCount--;
                    String strCount = NumberFormat.getInstance(Locale.getDefault()).format(ticketCount);
                    String tickets = String.format("남은횟수 %s번", strCount);
                    binding.tvBalloonCount.setText(tickets);
                    changeStatus(3);
                }
                else {
                    AppUtils.showNoticeDialog(getContext(), MLDialogStyle.None, "", errorMessage, null);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                changeStatus(3);
                AppUtils.showNoticeDialog(getContext(), MLDialogStyle.None, "", errorMessage, null);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the binding is used by every button handler and HTTP callback
        // in this fragment.
        binding = FragmentMottoOldHomeBinding.inflate(inflater);

        mottoViewModel = new ViewModelProvider(requireActivity()).get(MottoViewModel.class);
        // Observed with the view's lifecycle owner, so refresh events stop arriving once the view
        // is destroyed.
        mottoViewModel.refresh.observe(getViewLifecycleOwner(), s -> refresh());

        mottoCenter = new MLRouletteCenter();
        // The roulette gets the screen density and this fragment as its event listener before the
        // six roulette views are loaded into it.
        mottoCenter.init(getResources().getDisplayMetrics().density, this);
        mottoCenter.loadLottoRoulette(getResources(),
                binding.roulette1, binding.roulette2, binding.roulette3,
                binding.roulette4, binding.roulette5, binding.roulette6);

        // The animation is loaded with both the disk and the memory cache turned off.
        Glide.with(getActivity()).load(R.drawable.mpago_ani1)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.ivMpago);
        // The client must be built before loadTimeInfo and the join or attendance calls below use
        // it.
        httpClient = new MLHttpClient(getContext());
        httpClient.build(MLDefine.getUrlMottoController());

        String urlString = MLDefine.getUrlMottoHome() + "pages/main/view/top_banner.html";
        loadWebPage(binding.topBanner, urlString, true);

        urlString = MLDefine.getUrlMottoHome() + "pages/main/view/bottom_area.html";
        loadWebPage(binding.bottomArea, urlString, false);

        loadTimeInfo();
        buttonClickListeners();

        // missionResult receives the outcome of every launch made through gotoMission.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            missionResult(result);
        });

        String publicKey = Motto.getPubKey();
        String userIndex = Motto.getUid();
        // With no uid and the default public key, a uid saved under MUID in the MOTTO preferences
        // is restored into Motto before the check below.
        if (userIndex.isEmpty() && publicKey.equals(getString(R.string.motto_pub_key))) {
            SharedPreferenceUtils.getInstance().init(getContext(), "MOTTO");
            if (SharedPreferenceUtils.getInstance().contain("MUID")) {
                userIndex = SharedPreferenceUtils.getInstance().getString("MUID");
                Motto.setUid(userIndex);
            }
        }
        // Both key and uid must be non-empty. A custom key goes through join, which may lead on to
        // attendance; the default key goes straight to attendance.
        if (!publicKey.isEmpty() && !userIndex.isEmpty()) {
            if (!publicKey.equals(getString(R.string.motto_pub_key))) {
                requestJoin(publicKey, userIndex);
            }
            else {
                requestAttend(publicKey, userIndex);
            }
        }

        // Posted so the first count load runs after this method has returned the root view.
        binding.getRoot().post(() -> refresh());

        return binding.getRoot();
    }

    /**
     * The countdown is cancelled when the view is destroyed, since its ticks write to the binding.
     */
    @Override
    public void onDestroyView() {
        // The countdown ends with the view; the next view loads the time info again.
        if (countTimer != null)
            countTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Returns false for every digit, and the fragment takes no action when a single digit stops.
     */
    @Override
    public boolean onRouletteStop(int digit) {
        return false;
    }

    /**
     * Logs each sorted number, then shows the confirm layout so the user can submit or retry.
     */
    @Override
    public void onRouletteEnd() {
        List<Integer> sorted = mottoCenter.getSortedLottoNumbers();
        for (Integer number : sorted) {
            Log.d("Motto_Numbers", number.toString());
        }
        changeStatus(2);
    }


}
