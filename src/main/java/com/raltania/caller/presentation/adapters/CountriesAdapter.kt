/*
 * Shows Country entries with two layouts. The open drop-down list shows the flag followed by the
 * name, and the collapsed selection shows only the flag. A view is reused when one is passed in
 * and inflated otherwise. The layouts differ, so each method expects any reused view to come from
 * its own layout.
 */
package com.raltania.caller.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.raltania.caller.R
import com.raltania.caller.domain.dto.Country
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.adapters.BaseArrayAdapter

class CountriesAdapter(
    context: Context
) : BaseArrayAdapter<Country>(context) {

    /**
     * For example, a country with flag F and name N is shown as "F N", with one space between
     * them. If getItem returns null, the view is returned without changing its text.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.caller_item_country_code, parent, false)).apply {
            getItem(position)?.let { country ->
                findViewById<TextView>(R.id.flagAndNameTextView)
                    .setTextOptional("${country.flag} ${country.name}")
            }
        }
    }

    /**
     * The collapsed form shows only the flag, to keep the selected value narrow. It relies on a
     * reused view having a flagTextView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.caller_item_country_code_short, parent, false)).apply {
            getItem(position)?.let { country ->
                findViewById<TextView>(R.id.flagTextView).setTextOptional(country.flag)
            }
        }
    }
}
