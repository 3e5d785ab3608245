/*
 * Tells whether an intent's action equals the given one; an intent with no action never matches.
 */
package unnamed

import android.content.Intent

fun Intent.hasIntentAction(action: String): Boolean = this.action == action
