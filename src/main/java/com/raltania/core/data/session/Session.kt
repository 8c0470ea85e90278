/*
 * Holds a session's token pair; serializable so preferences storage can persist it.
 */
package com.raltania.core.data.session

import java.io.Serializable

class Session(val refreshToken: String,
              val token: String) : Serializable
