/*
 * Lists the appointment fields that privacy settings can refer to, each with a numeric id and a
 * string resource for its label. Ids are read through getPrivacyProperty, which turns any unknown
 * or null id into NONE, so callers never receive null.
 */
package com.raltania.appointments.domain.dto

import androidx.annotation.StringRes
import com.raltania.appointments.R

enum class AppointmentPrivacyProperty(
    val id: Int,
    @StringRes val titleRes: Int
) {
    /**
     * Ids run without gaps from 1 to 31 in declaration order, so ordinal equals id minus one for
     * every constant but NONE; a new constant needs an unused id, or lookups will return the first
     * match.
     */
    CLIENT_NAME(1, R.string.appointments_detail_privacy_property_client_name),
    CLIENT_COMPANY_NAME(2, R.string.appointments_detail_privacy_property_client_company_name),
    CONSUMER_FIRST_NAME(3, R.string.appointments_detail_privacy_property_consumer_first_name),
    CONSUMER_LAST_NAME(4, R.string.appointments_detail_privacy_property_consumer_last_name),
    CONSUMER_CAN_CONTACT(
        5,
        R.string.appointments_detail_privacy_property_consumer_can_contract
    ),
    CONSUMER_ID(6, R.string.appointments_detail_privacy_property_consumer_id),
    CONSUMER_DATE_OF_BIRTH(
        7,
        R.string.appointments_detail_privacy_property_consumer_date_of_birth
    ),
    CONSUMER_EMPLOYER(8, R.string.appointments_detail_privacy_property_consumer_employee),
    CONSUMER_GENDER(9, R.string.appointments_detail_privacy_property_consumer_gender),
    CONSUMER_HOME_NUMBER(
        10,
        R.string.appointments_detail_privacy_property_consumer_home_number
    ),
    CONSUMER_MOBILE_NUMBER(
        11,
        R.string.appointments_detail_privacy_property_consumer_mobile_number
    ),
    CONSUMER_LOCATION(12, R.string.appointments_detail_privacy_property_consumer_location),
    CONSUMER_MRN(13, R.string.appointments_detail_privacy_property_consumer_mrn),
    CONSUMER_PMI(14, R.string.appointments_detail_privacy_property_consumer_pmi),
    CONSUMER_TYPE(15, R.string.consumer_type),
    LOCATION(16, R.string.appointments_detail_privacy_property_location),
    PRIORITY(17, R.string.appointments_detail_privacy_property_priority),
    SERVICE_SUB_TYPE(18, R.string.appointments_detail_privacy_property_classification),
    RECORD_ID(19, R.string.appointments_detail_privacy_property_record_id),
    CLIENT_NUMBER(
        20,
        R.string.appointments_detail_privacy_property_requestor_phone_number
    ),
    SUBJECT(21, R.string.appointments_detail_privacy_property_subject),
    DESCRIPTION(22, R.string.appointments_detail_privacy_property_description),
    TRANSLATION_TYPE(23, R.string.appointments_detail_privacy_property_translation_type),
    DATE_TIME(24, R.string.appointments_detail_privacy_property_date_time),
    LANGUAGE(25, R.string.appointments_detail_privacy_property_language),
    INTERPRETERS(26, R.string.appointments_detail_privacy_property_interpreters),
    GENDER_PREFERENCE(27, R.string.appointments_detail_privacy_property_gender),
    CONSUMER_INCIDENT_DATE(
        28,
        R.string.appointments_detail_privacy_property_consumer_incident_date
    ),
    CONSUMER_LEGAL_GUARDIAN(
        29,
        R.string.appointments_detail_privacy_property_consumer_legal_guardian
    ),
    CONSUMER_CONTACT_PHONE(
        30,
        R.string.appointments_detail_privacy_property_consumer_contact_number
    ),
    CONSUMER_EMAIL(31, R.string.appointments_detail_privacy_property_consumer_email),
    /**
     * NONE, with id -1, is both the fallback and a real match: getPrivacyProperty(-1) returns NONE
     * through the loop, the same result as for 99.
     */
    NONE(-1, R.string.none);

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose id equals the
         * argument; a null id never matches, so it falls through to NONE. For example, 17 returns
         * PRIORITY and 0 returns NONE.
         */
        fun getPrivacyProperty(id: Int?): AppointmentPrivacyProperty {
            // values() builds a new array on each call, so each lookup costs a copy plus a linear
            // pass over 32 constants.
            for (property in values()) {
                if (id != null && property.id == id) {
                    return property
                }
            }
            return NONE
        }
    }
}
