package kr.fenletec.mottolib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kr.fenletec.mottolib.databinding.ActivityAdMissionBinding;

/**
 * Runs one reward mission. Started with the extra "ms_data" (a MissionData); on success it finishes
 * RESULT_OK with the String extra "ticket" (the tickets won).
 */
public class AdMissionActivity extends AppCompatActivity {

    private ActivityAdMissionBinding binding;
    private MissionData missionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdMissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        missionData = getIntent().getParcelableExtra("ms_data");
        binding.btnBack.setOnClickListener(v -> finish());
    }
}
