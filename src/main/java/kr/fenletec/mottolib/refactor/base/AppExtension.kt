/*
 * Extension helpers for views, numbers, date strings and images. The AppRxView extensions turn
 * RxBinding click and text streams into callbacks delivered on the main thread, and add each
 * subscription to the receiver's disposableView so that its owner can dispose of them together.
 * The number formatters build on DecimalFormat. toNumKorString scales an amount into 억 or 조 units
 * and passes the decimal text to toFixedLengthFormat, which cuts it to four digits. The date
 * helpers reshape strings of fixed length and leave every other length unchanged.
 */
package kr.fenletec.mottolib.refactor.base

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.DecimalFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.math.abs

/**
 * App 전반적으로 사용할 확장 함수들을 추가한다.
 */

const val TOUCH_THROTTLE_TIME = 300L
const val ORDER_TOUCH_THROTTLE_TIME = 1000L
/**
 * Divisor that toNumKorString uses to scale a raw amount into 억 units.
 */
const val BILLION = 100000000
/**
 * Total number of integer and fraction digits that toFixedLengthFormat keeps.
 */
const val AMOUNT_FIX_LENGTH = 4

/**
 * throttleFirst passes the first click and drops further clicks for delayTime ms, so with the 300
 * ms default a double tap 100 ms apart runs callback once.
 */
fun AppRxView.setOnClickListener(view: View, delayTime:Long = TOUCH_THROTTLE_TIME, callback:(View) -> Unit){

    disposableView.add(
        RxView.clicks(view)
            .throttleFirst(delayTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                callback(view)
            }
    )
}

fun AppRxView.setOnLongClickListener(view: View, delayTime:Long = TOUCH_THROTTLE_TIME, callback:(View) -> Unit){

    disposableView.add(
        RxView.longClicks(view)
            .throttleFirst(delayTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                callback(view)
            }
    )
}

/**
 * RxBinding emits the current text on subscribe, so callback runs once right away; it reads
 * view.text rather than the emitted value.
 */
fun AppRxView.setOnTextChangedListener(view: EditText, callback:(String) -> Unit){

    val observable = RxTextView.textChanges(view)
        .observeOn(AndroidSchedulers.mainThread())

    disposableView.add(
        observable.subscribe {
            callback(view.text.toString())
        }
    )
}

/**
 * Fires only after 500 ms without changes, so typing "abc" quickly runs callback once with "abc";
 * debounce emits off the main thread, hence the observeOn.
 */
fun AppRxView.setOnTextChangedDebounceListener(view: EditText, callback: (String) -> Unit){

    val observable = RxTextView.textChanges(view)
        .debounce(500L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())

    disposableView.add(
        observable.subscribe {
            callback(view.text.toString())
        }
    )
}


/**
 * Same as the overload above, but the quiet period is set by the caller.
 */
fun AppRxView.setOnTextChangedDebounceListener(view: EditText, time:Long, callback: (String) -> Unit){

    val observable = RxTextView.textChanges(view)
        .debounce(time, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())

    disposableView.add(
        observable.subscribe {
            callback(view.text.toString())
        }
    )
}

