package net.brirenex.auto

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.VolumeProvider
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import org.json.JSONObject
import unnamed.ActionHandler
import unnamed.ClickHandler
import unnamed.CollectionUtils
import unnamed.ControllerCallback
import unnamed.CountHolder
import unnamed.DelayedTask
import unnamed.ErrorUtils
import unnamed.Gesture
import unnamed.LazyHandler
import unnamed.TranslationManager
import unnamed.Log2
import unnamed.MediaSessionHolder
import unnamed.MediaSessionManager
import unnamed.MediaSessionWrapper
import unnamed.NotificationHelper
import unnamed.NotificationProvider
import unnamed.PlaybackStateBuilders
import unnamed.PlaybackStateExtras
import unnamed.Point2f
import unnamed.ProximitySensorManager
import unnamed.RemoteVolumeProvider
import unnamed.ScrcpyLauncher
import unnamed.ScreenOffset
import unnamed.ScriptManager
import unnamed.ServiceTask
import unnamed.ShellHelper
import unnamed.ShowToastTask
import unnamed.SponsorConfig
import unnamed.TcpSocketServer
import unnamed.TcpServerManager
import unnamed.TeleportController
import unnamed.Toaster
import unnamed.ValueHolder
import unnamed.ValuePair
import unnamed.VolumeProviderApi30
import unnamed.VolumeProviderLegacy
import unnamed.hasIntentAction
import java.io.IOException

class AutoService : Service() {

    val prefsLazy = LazyHandler(ServiceTask(this, 0))
    val proximitySensorLazy = LazyHandler(ServiceTask(this, 1))
    val mediaSessionLazy = LazyHandler(ServiceTask(this, 2))
    val notificationLazy = LazyHandler(ServiceTask(this, 3))
    val scriptLazy = LazyHandler(ServiceTask(this, 4))
    val teleportLazy = LazyHandler(ServiceTask(this, 5))
    val actionLazy = LazyHandler(ServiceTask(this, 6))
    val touchLazy = LazyHandler(ServiceTask(this, 7))
    val tcpServerLazy = LazyHandler(ServiceTask(this, 8))

    fun getActionHandler(): ActionHandler = actionLazy.value as ActionHandler
    fun getPrefs(): SharedPreferences = prefsLazy.value as SharedPreferences
    fun getScriptManager(): ScriptManager = scriptLazy.value as ScriptManager

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        SponsorConfig.token = getSharedPreferences("net.brirenex.auto", Context.MODE_PRIVATE)
            .getString("SPONSOR_TOKEN", "")

