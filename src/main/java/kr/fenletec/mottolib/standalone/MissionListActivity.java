/*
 * Hosts MLInnerFragment2 in fl_container and closes with RESULT_OK. Both a back press and a close
 * event from MissionListViewModel end in finishResult, so the caller gets RESULT_OK either way.
 */
package kr.fenletec.mottolib.standalone;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import kr.fenletec.mottolib.MLInnerFragment2;
import kr.fenletec.mottolib.R;
import kr.fenletec.mottolib.databinding.ActivityMissionListBinding;

public class MissionListActivity extends AppCompatActivity {
    private ActivityMissionListBinding binding;
    private MissionListViewModel missionListViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMissionListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModelObServer();

        onBack();

        if (savedInstanceState == null)
            initView();
    }

    public void viewModelObServer() {
        // A ViewModelProvider scoped to this activity returns the same MissionListViewModel across
        // configuration changes, so the observer is attached again on each onCreate with this
        // activity as lifecycle owner.
        missionListViewModel = new ViewModelProvider(this).get(MissionListViewModel.class);

        missionListViewModel.onClose.observe(this, it -> {
            finishResult();
        });
    }

    private void onBack() {
        // Enabled and registered with no lifecycle owner, so every back press in this activity
        // finishes it instead of running the default back handling.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishResult();
            }
        });
    }

    /**
     * Runs on a first onCreate only; after recreation the restored fragment stays.
     */
    private void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, MLInnerFragment2.newInstance())
                .commit();
    }

    public void finishResult() {
        setResult(RESULT_OK);
        finish();
    }
}
