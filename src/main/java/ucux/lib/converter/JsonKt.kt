/*
 * Wraps fastjson conversions as extension functions; the JvmName lets Java call them as static
 * methods of JsonKt.
 */
@file:JvmName("JsonKt")

package ucux.lib.converter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

fun Any?.toJsonOrNull(): String? {
    return if (this == null) null else JSON.toJSONString(this)
}

fun Any?.toJson(): String {
    // Unlike toJsonOrNull, a null receiver gives an empty string.
    return if (this == null) "" else JSON.toJSONString(this)
}

fun <T> String?.toObjectOrNull(clazz: Class<T>): T? {
    try {

        if (this != null && !this.isEmpty())
            return JSON.parseObject(this, clazz)
    }catch (e:Exception){e.printStackTrace()}
    return null
}

fun <T> String?.toObject(clazz: Class<T>): T? {
    return toObjectOrNull(clazz)
}

fun <T> String?.toObject(typeRef: TypeReference<T>): T? {

    if (this != null && !this.isEmpty())
        // There is no catch here or in toObjectList, so parse errors reach the caller.
        return JSON.parseObject(this, typeRef)

    return null
}

fun <T> String?.toObjectList(clazz: Class<T>): List<T>? {

    if (this != null && !this.isEmpty())
        return JSON.parseArray(this, clazz)

    return null
}
