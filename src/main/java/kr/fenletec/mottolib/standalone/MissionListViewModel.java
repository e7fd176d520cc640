/*
 * Carries a single close signal: close posts the text "close" to onClose, which
 * MissionListActivity observes to finish itself.
 */
package kr.fenletec.mottolib.standalone;

import androidx.lifecycle.ViewModel;

import kr.fenletec.mottolib.SingleLiveEvent;

public class MissionListViewModel extends ViewModel {
    private final SingleLiveEvent<String> _onClose = new SingleLiveEvent<>();
    SingleLiveEvent<String> onClose = _onClose;

    public void close() {
        _onClose.postValue("close");
    }
}
