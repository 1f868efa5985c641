package ucux.entity.dns

/**
 * One page of a list that the server pages by cursor: the next request passes cursorID back.
 */
class TopViewModel<T> {
    var cursorID: Long = 0
    var hasNext: Boolean = false
    var viewModelList: List<T>? = null
}
