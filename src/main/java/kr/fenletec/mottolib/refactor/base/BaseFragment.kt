/*
 * Gives fragments two RxJava composites: disposableView for the AppRxView side and disposableBag
 * for other subscriptions, both emptied in onDestroyView before the Fragment's own teardown runs.
 */
package kr.fenletec.mottolib.refactor.base

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment: Fragment(), AppRxView {
    private val TAG = this.javaClass.simpleName
    override var disposableView: CompositeDisposable = CompositeDisposable()
    var disposableBag: CompositeDisposable = CompositeDisposable()

    fun addDisposableBag(disposable: Disposable) {
        disposableBag.add(disposable)
    }

    fun disposeBag() {
        disposableBag.dispose()
        // A disposed composite disposes anything added to it later, so a fresh one keeps
        // addDisposableBag usable afterwards.
        disposableBag = CompositeDisposable()
    }

    override fun onDestroyView() {
        // cleared, not disposed: a view made again adds its listeners to the same composite
        disposableView.clear()
        disposeBag()
        super.onDestroyView()
    }
}