        val proximitySensorManager = proximitySensorLazy.value as ProximitySensorManager
        val context = proximitySensorManager.context
        if (proximitySensorManager.prefs.getString("turnOffScreen", "NO") == "SENSOR") {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            proximitySensorManager.sensorManager = sensorManager
            proximitySensorManager.proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            proximitySensorManager.wakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "ExampleApp:ProximityWakeLock"
            )
            if (proximitySensorManager.proximitySensor != null) {
                val registeredManager = proximitySensorManager.sensorManager!!
                registeredManager.registerListener(
                    proximitySensorManager.sensorListener,
                    proximitySensorManager.proximitySensor,
                    SensorManager.SENSOR_DELAY_UI
                )
            } else {
                Log.e("ProximitySensorManager", "Proximity sensor not available", null)
            }
        }

        val mediaSessionManager = mediaSessionLazy.value as MediaSessionManager
        val volumeDown = -1
        val volumeUp = 1
        if (mediaSessionManager.prefs.getString("turnOffScreen", "NO") == "MANUAL") {
            val sessionWrapper = MediaSessionWrapper(mediaSessionManager.context, MediaSessionManager::class.java.name)
            mediaSessionManager.session = sessionWrapper
            val customActionList = ArrayList<PlaybackStateCompat.CustomAction>()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val playbackState = PlaybackStateCompat(
                PlaybackStateCompat.STATE_PLAYING, 0L, 0L, 0.0f, 0L, 0, null,
                elapsedRealtime, customActionList, -1L, null
            )
            val sessionHolder = sessionWrapper.impl as MediaSessionHolder
            sessionHolder.playbackState = playbackState
            // Notify every registered controller callback of the new playback state
            synchronized(sessionHolder.lock) {
                for (index in sessionHolder.callbacks.beginBroadcast() - 1 downTo 0) {
                    val callback = sessionHolder.callbacks.getBroadcastItem(index) as ControllerCallback
                    try {
                        callback.onPlaybackStateChanged(playbackState)
                    } catch (e: RemoteException) {
                    }
                }
                sessionHolder.callbacks.finishBroadcast()
            }
            val mediaSession = sessionHolder.session
            // Build the framework playback state once and cache it
            if (playbackState.mStateFwk == null) {
                val builder = PlaybackStateBuilders.createBuilder()
                PlaybackStateBuilders.setState(
                    builder,
                    playbackState.mState,
                    playbackState.mPosition,
                    playbackState.mSpeed,
                    playbackState.mUpdateTime
                )
                PlaybackStateBuilders.setBufferedPosition(builder, playbackState.mBufferedPosition)
                PlaybackStateBuilders.setActions(builder, playbackState.mActions)
                PlaybackStateBuilders.setErrorMessage(builder, playbackState.mErrorMessage)
                val customActions = playbackState.mCustomActions
                val size = customActions.size
                var index = 0
                while (index < size) {
                    val item = customActions[index]
                    index++
                    val action = item as PlaybackStateCompat.CustomAction
                    val actionBuilder = PlaybackStateBuilders.createCustomActionBuilder(action.mAction, action.mName, action.mIcon)
                    PlaybackStateBuilders.setExtras(actionBuilder, action.mExtras)
                    PlaybackStateBuilders.addCustomAction(builder, PlaybackStateBuilders.buildCustomAction(actionBuilder))
                }
                PlaybackStateBuilders.setActiveQueueItemId(builder, playbackState.mActiveItemId)
                PlaybackStateExtras.setExtras(builder, playbackState.mExtras)
                playbackState.mStateFwk = PlaybackStateBuilders.build(builder)
            }
            mediaSession.setPlaybackState(playbackState.mStateFwk)

            val audioManager = mediaSessionManager.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val volumeSteps = arrayOf(volumeUp, volumeDown, volumeDown, volumeUp)
            val countHolder = CountHolder()
            val valueHolder = ValueHolder()
            val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100
            val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 50
            val remoteVolumeProvider = RemoteVolumeProvider(
                valueHolder, countHolder, volumeSteps, mediaSessionManager, maxVolume, currentVolume
            )
            val remoteSessionWrapper = mediaSessionManager.session!!
            val remoteSession = (remoteSessionWrapper.impl as MediaSessionHolder).session
            if (remoteVolumeProvider.volumeProvider == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    remoteVolumeProvider.volumeProvider = VolumeProviderApi30(remoteVolumeProvider, maxVolume, currentVolume)
                } else {
                    remoteVolumeProvider.volumeProvider = VolumeProviderLegacy(remoteVolumeProvider, maxVolume, currentVolume)
                }
            }
            remoteSession.setPlaybackToRemote(remoteVolumeProvider.volumeProvider as VolumeProvider)
            val activeSessionWrapper = mediaSessionManager.session!!
            (activeSessionWrapper.impl as MediaSessionHolder).session.isActive = true
            val iterator = activeSessionWrapper.listeners.iterator()
            if (iterator.hasNext()) {
                throw ErrorUtils.unexpectedElement(iterator)
            }
        }

        val tcpServerManager = tcpServerLazy.value as TcpServerManager
        synchronized(tcpServerManager.lock) {
            if (tcpServerManager.server == null) {
                tcpServerManager.server = TcpSocketServer(tcpServerManager.context, tcpServerManager.config)
            }
            tcpServerManager.server?.start()
        }
        Log2.info("TcpSocketManager", "TCP socket server started")

        val notificationPair = (notificationLazy.value as NotificationProvider).pairLazy.value as ValuePair
        startForeground((notificationPair.first as Number).toInt(), notificationPair.second as Notification)
        val notificationProvider = notificationLazy.value as NotificationProvider
        (notificationProvider.handlerLazy.value as Handler).postDelayed(DelayedTask(10, notificationProvider), 1000L)
    }

    override fun onDestroy() {
        try {
            Log2.info(TAG, "[onDestroy] starting cleanup")
            getScriptManager().cleanup()

            val proximitySensorManager = proximitySensorLazy.value as ProximitySensorManager
            proximitySensorManager.sensorManager?.unregisterListener(proximitySensorManager.sensorListener)
            val wakeLock = proximitySensorManager.wakeLock
            if (wakeLock != null && wakeLock.isHeld) {
                proximitySensorManager.wakeLock?.release()
            }

            val sessionWrapper = (mediaSessionLazy.value as MediaSessionManager).session
            if (sessionWrapper != null) {
                val sessionHolder = sessionWrapper.impl as MediaSessionHolder
                sessionHolder.callbacks.kill()
                val mediaSession = sessionHolder.session
                mediaSession.setCallback(null)
                sessionHolder.token.reference.set(null)
                mediaSession.release()
            }

            val notificationProvider = notificationLazy.value as NotificationProvider
            (notificationProvider.handlerLazy.value as Handler).removeCallbacksAndMessages(null)
            val service = notificationProvider.service
            NotificationHelper.manager(service).cancelAll()
            NotificationHelper.manager(service).cancel(NotificationProvider.ID)
            NotificationHelper.notifications.clear()

            (tcpServerLazy.value as TcpServerManager).stop()

            val actionHandler = getActionHandler()
            actionHandler.handler().removeCallbacksAndMessages(null)
            actionHandler.updateCallback.update(null)

            ((teleportLazy.value as TeleportController).handlerLazy.value as Handler).removeCallbacksAndMessages(null)
        } catch (e: IOException) {
            Log2.getLogger().record(e)
            e.printStackTrace()
        }

        Log2.info(TAG, "[onDestroy] cleanup completed")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return if (intent != null && !intent.hasIntentAction("START")) {
            if (intent.hasIntentAction("STOP")) {
                try {
                    val splashIntent = Intent(this, SplashActivity::class.java)
                    splashIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(splashIntent)
                } catch (e: Exception) {
                    Log2.getLogger().record(e)
                    e.printStackTrace()
                }
                try {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                } catch (e: Exception) {
                    Log2.getLogger().record(e)
                    e.printStackTrace()
                }
                stopSelf()
                START_STICKY
            } else if (intent.hasIntentAction("ScriptStillAlive")) {
                handleScriptStillAlive()
            } else if (intent.hasIntentAction("DoAction")) {
                handleShellAction(intent.getStringExtra("data")!!)
            } else {
                START_STICKY
            }
        } else {
            handleServiceStart(intent)
        }
    }

    private fun handleScriptStillAlive(): Int {
        val scriptManager = getScriptManager()
        scriptManager.scheduleRestartService(
            "handleScriptStillAlive",
            1L,
            null
        )

        if (isAutoGruntNearbyScan()) {
            val teleportController = teleportLazy.value as TeleportController
            val prefs = teleportController.prefs
            val currentCoordinates = prefs.getString("homeCoordinates", "[]")
            if (ShellHelper.selectCoordinates(prefs).toString() != currentCoordinates) {
                teleportController.teleportNext(true)
                return START_STICKY
            }
        }

        return START_STICKY
    }

    private fun handleShellAction(data: String): Int {
        val shellCommand = JSONObject(data)
        val action = shellCommand.getString("action")

        Log2.info(TAG, "[handleShellAction] action $action")

        return when (action) {
            "TOUCH" -> {
                val clickHandler = touchLazy.value as ClickHandler
                val clickCommand = Gesture(
                    "SINGLE",
                    Point2f(
                        shellCommand.getDouble("x").toFloat(),
                        shellCommand.getDouble("y").toFloat()
                    ),
                    null
                )
                clickHandler.executeClick(clickCommand)
                START_STICKY
            }

            "SWIPE" -> {
                val clickHandler = touchLazy.value as ClickHandler
                val clickCommand = if (shellCommand.has("x1")) {
                    Gesture(
                        "SWIPE",
                        Point2f(
                            shellCommand.getDouble("x1").toFloat(),
                            shellCommand.getDouble("y1").toFloat()
                        ),
                        Point2f(
                            shellCommand.getDouble("x2").toFloat(),
                            shellCommand.getDouble("y2").toFloat()
                        )
                    )
                } else {
                    // Default swipe: vertical, centered, from 75% to 45% of the screen height
                    val screenSize = clickHandler.screenSizeLazy.value as ValuePair
                    val width = (screenSize.first as Number).toInt()
                    val height = (screenSize.second as Number).toInt()
                    val offset = ScreenOffset.instance.offset().toFloat() * -1
                    val centerX = (width * 0.5).toFloat() + offset
                    val heightValue = height.toDouble()
                    Gesture(
                        "SWIPE",
                        Point2f(centerX, (0.75 * heightValue).toFloat() + offset),
                        Point2f(centerX, (heightValue * 0.45).toFloat() + offset)
                    )
                }
                clickHandler.executeClick(clickCommand)
                START_STICKY
            }

            "TELEPORT_NEXT" -> {
                (teleportLazy.value as TeleportController).teleportNext(false)
                START_STICKY
            }

            "TELEPORT" -> {
                val teleportController = teleportLazy.value as TeleportController
                val data = shellCommand.getString("data")
                teleportController.teleportTo(data)
                START_STICKY
            }

            "STOP_WHEN_REACHED_LIMIT" -> {
                getActionHandler().handleAction(shellCommand)
                getScriptManager().forceStopScript("The limit is reached pokemon/pokestop")
                START_STICKY
            }

            "FORCE_STOP" -> {
                getScriptManager().forceStopScript("FORCE_STOP")
                START_STICKY
            }

            "RESTART_POGO" -> {
                val actionHandler = getActionHandler()
                val restartTimestamps = actionHandler.restartTimestamps
                val prefs = actionHandler.prefs
                val maxCount = prefs.getInt("restartPogoCountLimit", 5)
                val timeWindow = prefs.getInt("restartPogoCountMinute", 5)
                if (timeWindow > 0 && maxCount > 0) {
                    val now = System.currentTimeMillis()
                    restartTimestamps.add(now)
                    val windowMs = timeWindow * 60 * 1000L
                    while (restartTimestamps.isNotEmpty() && now - (CollectionUtils.first(restartTimestamps) as Number).toLong() > windowMs) {
                        restartTimestamps.removeAt(0)
                    }
                    if (restartTimestamps.size >= maxCount) {
                        val errorMessage = TranslationManager.getCustomizedTranslation("pogo_restart_limit_exceeded")
                        Toaster.show(this, errorMessage)
                        actionHandler.handler().post(ShowToastTask(actionHandler, errorMessage, 0))
                        actionHandler.logEvent("pogo_restart_limit_exceeded", "e", JSONObject())

                        getScriptManager().forceStopScript("restart many times")
                        return START_STICKY
                    }
                }
                getActionHandler().handleAction(shellCommand)
                getScriptManager().restartPoGo("RESTART_POGO")
                START_STICKY
            }

            else -> {
                getActionHandler().handleAction(shellCommand)
                START_STICKY
            }
        }
    }

    private fun handleServiceStart(intent: Intent?): Int {
        val notificationPair = (notificationLazy.value as NotificationProvider).pairLazy.value as ValuePair
        startForeground((notificationPair.first as Number).toInt(), notificationPair.second as Notification)

        if (!ShellHelper.isBuiltInLocation(getPrefs()) && isAutoGruntNearbyScan()) {
            (teleportLazy.value as TeleportController).teleportNext(true)
            Log2.info(TAG, "[onStartCommand] first teleport")
        }

        if (intent != null) {
            val autoStartAfter = (getPrefs().all["autoStartAfter"] as? Number)?.toLong() ?: 0L
            if (autoStartAfter > 0) {
                val scriptManager = getScriptManager()
                scriptManager.scheduleRestartService(
                    "onStartCommand",
                    autoStartAfter,
                    ServiceTask(this, 9)
                )
                return START_STICKY
            } else {
                getScriptManager().scheduleAutoStop()
                val scriptManager = getScriptManager()
                scriptManager.scheduleRestartService("checkPokemonAndInject", 1L, null)
                scriptManager.startScript()
                ScrcpyLauncher.setOption(scriptManager.prefs, "off")
            }
        } else {
            getScriptManager().scheduleAutoStop()
            val scriptManager = getScriptManager()
            scriptManager.scheduleRestartService("checkPokemonAndInject", 1L, null)
            scriptManager.startScript()
            ScrcpyLauncher.setOption(scriptManager.prefs, "off")
        }
        return START_STICKY
    }

    fun isAutoGruntNearbyScan(): Boolean {
        return getPrefs().getString("SCRIPT_TYPE", "PAC") == "AUTO_GRUNT" && getPrefs().getString("autoGruntMode", "MANUAL") == "SCAN_NEARBY"
    }

    companion object {
        private const val TAG = "AutoService"
    }
}
