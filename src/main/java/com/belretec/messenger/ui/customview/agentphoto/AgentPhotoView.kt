/*
 * A composite agent avatar made of a photo, an initial letter, and a gradient or tinted status
 * background behind it. setAgent and setAgentResource start a Glide load into the photo view with
 * a name-tinted mask placeholder, and their listener hides the initial once an image is ready. The
 * public state setters store an AgentState, and refresh maps it to background visibility, tint and
 * photo padding. refresh also reads isBot and hasPhoto, which only setAgent updates, so setAgent
 * should run before the state matters for bot avatars.
 */
package com.belretec.messenger.ui.customview.agentphoto

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.belretec.messenger.R
import com.belretec.messenger.conversation.AgentPhotoBinding
import com.belretec.messenger.conversation.dpToPx
import com.belretec.messenger.conversation.DrawableOverlayTransform
import com.belretec.messenger.conversation.getDrawable
import com.belretec.messenger.conversation.hide
import com.belretec.messenger.conversation.show
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView.AgentState.BotState
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView.AgentState.Gradient
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView.AgentState.OrangeState
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView.AgentState.PlainState
import com.belretec.messenger.ui.customview.agentphoto.AgentPhotoView.AgentState.Unassigned
import kotlin.math.abs

class AgentPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    internal val binding: AgentPhotoBinding

    /**
     * setState ignores a value equal to this one; the objects compare by identity and Gradient and
     * Unassigned compare by their two colors.
     */
    private var state: AgentState = BotState
    /**
     * Color resource ids that colorForName picks from to tint the placeholder mask.
     */
    private val colors by lazy {
        listOf(
            R.color.dixa_grey,
            R.color.dixa_very_light_green,
            R.color.dixa_pastel_orange,
            R.color.dixa_light_purple,
            R.color.dixa_light_pink
        )
    }
    /**
     * Read by refresh to decide whether the bot avatar replaces the photo and whether the status
     * background shows.
     */
    private var isBot = false
    private var hasPhoto = false

    /**
     * The photo mask serves both photo loads and the Gradient background, and the unassigned mask
     * serves only the Unassigned background.
     */
    private val photoMask = DrawableOverlayTransform(R.drawable.ic_dixa_agent_photo_mask)
    private val unassignedMask = DrawableOverlayTransform(R.drawable.ic_dixa_unassigned_agent_photo_mask)

    init {
        binding = AgentPhotoBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Must stay below the init block, because initializers and init run top to bottom, and binding
     * would be unset earlier. Keeps the layout's own tint so PlainState can undo the orange tint.
     */
    private val plainStatusTint: ColorStateList? =
        ImageViewCompat.getImageTintList(binding.imageViewAgentStatusBackground)

    /**
     * Frame mode around the photo; each case is applied by refresh.
     */
    sealed class AgentState {
        object BotState : AgentState()
        data class Gradient(val colorStart: Int, val colorEnd: Int) : AgentState()
        data class Unassigned(val colorStart: Int, val colorEnd: Int) : AgentState()
        object PlainState : AgentState()
        object OrangeState : AgentState()
    }

    /**
     * Skipping equal states means a repeated setGradient with the same colors does not reload the
     * gradient.
     */
    private fun setState(state: AgentState) {
        if (this.state == state) return
        this.state = state
        refresh()
    }

    /**
     * For a bot, PlainState and OrangeState leave the photo padding as the previous state set it.
     */
    private fun refresh() = binding.apply {
        when (val state = this@AgentPhotoView.state) {
            BotState -> {
                imageViewAgentGradientBackground.hide()
                imageViewAgentStatusBackground.hide()
                setPaddingAll(dpToPx(0))

                // A bot without a photo URL shows the built-in bot avatar over whatever was
                // loaded.
                if (isBot && !hasPhoto) {
                    imageViewAgentPhoto.setImageDrawable(getDrawable(R.drawable.ic_mim_chat_bot_avatar))
                }
            }
            is Gradient -> {
                loadGradient(state.colorStart, state.colorEnd, photoMask)
                imageViewAgentGradientBackground.show()
                setPaddingAll(dpToPx(2))
            }
            PlainState -> {
                imageViewAgentGradientBackground.hide()
                if (isBot) {
                    imageViewAgentStatusBackground.hide()
                    if (!hasPhoto) {
                        imageViewAgentPhoto.setImageDrawable(getDrawable(R.drawable.ic_mim_chat_bot_avatar))
                    }
                } else {
                    ImageViewCompat.setImageTintList(imageViewAgentStatusBackground, plainStatusTint)
                    imageViewAgentStatusBackground.show()
                    setPaddingAll(dpToPx(4))
                }
            }
            OrangeState -> {
                imageViewAgentGradientBackground.hide()
                if (isBot) {
                    imageViewAgentStatusBackground.hide()
                    if (!hasPhoto) {
                        imageViewAgentPhoto.setImageDrawable(getDrawable(R.drawable.ic_mim_chat_bot_avatar))
                    }
                } else {
                    ImageViewCompat.setImageTintList(
                        imageViewAgentStatusBackground,
                        ColorStateList.valueOf(ContextCompat.getColor(imageViewAgentStatusBackground.context, R.color.dixa_orange))
                    )
                    imageViewAgentStatusBackground.show()
                    setPaddingAll(dpToPx(4))
                }
            }
            is Unassigned -> {
                // Bots keep their current padding, and other agents get 2 dp inside the gradient.
                loadGradient(state.colorStart, state.colorEnd, unassignedMask)
                imageViewAgentGradientBackground.show()
                if (!isBot) {
                    setPaddingAll(dpToPx(2))
                }
            }
        }
    }

    /**
     * Takes only the first character, so an empty name leaves empty text. textSize counts in
     * scaled pixels.
     */
    private fun showInitial(agentName: String, fontSize: Int) = binding.textViewAgentInitial.run {
        text = agentName.take(1)
        textSize = fontSize.toFloat()
        visibility = View.VISIBLE
    }

    /**
     * Draws a two-color top-left to bottom-right gradient at 52 dp square through the given mask.
     * Skipping the memory cache makes each call render anew.
     */
    private fun loadGradient(colorStart: Int, colorEnd: Int, mask: Transformation<Bitmap>) {
        Glide
            .with(context)
            .load(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    orientation = GradientDrawable.Orientation.TL_BR
                    colors = intArrayOf(colorStart, colorEnd)
                }
            )
            .override(dpToPx(52), dpToPx(52))
            .transform(mask)
            .skipMemoryCache(true)
            .into(binding.imageViewAgentGradientBackground)
    }

    private fun setPaddingAll(padding: Int) {
        binding.imageViewAgentPhoto.setPadding(padding, padding, padding, padding)
    }

    /**
     * abs(hash) modulo lastIndex (4) gives an index from 0 to 3. For example, a hash of -10 gives
     * 10 % 4 = 2, the pastel orange entry.
     */
    @ColorRes
    private fun colorForName(name: String): Int = colors.run {
        getOrNull(abs(name.hashCode()) % lastIndex) ?: first()
    }

    fun setAgent(
        name: String,
        url: String?,
        isBot: Boolean = false,
        fontSize: Int = 12
    ) {
        // hasPhoto and isBot are set before either refresh below, since refresh reads them.
        showInitial(name, fontSize)
        hasPhoto = !url.isNullOrEmpty()
        this.isBot = isBot

        // A bot with no URL goes through setAgentResource with the bot avatar, which refreshes as
        // well.
        if (isBot && url.isNullOrEmpty()) {
            setAgentResource(name, R.drawable.ic_mim_chat_bot_avatar, fontSize)
        } else {
            val colorRes = colorForName(name)
            // An empty name drops the photo mask from the request.
            val transform: Transformation<Bitmap>? = if (name.isEmpty()) {
                null
            } else {
                photoMask
            }

            // The placeholder is the mask tinted with the name's color, shown until the URL loads.
            val mask = ContextCompat.getDrawable(context, R.drawable.ic_dixa_agent_photo_mask)?.also {
                it.setTint(ContextCompat.getColor(context, colorRes))
            }

            val request = Glide
                .with(context)
                .load(url)
                .placeholder(mask)
                .centerInside()
                .listener(AgentPhotoListener(this))

            val requestWithTransform = if (transform == null) {
                request
            } else {
                request.transform(transform)
            }

            // A null or empty URL is still handed to Glide, and the initial stays visible unless
            // onResourceReady fires.
            requestWithTransform.into(binding.imageViewAgentPhoto)
        }

        // This always runs, even when the state has not changed, so new isBot and hasPhoto values
        // take effect.
        refresh()
    }

    /**
     * Loads a drawable resource with the photo mask and the same tinted placeholder. It leaves
     * isBot and hasPhoto as the last setAgent set them.
     */
    fun setAgentResource(name: String, imageResource: Int?, fontSize: Int) {
        showInitial(name, fontSize)
        val colorRes = colorForName(name)
        Glide
            .with(context)
            .load(imageResource)
            .transform(photoMask)
            .fitCenter()
            .placeholder(
                ContextCompat.getDrawable(context, R.drawable.ic_dixa_agent_photo_mask)?.also {
                    it.setTint(ContextCompat.getColor(context, colorRes))
                }
            )
            .listener(AgentInitialListener(this))
            .into(binding.imageViewAgentPhoto)

        refresh()
    }

    /** Drops the shown photo and any load of it still running. */
    fun reset() = Glide.with(context).clear(binding.imageViewAgentPhoto)

    fun setBotState() {
        setState(BotState)
    }

    fun setGradient(@ColorRes colorStart: Int, @ColorRes colorEnd: Int) {
        setState(Gradient(colorStart, colorEnd))
    }

    /**
     * The resource ids become color ints before storing, so equality and loadGradient work on
     * actual colors.
     */
    fun setUnassigned(@ColorRes colorStart: Int, @ColorRes colorEnd: Int) {
        setState(Unassigned(context.getColor(colorStart), context.getColor(colorEnd)))
    }

    fun setPlainState() {
        setState(PlainState)
    }

    fun setOrangeState() {
        setState(OrangeState)
    }

    companion object {

        @JvmField
        var defaultPadding = 0
    }
}
