package ucux.enums

/** Kind of a session directory (AppSD); Info and ScienceGroup are an organisation's. */
enum class SDType(val value: Int) {
    Info(1),
    ScienceGroup(2)
}
