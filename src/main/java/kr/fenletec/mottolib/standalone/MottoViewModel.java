/*
 * Exposes two signals: refresh posts "refresh" through a SingleLiveEvent, and gnbCrownSelected
 * posts true to a MutableLiveData.
 */
package kr.fenletec.mottolib.standalone;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kr.fenletec.mottolib.SingleLiveEvent;

public class MottoViewModel extends ViewModel {
    private final SingleLiveEvent<String> _refresh = new SingleLiveEvent<>();
    public SingleLiveEvent<String> refresh = _refresh;

    /**
     * 왕관 클릭
     * */
    private final MutableLiveData<Boolean> _gnbCrownSelected  = new MutableLiveData<>();
    public MutableLiveData<Boolean> gnbCrownSelected = _gnbCrownSelected;

    public void refresh() {
        _refresh.postValue("refresh");
    }

    public void gnbCrownSelected() {
        // postValue works from any thread and delivers on the main thread; as plain LiveData,
        // later observers also receive the stored true.
        _gnbCrownSelected.postValue(true);
    }
}
