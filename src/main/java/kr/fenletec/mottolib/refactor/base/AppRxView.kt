package kr.fenletec.mottolib.refactor.base

import io.reactivex.disposables.CompositeDisposable

/**
 * Implementers own this composite; the Rx listener extensions add their subscriptions to it.
 */
interface AppRxView {
    var disposableView: CompositeDisposable
}
