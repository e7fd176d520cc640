package kr.fenletec.mottolib.refactor.base

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity : AppCompatActivity() , AppRxView {
    // 해당 activity 의 TAG 로 사용한다.
    // activity 의 name이 바뀔 경우 TAG또한 바로 바뀐다.
    private val TAG = javaClass.simpleName

    override var disposableView = CompositeDisposable()
    var disposableBag = CompositeDisposable()



    override fun onDestroy() {
        // Ends every listener subscription added through the AppRxView extensions.
        disposableView.dispose()
        disposeBag()
        super.onDestroy()
    }

    /**
     * Activity Life Cycle 역할이 아닌 일반적인 disposable 로 사용되는 bag
     */
    fun addDisposableBag(disposable: Disposable){
        disposableBag.add(disposable)
    }

    /**
     * Disposable bag 을 비운다
     * Disposable 을 모두 해제한다.
     */
    fun disposeBag(){
        disposableBag.dispose()
        // A disposed composite disposes whatever is added later, so a fresh one lets
        // addDisposableBag keep working.
        disposableBag = CompositeDisposable()
    }
}
