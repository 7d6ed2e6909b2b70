package com.belretec.messenger.conversation

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belretec.messenger.R

/**
 * The five answers of a satisfaction rating, [value] being the score sent (1 the lowest): the icon,
 * label and the colours of the highlight behind the chosen one.
 */
internal enum class SatisfactionOption(
    val value: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val label: Int,
    @ColorRes val backgroundColor: Int,
    @ColorRes val strokeColor: Int,
) {
    /**
     * The options are declared in ascending value order, 1 to 5; the icon, label and colours
     * follow the same numbering.
     */
    UTTERLY_UNSATISFIED_DOORMAT(1, R.drawable.ic_dixa_rating_1, R.string.dixa_csat_score_1, R.color.dixa_light_pink, R.color.dixa_red),
    NOT_SO_DOOPER_SATISFIED(2, R.drawable.ic_dixa_rating_2, R.string.dixa_csat_score_2, R.color.dixa_pastel_orange, R.color.dixa_orange),
    NEUTRAL(3, R.drawable.ic_dixa_rating_3, R.string.dixa_csat_score_3, R.color.dixa_light_neutral, R.color.dixa_dark_neutral),
    LITTLE_DOOPER_SATISFIED(4, R.drawable.ic_dixa_rating_4, R.string.dixa_csat_score_4, R.color.dixa_very_light_green, R.color.dixa_dark_green),
    /**
     * Uses the same highlight colours as score 4, so the two differ only by their icon and label.
     */
    SUPER_DOOPER_SATISFIED(5, R.drawable.ic_dixa_rating_5, R.string.dixa_csat_score_5, R.color.dixa_very_light_green, R.color.dixa_dark_green),
}
