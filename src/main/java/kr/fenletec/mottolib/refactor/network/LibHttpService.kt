/*
 * Builds the Retrofit client only when it is first asked for, and builds it again whenever the
 * configured server address has changed since the last build, so setting a new address between
 * requests takes effect on the next call. The getter is synchronized, so baseUrl and service are
 * always read and replaced together. Both endpoints post form fields, and Gson turns each answer
 * into CommonResponseData, delivered as an RxJava2 Single.
 */
package kr.fenletec.mottolib.refactor.network

import io.reactivex.Single
import kr.fenletec.mottolib.MLDefine
import kr.fenletec.mottolib.refactor.data.CommonResponseData
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Retrofit client of the motto server; its address is MLDefine.getServerUrl(), read on each use. */
object LibHttpService {
    private var baseUrl = ""
    private var service: MottoService? = null

    val mottoService: MottoService
        @Synchronized get() {
            // Retrofit needs a base URL that ends in a slash, so one is appended.
            val url = MLDefine.getServerUrl() + "/"
            // A null service means this is the first call, and a differing URL means the server
            // changed; either case rebuilds the client.
            if (service == null || url != baseUrl) {
                baseUrl = url
                service = Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(MottoService::class.java)
            }
            // Never null here: it was either just built or kept from an earlier build for the same
            // URL.
            return service!!
        }

    /** Every call posts form fields to api.php; the field "what" picks the action. */
    interface MottoService {
        @FormUrlEncoded
        @POST("motto/controller/api.php")
        fun requestReward(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Single<CommonResponseData>

        @FormUrlEncoded
        @POST("motto/controller/api.php")
        fun requestMotto(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Single<CommonResponseData>
    }
}
