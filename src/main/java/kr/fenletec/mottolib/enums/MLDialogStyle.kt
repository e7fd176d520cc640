/*
 * Lists four dialog styles, from None through Basic, Warning and BreakTime.
 */
package kr.fenletec.mottolib.enums

enum class MLDialogStyle {
    None,
    Basic,
    Warning,
    BreakTime
}
