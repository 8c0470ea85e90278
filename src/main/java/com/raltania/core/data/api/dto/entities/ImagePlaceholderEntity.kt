/*
 * Image placeholder with a name, short name, description, image URL, width, height and an integer
 * placeholder value, where every property is nullable and has a private setter.
 */
package com.raltania.core.data.api.dto.entities

class ImagePlaceholderEntity {
    var description: String? = null
        private set
    var height: Int? = null
        private set
    var imageUrl: String? = null
        private set
    var name: String? = null
        private set
    var placeholder: Int? = null
        private set
    var shortName: String? = null
        private set
    var width: Int? = null
        private set
}
