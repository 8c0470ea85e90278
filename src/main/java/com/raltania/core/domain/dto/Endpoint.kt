/*
 * Lists the selectable server regions as list items. Each entry holds string resources for its
 * endpoint, title and short code, plus a prod flag. The flag is true for US, EU, AU, UK and CA and
 * false for STAGING, QA and UAT, so callers can tell production regions from test environments.
 */
package com.raltania.core.domain.dto

import androidx.annotation.StringRes
import com.raltania.core.R
import com.raltania.core.presentation.list.ListItem

enum class Endpoint(
    @StringRes val endpointRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val codeRes: Int,
    val prod: Boolean
) : ListItem {

    US(
        R.string.us_endpoint,
        R.string.region_us,
        R.string.region_us_code,
        true
    ),

    EU(
        R.string.eu_endpoint,
        R.string.region_eu,
        R.string.region_eu_code,
        true
    ),

    AU(
        R.string.au_endpoint,
        R.string.region_au,
        R.string.region_au_code,
        true
    ),

    UK(
        R.string.uk_endpoint,
        R.string.region_uk,
        R.string.region_uk_code,
        true
    ),

    CA(
        R.string.ca_endpoint,
        R.string.region_ca,
        R.string.region_ca_code,
        true
    ),

    STAGING(
        R.string.staging_endpoint,
        R.string.region_staging,
        R.string.region_staging_code,
        false
    ),

    QA(
        R.string.qa_endpoint,
        R.string.region_qa,
        R.string.region_qa_code,
        false
    ),

    UAT(
        R.string.uat_endpoint,
        R.string.region_uat,
        R.string.region_uat_code,
        false
    );


    /**
     * The list item id reuses the endpoint string resource id, so each entry keeps a distinct id
     * only while those resource ids differ.
     */
    override val id = endpointRes

}
