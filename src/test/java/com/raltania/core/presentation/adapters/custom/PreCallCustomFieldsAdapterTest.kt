/*
 * Records the change notifications that PreCallCustomFieldsAdapter sends as setItems is called
 * with a series of lists. A data observer logs ranged changes with their payload, and inserts with
 * their count. The listener passed to the adapter ignores every callback. The single test fixes
 * the payload sent for each kind of difference between one list and the next.
 */
package com.raltania.core.presentation.adapters.custom

import androidx.recyclerview.widget.RecyclerView
import com.raltania.core.domain.dto.custom.EditTextCustomField
import com.raltania.core.domain.dto.custom.FieldType
import com.raltania.core.presentation.views.listeners.CustomFieldListener
import org.junit.Assert.assertEquals
import org.junit.Test

class PreCallCustomFieldsAdapterTest {

    private val changes = mutableListOf<String>()

    private val adapter = PreCallCustomFieldsAdapter(object : CustomFieldListener {
        override fun onFieldChanged(fieldId: Long, value: Any?) = Unit
        override fun onListMultipleClicked(fieldId: Long) = Unit
    }).apply {
        // Only payload changes and inserts are logged, so any other notification kind would not
        // appear in the list.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changes += "changed $positionStart $payload"
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                changes += "inserted $positionStart $itemCount"
            }
        })
    }

    private fun field(id: Long, value: String = "", error: String? = null, label: String = "Name") =
        EditTextCustomField(id, error, label, readonly = false, required = true, value = value, fieldType = FieldType.EDIT_TEXT_SINGLE_LINE)

    @Test
    fun updatesCarryThePayloadOfTheOnlyChangedProperty() {
        adapter.setItems(listOf(field(1), field(2)))
        adapter.setItems(listOf(field(1, error = "Required"), field(2, value = "Ann")))
        adapter.setItems(listOf(field(1, error = "Required", label = "Full name"), field(2, value = "Ann")))
        adapter.setItems(listOf(field(1, error = "Required", label = "Full name"), field(2, value = "Ann"), field(3)))

        // The first list inserts two rows. The second changes both rows, and position 1 (value) is
        // logged before position 0 (error). A label change has no named payload and arrives as
        // kotlin.Unit. Appending field 3 inserts one row at position 2.
        assertEquals(
            listOf(
                "inserted 0 2",
                "changed 1 VALUE",
                "changed 0 ERROR",
                "changed 0 kotlin.Unit",
                "inserted 2 1"
            ),
            changes
        )
    }
}
