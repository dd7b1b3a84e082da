/*
 * Renders a registration footer with up to two buttons chosen from the item's registration status.
 * bindButtons first hides both buttons, then maps the status to a (primary, secondary) pair of
 * ButtonModel values, where null means that slot stays hidden, and binds each non-null model
 * through bindButton. Every click is forwarded to the onButtonClick callback with a route taken
 * from the status: its registrationPage, or meetingPage for the ongoing event's join button. bind
 * expects a RegisterFooterItem and casts to it.
 */
package app.event.details

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.extensions.isNotNullOrEmpty
import app.l10n.resolveL10n
import app.observers.ScreenItem as EventDetailItem
import app.observers.ScreenItem.RegisterFooterItem
import app.observers.ScreenItem.RegisterFooterItem.ScreenItemActionType as RegistrationStatus
import app.ui.binding2.FooterButtonsBinding
import com.zenterel.zenterel.R
import text.format.MessageNode

class ButtonsViewHolder(
    private val binding: FooterButtonsBinding,
    private val onButtonClick: (route: String) -> Unit,
) : BaseViewHolder<EventDetailItem>(binding.root) {

    override fun bind(position: Int, item: EventDetailItem) {
        // The cast throws ClassCastException if this holder is given any other item type, so it
        // must only be paired with footer items.
        bindButtons(item as RegisterFooterItem)
    }

    private fun bindButton(
        buttonView: Button,
        buttonModel: ButtonModel
    ) {
        buttonView.apply {
            // A model with empty text leaves the button hidden, though its text, icon and listener
            // are still applied.
            isVisible = buttonModel.text.isNotNullOrEmpty()
            text = buttonModel.text
            // Sets only the right-hand drawable and clears the other three, so a reused button
            // drops an icon from an earlier bind when drawableEnd is null.
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, buttonModel.drawableEnd, null
            )
            // Replaces any earlier listener, so a rebound holder fires only the current model's
            // action.
            setOnClickListener { buttonModel.onClick() }
        }
    }

    fun bindButtons(
        item: RegisterFooterItem,
    ) {
        // Both buttons are reset because holders are reused; a slot whose model is null below is
        // never bound and so stays hidden.
        binding.apply {
            secondaryButton.isVisible = false
            primaryButton.isVisible = false
        }
        val context = binding.root.context
        // Shared action for every button except the join button: it opens the status's
        // registrationPage route.
        val registerToSlotAction: () -> Unit = {
            onButtonClick(item.status.registrationPage)
        }
        // Built once and used as the primary button for CompleteRegistration, OngoingEvent and
        // Unregister; it has no icon and its click also opens registrationPage.
        val unregisterButton = ButtonModel.PrimaryButton(
            text = context.resolveL10n(
                MessageNode.StringNode(R.string.event_detail_button_unregister_title, null)
            ),
            onClick = registerToSlotAction
        )
        // Each branch yields (primary, secondary): CompleteRegistration and OngoingEvent get both
        // buttons, Register and RegisterToWaitingList only a secondary, Unregister only a primary.
        // The when lists each status case with no else branch.
        val (primaryButton, secondaryButton) = when (item.status) {
            is RegistrationStatus.CompleteRegistration ->
                unregisterButton to ButtonModel.SecondaryButton(
                    text = context.resolveL10n(
                        MessageNode.StringNode(R.string.event_detail_button_manage_slot_title, null)
                    ),
                    drawableEnd = null,
                    onClick = registerToSlotAction
                )
            is RegistrationStatus.OngoingEvent ->
                unregisterButton to ButtonModel.SecondaryButton(
                    text = context.resolveL10n(
                        MessageNode.StringNode(R.string.event_detail_button_join_event_title, null)
                    ),
                    drawableEnd = ContextCompat.getDrawable(context, R.drawable.ic_open_green)?.apply {
                        // SRC_IN with white keeps the icon's shape but paints its visible pixels
                        // white; if the drawable cannot be loaded the button just has no end icon.
                        colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    },
                    onClick = { onButtonClick(item.status.meetingPage) }
                )
            is RegistrationStatus.Register -> null to ButtonModel.SecondaryButton(
                text = context.resolveL10n(
                    MessageNode.StringNode(R.string.event_detail_button_register_title, null)
                ),
                drawableEnd = null,
                onClick = registerToSlotAction
            )
            is RegistrationStatus.RegisterToWaitingList -> null to ButtonModel.SecondaryButton(
                text = context.resolveL10n(
                    MessageNode.StringNode(R.string.event_detail_button_waiting_list_title, null)
                ),
                drawableEnd = null,
                onClick = registerToSlotAction
            )
            is RegistrationStatus.Unregister -> unregisterButton to null
        }
        // The model's subtype, not its place in the array, picks the target view; null entries are
        // skipped.
        arrayOf(primaryButton, secondaryButton).forEach { config ->
            when (config) {
                is ButtonModel.PrimaryButton -> bindButton(binding.primaryButton, config)
                is ButtonModel.SecondaryButton -> bindButton(binding.secondaryButton, config)
                null -> Unit
            }
        }
    }

    /**
     * Both subtypes carry the same three values; the subtype only decides which view bindButton
     * fills. As data classes they compare onClick lambdas by reference.
     */
    sealed class ButtonModel(
        open val text: String,
        open val drawableEnd: Drawable?,
        open val onClick: () -> Unit,
    ) {
        /**
         * drawableEnd defaults to null, so a primary button can be built without naming an icon.
         */
        data class PrimaryButton(
            override val text: String,
            override val drawableEnd: Drawable? = null,
            override val onClick: () -> Unit
        ) : ButtonModel(
            text = text,
            drawableEnd = drawableEnd,
            onClick = onClick
        )

        data class SecondaryButton(
            override val text: String,
            override val drawableEnd: Drawable?,
            override val onClick: () -> Unit
        ) : ButtonModel(
            text = text,
            drawableEnd = drawableEnd,
            onClick = onClick
        )
    }

    companion object
}
