package unnamed

import android.content.Context
import net.brirenex.auto.BrireNexApplication
import java.util.Date

/**
 * Saves only over an existing stored profile; when none is cached or found, nothing is written.
 */
suspend fun saveProfile(context: Context, name: String, levelRange: String, uid: String, josHash: String) {
    val container = (context.applicationContext as BrireNexApplication).container
    val store = container.profileStore()

    val acc = ProfileEntity(0, name, levelRange, uid, josHash, null, Date())

    // Only a profile that is already stored gets updated; nothing is inserted.
    val dao = store.dao
    val cached = store.currentProfile
    // A cached profile of another name or level range is not the one to update.
    if (cached == null || cached.name != name || cached.levelRange != levelRange) {
        store.currentProfile = dao.findProfile(levelRange, name)
    }
    val existing = store.currentProfile
    if (existing != null) {
        // The copied id makes the update hit the stored row, and extra is carried over because the
        // new entity was built with null.
        acc.id = existing.id
        acc.extra = existing.extra
        dao.updateProfile(acc)
    }
}
