/*
 * Maps numeric push ids to types; unknown or null ids fall back to ANNOUNCEMENT.
 */
package com.raltania.push.domain.dto

enum class PushType(val id: Int?) {
  ANNOUNCEMENT(3),
  APPOINTMENT(4),
  INCOMING_CALL(1),
  NOTE(5),
  POKE(2),
  SUBSCRIPTION(6);

  companion object {
    fun getPushType(id: Int?): PushType {
      return values().firstOrNull { it.id == id } ?: ANNOUNCEMENT
    }
  }

}
