/*
 * A parcelable form made of a field policy id, a map from field ids to field types, and a field
 * list. writeToParcel and CREATOR must handle the same layout in the same order: the policy id,
 * then the sized map, then the sized field list.
 */
package com.raltania.core.domain.dto.custom

import android.os.Parcel
import android.os.Parcelable

data class CustomForm(
    val fieldPolicyId: Int?,
    val fieldTypeMap: Map<Long, FieldType>,
    val fields: List<CustomField>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 1 marks a present policy id, a lone 0 marks null
        fieldPolicyId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: run { out.writeInt(0) }
        // The map is written as its size followed by pairs of a long key and the enum name, so an
        // empty map writes a single 0.
        out.writeInt(fieldTypeMap.size)
        fieldTypeMap.forEach { (key, value) ->
            out.writeLong(key)
            out.writeString(value.name)
        }
        // The field count comes first so the reader knows how many serialized entries follow.
        out.writeInt(fields.size)
        fields.forEach { out.writeSerializable(it) }
    }

    companion object {
        /**
         * A form with no policy id, types or fields.
         */
        fun createEmpty() = CustomForm(null, emptyMap(), emptyList())

        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomForm> {
            override fun createFromParcel(parcel: Parcel): CustomForm {
                // Reads the flag first and then reads the id only when the flag is nonzero,
                // matching the 1/0 marker written above.
                val fieldPolicyId = if (parcel.readInt() == 0) null else parcel.readInt()
                val fieldTypeMapSize = parcel.readInt()
                // LinkedHashMap keeps the keys in the order they were read, which is the order
                // they were written.
                val fieldTypeMap: MutableMap<Long, FieldType> = LinkedHashMap(fieldTypeMapSize)
                for (i in 0 until fieldTypeMapSize) {
                    // valueOf throws on a name that no FieldType has, and the !! throws if the
                    // string read is null.
                    fieldTypeMap[parcel.readLong()] = FieldType.valueOf(parcel.readString()!!)
                }
                val fieldCount = parcel.readInt()
                val fields: MutableList<CustomField> = ArrayList(fieldCount)
                for (i in 0 until fieldCount) {
                    fields.add(parcel.readSerializable() as CustomField)
                }
                return CustomForm(fieldPolicyId, fieldTypeMap, fields)
            }

            override fun newArray(size: Int): Array<CustomForm?> {
                return arrayOfNulls(size)
            }
        }
    }
}
