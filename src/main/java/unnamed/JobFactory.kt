package unnamed

import kotlinx.coroutines.SupervisorJob

object JobFactory {
    @JvmStatic
    fun create(): JobHandle = JobHandle(SupervisorJob())

    /** Preference keys must not be null. */
    @JvmStatic
    fun validate(key: String?) {
        Intrinsics.checkNotNullParameter(key, "key")
    }
}
