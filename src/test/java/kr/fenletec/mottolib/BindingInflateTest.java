package kr.fenletec.mottolib;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.fenletec.mottolib.databinding.FragmentAdNplaceBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void bindingInflatesItsLayoutWithIncludes() {
        FragmentAdNplaceBinding binding = FragmentAdNplaceBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertNotNull(binding.layoutNhomeSearch.getRoot());
        assertNotNull(binding.webView);
    }
}
