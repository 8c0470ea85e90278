/*
 * Types a push entity's custom data as appointment data, so Gson fills in the appointment id.
 */
package com.raltania.appointments.data.push.dto.entities

import com.raltania.push.data.push.dto.entities.PushEntity

class AppointmentPushEntity : PushEntity<AppointmentPushCustomDataEntity>()
