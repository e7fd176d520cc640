package kr.fenletec.mottolib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kr.fenletec.mottolib.account.AccountActivity;
import kr.fenletec.mottolib.databinding.FragmentMlInner1Binding;
import kr.fenletec.mottolib.enums.MLDialogStyle;
import kr.fenletec.mottolib.standalone.MottoViewModel;
import kr.fenletec.mottolib.utils.AppUtils;

/**
 * The host's fragment for the old home screen: its pager holds MottoOldHomeFragment, which asks
 * checkLogin() before a ticket mission.
 */
public class MLInnerFragment1 extends Fragment {
    private FragmentMlInner1Binding binding;
    private ActivityResultLauncher<Intent> loginLauncher;

    public static MLInnerFragment1 newInstance() {
        return new MLInnerFragment1();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a login the old home reloads its tickets with the new uid.
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK)
                new ViewModelProvider(requireActivity()).get(MottoViewModel.class).refresh();
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMlInner1Binding.inflate(inflater, container, false);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return MottoOldHomeFragment.newInstance();
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        return binding.getRoot();
    }

    /**
     * True when a uid is set; otherwise prompts for a login (the login screen with the library's
     * own key, a notice with a host's key) and returns false.
     */
    public boolean checkLogin() {
        if (!Motto.getUid().isEmpty())
            return true;
        if (getString(R.string.motto_pub_key).equals(Motto.getPubKey())) {
            AppUtils.showConfirmDialog(requireContext(), getString(R.string.main_notice_title),
                    getString(R.string.main_not_login_motto), null,
                    () -> loginLauncher.launch(new Intent(requireContext(), AccountActivity.class)));
        } else {
            AppUtils.showNoticeDialog(requireContext(), MLDialogStyle.None, getString(R.string.main_notice_title),
                    getString(R.string.main_not_login), null);
        }
        return false;
    }
}
