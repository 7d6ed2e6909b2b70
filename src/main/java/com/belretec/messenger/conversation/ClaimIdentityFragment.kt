/*
 * Shows a full-height bottom sheet where the user enters a name and an email, and mirrors the view
 * model's identification state onto the continue button and the progress indicator. onViewCreated
 * wires focus highlighting, text watchers, keyboard actions and the submit handler, then
 * subscribes observeState. observeState keeps the latest state in the state field, and canContinue
 * reads that field to decide whether the button is enabled. When the state becomes Empty, the
 * sheet dismisses itself and asks the view model to navigate to the target passed through
 * newInstance, if there is one. canContinue, updateEditTextIcon and isEmailValid are not private,
 * and the watchers and submit handler each receive this fragment.
 */
package com.belretec.messenger.conversation

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import com.belretec.messenger.R
import com.belretec.messenger.conversation.IdentificationState.Empty
import com.belretec.messenger.conversation.IdentificationState.Error
import com.belretec.messenger.conversation.IdentificationState.Failure
import com.belretec.messenger.conversation.IdentificationState.Idle
import com.belretec.messenger.conversation.IdentificationState.Loading
import com.belretec.messenger.conversation.IdentificationState.Success
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ClaimIdentityFragment : BaseBindingFragment<ClaimIdentityViewModel>(R.layout.dixa_fragment_claim_identity) {

	/**
	 * Loads AppModuleProvider.module into Koin and takes the view model from the root scope; this
	 * runs when the fragment is constructed, not when its view is created.
	 */
	override val viewModel: ClaimIdentityViewModel = KoinStarter.run {
		loadModules(AppModuleProvider.module)
		koinApp.koin.scopeRegistry.rootScope.get()
	}
	val binding by viewBindingScreen { ClaimIdentityBinding.bind(it.getContent()) }
	/**
	 * Built lazily because it reads binding, which is only usable once the view exists.
	 */
	val invalidEmailMessage: SpannableString by lazy { binding.getTextWithDrawable(R.string.dixa_invalid_email, R.drawable.ic_dixa_error_message) }
	/**
	 * Null when the fragment was not built through newInstance; in that case Empty only dismisses
	 * the sheet.
	 */
	private val redirectTarget: Destination? by lazy { arguments?.getParcelable("redirect_target") }
	/**
	 * Loading until the view model emits, so canContinue lets the button enable on the first text
	 * change.
	 */
	private var state: IdentificationState = Loading

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
		BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAdjustResize)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.imageViewCloseClaimIdentity.setDebouncedClickListener(DismissClickListener(this))

		binding.editTextYourName.bindFocusHighlight(binding.textViewYourName)
		binding.editTextYourEmail.bindFocusHighlight(binding.textViewYourEmail)

		binding.editTextYourName.addTextChangedListener(NameTextWatcher(binding, this))
		binding.editTextYourEmail.addTextChangedListener(EmailTextWatcher(binding, this))

		binding.buttonContinue.setDebouncedClickListener(ContactFormSubmitHandler(this, binding))
		// The fields are still empty here, so the button starts disabled.
		binding.buttonContinue.setButtonEnabled(canContinue())
		binding.textViewYourName.markRequired()
		binding.textViewYourEmail.markRequired()

		// Every emitted state goes through observeState, which touches buttonContinue, so the
		// listeners above are set up first.
		subscribe(viewModel.viewState, ::observeState)

		// Start with the name field focused
		binding.editTextYourName.requestFocus()

		// Next on the name field moves focus to email and consumes the action; any other action
		// returns false and is left to the system.
		binding.editTextYourName.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				binding.editTextYourEmail.requestFocus()
				return@setOnEditorActionListener true
			}
			return@setOnEditorActionListener false
		}

		// Handle IME (keyboard) action on email field
		binding.editTextYourEmail.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// Trigger the continue button click programmatically
				binding.buttonContinue.performClick()
				// performClick runs the listener set on the button, so Done follows the same
				// submit path as a tap.
				return@setOnEditorActionListener true
			}
			return@setOnEditorActionListener false
		}
	}

	override fun onStart() {
		super.onStart()
		// BottomSheetBehavior.from throws IllegalArgumentException if this parent carries no
		// bottom sheet behavior; if the parent is not a View, nothing changes.
		view?.parent?.let {
			(it as? View)?.let { view ->
				val behaviour = BottomSheetBehavior.from(view)
				// Full height, no collapsed step, no dragging and an expanded start keep the sheet
				// fully open until it is dismissed.
				view.updateLayoutParams { height = ViewGroup.LayoutParams.MATCH_PARENT }
				behaviour.skipCollapsed = true
				behaviour.isDraggable = false
				behaviour.state = BottomSheetBehavior.STATE_EXPANDED
			}
		}
	}

	/**
	 * Shows either the continue button or the progress indicator; true shows only the progress.
	 */
	private fun setLoading(isLoading: Boolean) = binding.apply {
		buttonContinue.setVisible(!isLoading)
		progressClaimIdentity.setVisible(isLoading)
	}

	/**
	 * The label turns dark neutral only when its field is unfocused and blank; a focused empty
	 * field, or an unfocused one holding "Ann", stays midnight blue.
	 */
	private fun AppCompatEditText.bindFocusHighlight(view: AppCompatTextView) = binding.apply {
		this@bindFocusHighlight.setOnFocusChangeListener { _, hasFocus ->
			val isEditTextEmpty = this@bindFocusHighlight.text.isNullOrBlank()
			val colorId = if (!hasFocus && isEditTextEmpty) R.color.dixa_dark_neutral else R.color.dixa_midnight_blue
			view.setTextColor(getColor(colorId))
		}
	}

	/**
	 * Idle blocks submission whatever is typed, and whitespace-only text counts as blank; the
	 * initial Loading does not block it.
	 */
	fun canContinue() = state != Idle &&
		binding.editTextYourName.text.toString().isNotBlank() &&
		binding.editTextYourEmail.text.toString().isNotBlank()

	/**
	 * The state is stored before branching, so canContinue in the Loading branch sees the new
	 * value.
	 */
	private fun observeState(identificationState: IdentificationState) = binding.apply {
		state = identificationState
		when (identificationState) {
			Idle -> {
				setLoading(false)
				// Disable the button and show no connection message if no network
				binding.buttonContinue.setButtonEnabled(false)
				binding.buttonContinue.text = getString(R.string.dixa_no_connection)
			}
			// Restores the continue label that Idle may have replaced and recomputes enablement
			// from the fields.
			Loading -> {
				setLoading(false)
				binding.buttonContinue.setButtonEnabled(canContinue())
				binding.buttonContinue.text = getString(R.string.dixa_identity_continue_to_conversation)
			}
			is Error, Failure -> setLoading(false)
			Empty -> {
				// The sheet is dismissed first, then navigation is requested only if a target was
				// supplied.
				dismiss()
				redirectTarget?.let { viewModel.navigate(it) }
			}
			is Success -> setLoading(true)
		}
	}

	/**
	 * A valid field gets an end check icon and the success background; an invalid one gets
	 * resource 0, meaning no icon, and the focusable background. Start, top and bottom drawables
	 * are always cleared.
	 */
	fun updateEditTextIcon(editText: AppCompatEditText, drawableStateChecked: Boolean) = editText.run {
		val isValid = drawableStateChecked
		val iconId = if (isValid) R.drawable.ic_dixa_valid_check else 0
		val backgroundId = if (isValid) R.drawable.dixa_rounded_corners_success else R.drawable.dixa_focusable_rounded_corner
		setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconId, 0)
		background = binding.getDrawable(backgroundId)
	}

	fun isEmailValid(): Boolean {
		val emailInput = binding.editTextYourEmail.text.toString().trim()
		return Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()
	}

	internal companion object {
		/**
		 * Stores the target under "redirect_target", the key that redirectTarget reads back.
		 */
		fun newInstance(redirectTarget: Destination) = ClaimIdentityFragment().apply {
			arguments = Bundle().apply { putParcelable("redirect_target", redirectTarget) }
		}
	}

}
