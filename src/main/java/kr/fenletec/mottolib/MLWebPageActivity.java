package kr.fenletec.mottolib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kr.fenletec.mottolib.databinding.FragmentMlWebPageBinding;

/**
 * Shows the page of the extra "url" (a banner link of the old home screen).
 */
public class MLWebPageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentMlWebPageBinding binding = FragmentMlWebPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String url = getIntent().getStringExtra("url");
        if (url != null)
            binding.webView.loadUrl(url);
    }
}
