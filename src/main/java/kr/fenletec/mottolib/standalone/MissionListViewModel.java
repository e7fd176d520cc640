package kr.fenletec.mottolib.standalone;

import kr.fenletec.mottolib.SingleLiveEvent;
import kr.fenletec.mottolib.comm.BaseViewModel;

public class MissionListViewModel extends BaseViewModel {
    private final SingleLiveEvent<String> _onClose = new SingleLiveEvent<>();
    SingleLiveEvent<String> onClose = _onClose;

    public void close() {
        // postValue lets close() be called off the main thread.
        _onClose.postValue("close");
    }
}
