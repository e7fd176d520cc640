/*
 * Runs one mission screen in two steps: onCreate reads the MissionData and asks the server for the
 * detail, and when a usable answer arrives startMission picks the fragment by adrole and hands it
 * the raw detail JSON plus the campaign code as arguments. Each failure along the way ends in
 * showError, whose notice dialog is given finish as its action. The fragment later calls back into
 * showProgressBar, showAlert and getAdrole, and back presses are passed to the fragment's goBack.
 */
package kr.fenletec.mottolib;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kr.fenletec.mottolib.databinding.ActivityAdMissionBinding;
import kr.fenletec.mottolib.enums.MLDialogStyle;
import kr.fenletec.mottolib.refactor.network.LibHttpService;
import kr.fenletec.mottolib.utils.AppUtils;

/**
 * Runs one reward mission. Started with the extra "ms_data" (a MissionData), it asks the server
 * for the mission's details (ms_detail) and puts the fragment of the mission's adrole into
 * missionFrame: 101 place save, 102 place to blog, 103 place alarm/save, 104 place traffic,
 * 105 traffic with "more", 201 shopping zzim and 202 store alarm (both AdNFavoriteExFragment).
 * On success it finishes RESULT_OK with the String extra "ticket" (the tickets won).
 */
public class AdMissionActivity extends AppCompatActivity {

    private ActivityAdMissionBinding binding;
    private MissionData missionData;
    /**
     * Stays 0 until a detail answer is parsed, and is set even when the adrole has no fragment.
     */
    private int adrole = 0;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdMissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without this extra there is no campaign code to ask for, so the screen closes before any
        // request is sent.
        missionData = getIntent().getParcelableExtra("ms_data");
        binding.btnBack.setOnClickListener(v -> finish());
        if (missionData == null) {
            finish();
            return;
        }
        requestDetail();
    }

    private void requestDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("what", "ms_detail");
        params.put("pk", Motto.getPubKey());
        params.put("uid", Motto.getUid());
        params.put("pcode", missionData.getCampaignNo());
        showProgressBar(true);
        // The request runs on an io thread and its answer is handled on the main thread, where
        // views and fragments may be touched; both branches hide the progress bar before anything
        // else.
        disposables.add(LibHttpService.INSTANCE.getMottoService().requestMotto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    showProgressBar(false);
                    // A non-zero result shows the server's own message; a zero result whose data
                    // can't start a mission shows the generic mission_unknown text instead.
                    if (response.getResult() != 0 || !startMission(response.getData()))
                        showError(response.getResult() != 0 ? response.getMessage() : getString(R.string.mission_unknown));
                }, error -> {
                    showProgressBar(false);
                    showError(getString(R.string.network_error));
                }));
    }

    private boolean startMission(String data) {
        AdCrawlingFragment fragment;
        try {
            JSONObject detail = new JSONObject(data);
            adrole = detail.optInt("adrole");
            binding.tvTitle.setText(detail.optString("title"));
            // Unparseable data throws here and returns false; an adrole with no fragment gets null
            // below, which also returns false.
            fragment = newMissionFragment(adrole);
        } catch (Exception e) {
            return false;
        }
        if (fragment == null)
            return false;
        Bundle args = new Bundle();
        // The whole detail string is passed on, so the fragment reads url1-3, scripts and the rest
        // itself.
        args.putString("detail", data);
        args.putString("pcode", missionData.getCampaignNo());
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the swap go through even when the answer lands after the
        // activity saved its state, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.mission_frame, fragment).commitAllowingStateLoss();
        return true;
    }

    private static AdCrawlingFragment newMissionFragment(int adrole) {
        switch (adrole) {
            case 101: return AdNPlaceFragment.newInstance();
            case 102: return AdNPlaceBlogFragment.newInstance();
            case 103: return AdNPlaceAlarmSaveFragment.newInstance();
            case 104: return AdNPTrafficFragment.newInstance();
            case 105: return AdNPTrafficMoreFragment.newInstance();
            // 201 and 202 share one fragment class.
            case 201:
            case 202: return AdNFavoriteExFragment.newInstance();
            default: return null;
        }
    }

    private void showError(String message) {
        AppUtils.showNoticeDialog(this, MLDialogStyle.Warning, getString(R.string.main_notice_title), message, this::finish);
    }

    public void showProgressBar(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void visibleTitleBar(boolean visible) {
        binding.layoutTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getAdrole() {
        return adrole;
    }

    public void showAlert(String title, String message) {
        AppUtils.showNoticeDialog(this, MLDialogStyle.Basic, title, message, null);
    }

    @Override
    public void onBackPressed() {
        // The fragment's goBack steps back in its WebView or else finishes the activity, so while
        // a mission fragment is shown back never reaches the default handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mission_frame);
        if (fragment instanceof AdCrawlingFragment)
            ((AdCrawlingFragment) fragment).goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending detail request, so its callbacks don't touch the views of a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
