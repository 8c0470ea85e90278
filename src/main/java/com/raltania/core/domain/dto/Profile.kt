/*
 * Declares the fields shared by user profiles, which must be both Serializable and Parcelable.
 * isPhoneExisted is true when either phone is non-null and non-empty.
 */
package com.raltania.core.domain.dto

import android.os.Parcelable
import java.io.Serializable

interface Profile : Serializable, Parcelable {
    val email: String
    val firstName: String
    val lastName: String
    val phoneHome: String?
    val phoneMobile: String?
    val imageKey: String?
    val userAccountId: Long
    val membership: Membership

    val isPhoneExisted: Boolean
        get() = !phoneHome.isNullOrEmpty() || !phoneMobile.isNullOrEmpty()
}