fun EditText.setNumberFormatter(){
    val editText = this
    editText.addTextChangedListener(object : TextWatcher {

        private val formatter = DecimalFormat("###,###.####")


        override fun afterTextChanged(s: Editable?) {
            // Detached while s is rewritten, so that the clear and append do not re-enter this
            // watcher; it is re-attached afterwards.
            editText.removeTextChangedListener(this)
            // Text with a '.' is left alone so that a decimal being typed is not reformatted.
            // "1,2345" becomes 12345 and then "12,345"; text that cannot be parsed becomes "0".
            if(s != null && !s.isBlank() && !s.toString().contains(".")){
                val doubleValue = s.toString().replace(",","").toDoubleOrNull()?: 0.0
                s.clear()
                s.append(formatter.format(doubleValue))
                editText.setSelection(s.length)
            }
            editText.addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    })
}

fun EditText.showKeyboard(){
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun EditText.hideKeyboard(){
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken,0)
}

fun EditText.setCursorFirst(){
    setSelection(0)
}

fun EditText.setCursorLast(){
    this.setSelection(this.text.length)
}

/**
 * Commas are stripped first; empty or non-integer text throws NumberFormatException.
 */
fun EditText.toLong():Long{
    val text = this.text.toString().replace(",","")
    return text.toLong()
}

/**
 * Groups thousands with no fraction digits, so 1234567 with withWon gives "1,234,567원".
 */
fun Long.toFormatString( withWon:Boolean = false):String{
    val formatter = DecimalFormat("###,###")
    return if(withWon) formatter.format(this)+ "원" else formatter.format(this)
}

fun Int.toFormatString(withWon:Boolean = false):String{
    val formatted = DecimalFormat("###,###").format(this)
    return formatted+ if(withWon) "원" else ""
}

/**
 * toLong truncates toward zero, so 1999.9f gives "1,999".
 */
fun Float.toFormatString(withWon:Boolean = false):String{
    return this.toLong().toFormatString(withWon)
}
/**
 * Rounds to three decimals of 억. 1.5e9f gives 15.0 and then "15.00억", and magnitudes under 0.001
 * give "0".
 */
fun Float.toNumKorString():String{
    val fAmount = Math.round((this / BILLION) * 1000) / 1000f
    return if( abs(fAmount) < 10000){
        //억 단위로 리턴한다.
        if( abs(fAmount) < 0.001)
            "0"
        else
            "${fAmount.toString().toFixedLengthFormat()}억"
    }else {
        // From 10000억 upward the amount is rescaled to 조, so 2e12f gives 2.0 and then "2.000조".
        val fTrillion = Math.round((this / 1000000000000f) * 1000) / 1000f
        "${fTrillion.toString().toFixedLengthFormat()}조"
    }
}

/**
 * Expects text with a '.' and an integer part of at most four digits. The fraction is padded or
 * cut so that four digits remain in total, e.g. "3.14159" gives "3.141".
 */
fun String.toFixedLengthFormat():String{
    var prefix = ""
    var data = this
    // The sign is removed and restored as a prefix so that it does not count toward the four
    // digits.
    if (this[0] == '-'){
        prefix = "-"
        data = data.replace("-","")
    }

    val split = data.split(".")
    val left = split[0]
    val right = split[1]
    // A four-digit integer part uses up the length, so the fraction is dropped and the digits are
    // grouped: "1234.5" gives "1,234".
    if(left.length == AMOUNT_FIX_LENGTH){
        return prefix + left.toInt().toFormatString()
    }

    val padSuffix = right.padEnd(AMOUNT_FIX_LENGTH,'0')
    val trimSuffix = padSuffix.substring(0, AMOUNT_FIX_LENGTH - left.length)

    return prefix + left + "." + trimSuffix
}


/**
 * Formats two decimals with a literal percent sign: 3.14159f gives "3.14%", and null gives "-%".
 */
fun Float?.toPercentString():String{
    return if(this == null)
        "-%"
    else "%.2f%%".format(this)
}

/**
 * 소수점 둘째자리 까지 표현 + 3자리 구분자
 */
fun Float?.toUiString():String{
    // Always shows two decimals and at least one integer digit, so 0.5f gives "0.50".
    return if(this == null)
        "-"
    else
        DecimalFormat("###,##0.00").format(this)
}
/**
 * 소수점 6자리 까지 표현 + 3자리 구분자
 */
fun Float.toFullUiString( isFix:Boolean = false):String{
    // With isFix, six decimals are always shown ("1.500000"); otherwise trailing zeros are dropped
    // ("1.5").
    return if(isFix){
        DecimalFormat("###,##0.000000").format(this)
    }else{
        DecimalFormat("###,###.######").format(this)
    }
}

fun Float.toAbs(): Float {
    return Math.abs(this)
}



/**
 * An 8-character "YYYYMMDD" becomes "YYYY/MM/DD"; the characters are not checked to be digits.
 */
fun String.toDateString():String{

    return if(this.length != 8){
        this
    }else{
        val year = this.substring(0,4)
        val month = this.substring(4,6)
        val day = this.substring(6,8)
        "$year/$month/$day"
    }

}

/**
 * Same slicing as toDateString, joined with hyphens for the "YYYY-MM-DD" form.
 */
fun String.toApiDateString():String{

    return if(this.length != 8){
        this
    }
    else{
        val year = this.substring(0,4)
        val month = this.substring(4,6)
        val day = this.substring(6,8)
        "$year-$month-$day"
    }

}

fun String?.toDateTimeString():String{
    if( this == null){
        return ""
    }else{
        // For text longer than 18 characters, hyphens become slashes and the last three characters
        // are dropped, so "YYYY-MM-DD HH:mm:ss" gives "YYYY/MM/DD HH:mm".
        return if( this.length > 18){
            this.replace("-","/").dropLast(3)
        }else this
    }
}
fun String.toShortDateTimeString():String{
    return if( this.length > 18){
        // Also removes the first five characters, which gives "MM/DD HH:mm" from the same layout.
        this.substring(5,this.length).replace("-","/").dropLast(3)
    }else this
}
/**
 * 두 calendar 가 같은 날인지 검사한다.
 */
fun Calendar.equalDate(compare: Calendar) : Boolean {
    // Fields are read in each calendar's own time zone, and the time of day is ignored.
    val year = this.get(Calendar.YEAR)
    val month = this.get(Calendar.MONTH)
    val day = this.get(Calendar.DAY_OF_MONTH)

    if( year != compare.get(Calendar.YEAR))
        return false
    if( month != compare.get(Calendar.MONTH) )
        return false
    if( day != compare.get(Calendar.DAY_OF_MONTH) )
        return false

    return true
}

/**
 * 첫 줄을 제외한 나머지 줄에 들여쓰기를 적용하여 글을 입력한다.
 */
fun TextView.setLeadMarginString(string: String){
    val sp = SpannableString(string)
    // Only lines after the first are indented, by 22 pixels.
    sp.setSpan(LeadingMarginSpan.Standard(0,22),0,sp.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = sp
}

/**
 * 받은 문자열중 요청한 단어수까지 리턴한다.
 */
fun String.getWord(requestCount: Int):String{

    // Adjacent delimiters give empty pieces that count as words. "Hello world. Bye" splits into
    // four pieces, and a count of 2 gives "Hello world".
    val pieces = this.split(" ",".",",")
    val range = if( pieces.size > requestCount) requestCount else pieces.size
    var ret = this
    if( pieces.isNotEmpty()) {
        // The first piece is always kept, even when requestCount is zero or less.
        ret = pieces[0]
        for( index in 1 until range)
            ret += (" " + pieces[index])
    }
    return ret
}

fun ImageView.loadCircleWithString(url:String){
    // Center-crops the image and then clips it to a circle.
    Glide.with(context)
        .load(url)
        .transform(CenterCrop(), CircleCrop())
        .into(this)
}
fun ImageView.loadCircleWithUri(uri: Uri) {
    Glide.with(context)
        .load(uri)
        .transform(CenterCrop(), CircleCrop())
        .into(this)
}
