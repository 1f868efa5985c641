@file:JvmName("JsonFunKt")

package ucux.lib.converter

/**
 * Plain-call forms of the JSON helpers in JsonKt, for callers that pass the value as an argument.
 */
fun toJson(obj: Any?): String = obj.toJson()

fun <T> toObject(json: String?, clazz: Class<T>): T? = json.toObject(clazz)
