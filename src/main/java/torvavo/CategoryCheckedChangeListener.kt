package torvavo

import android.widget.CompoundButton

/**
 * The sheet's select-all box: ticked, every sub-category of the category is chosen; unticked while all are chosen,
 * none is (a row unticked alone leaves the others chosen).
 */
class CategoryCheckedChangeListener(private val sheet: TorvaVoBottomSheet) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val all = sheet.positionCategory?.subCategories.orEmpty()
        if (isChecked) sheet.selectedList.addAll(all - sheet.selectedList.toSet())
        else if (sheet.selectedList.containsAll(all)) sheet.selectedList.removeAll(all)
        sheet.updateAdapterSelection()
    }
}
