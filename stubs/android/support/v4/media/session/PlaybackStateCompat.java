// Stand-in for the Android support library's android.support.v4.media.session.PlaybackStateCompat (members the app uses).
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;
import java.util.List;

public final class PlaybackStateCompat {
    public static final int STATE_PLAYING = 3;
    public final int mState;
    public final long mPosition;
    public final long mBufferedPosition;
    public final float mSpeed;
    public final long mActions;
    public final CharSequence mErrorMessage;
    public final long mUpdateTime;
    public final List<CustomAction> mCustomActions;
    public final long mActiveItemId;
    public final Bundle mExtras;
    public PlaybackState mStateFwk;

    /**
     * errorCode is dropped here, while the support library's class keeps it in mErrorCode.
     */
    public PlaybackStateCompat(int state, long position, long bufferedPosition, float speed, long actions, int errorCode,
            CharSequence errorMessage, long updateTime, List<CustomAction> customActions, long activeItemId, Bundle extras) {
        mState = state;
        mPosition = position;
        mBufferedPosition = bufferedPosition;
        mSpeed = speed;
        mActions = actions;
        mErrorMessage = errorMessage;
        mUpdateTime = updateTime;
        mCustomActions = customActions;
        mActiveItemId = activeItemId;
        mExtras = extras;
    }

    public static final class CustomAction {
        public final String mAction;
        public final CharSequence mName;
        public final int mIcon;
        public final Bundle mExtras;

        public CustomAction(String action, CharSequence name, int icon, Bundle extras) {
            mAction = action;
            mName = name;
            mIcon = icon;
            mExtras = extras;
        }
    }
}
