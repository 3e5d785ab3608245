package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import net.brirenex.auto.MainActivity
import net.brirenex.auto.BrireNexApplication
import net.brirenex.auto.R
import org.json.JSONArray
import org.json.JSONObject

class WebBridge(val activity: MainActivity) {
    var preferences: SharedPreferences? = null

    val preferencesInstance: SharedPreferences
        get() = preferences ?: activity.getSharedPreferences(
            "net.brirenex.auto", Context.MODE_PRIVATE
        ).apply { preferences = this }

    fun importConfig(appConfig: JSONObject) {
        val preferences = preferencesInstance
        val stringConfigs = listOf(
            "pogoPackageName",
            "turnOffScreen",
            "PLAYER_ID",
            "PUSH_NOTIFICATION_TITLE"
        )
        for (cfg in stringConfigs) {
            if (appConfig.has(cfg)) {
                preferences.edit().putString(cfg, appConfig.getString(cfg)).apply()
                appConfig.remove(cfg)
            }
        }
        val stringOnlyConfigs = listOf(
            "catchLocation"
        )
        for (cfg in stringOnlyConfigs) {
            if (appConfig.has(cfg)) {
                preferences.edit().putString(cfg, appConfig.getString(cfg)).apply()
            }
        }
        val intConfigs = listOf("autoStopAfter", "throwSpeed")
        for (cfg in intConfigs) {
            if (appConfig.has(cfg)) {
                preferences.edit().putInt(cfg, appConfig.getInt(cfg)).apply()
                appConfig.remove(cfg)
            }
        }
        val boolConfigs = listOf("enableLog_1", "PUSH_NOTIFICATION")
        for (cfg in boolConfigs) {
            if (appConfig.has(cfg)) {
                preferences.edit().putBoolean(cfg, appConfig.getBoolean(cfg)).apply()
                appConfig.remove(cfg)
            }
        }
        if (appConfig.has("DISABLE_TOAST")) {
            preferences.edit().putBoolean("DISABLE_TOAST", appConfig.getBoolean("DISABLE_TOAST")).apply()
            if (ToastController.disabled != preferences.getBoolean("DISABLE_TOAST", false)) {
                ToastController.disabled = preferences.getBoolean("DISABLE_TOAST", false)
            }
        }
    }

    @JavascriptInterface
    fun getMessages(): String {
        val context = activity
        val time = Date().time - 1000 * 60 * 60 * 24
        val repository = (context.application as BrireNexApplication).container.messagesRepository()
        val messages = repository.getMessagesSince(preferencesInstance.getString("SCRIPT_TYPE", "PAC")!!, time)
        val messagesJson = java.util.ArrayList<JSONObject>(messages.size)
        for (message in messages) {
            val messageObj = JSONObject()
            var params = message.params
            if (params == null) {
                params = JSONObject()
            }
            ShellExecutor.prepareParams(params)
            val msg = TranslationManager.formatWithJsonParams(message.key, params)
            messageObj.put("uid", message.uid)
            messageObj.put("message", msg)
            messageObj.put("type", message.type.value)
            messageObj.put("created_at", message.createdAt.time)
            messagesJson.add(messageObj)
        }
        return JSONArray(messagesJson).toString()
    }

    @JavascriptInterface
    fun getStats(): String {
        val ctx = activity
        val statsDao = (ctx.application as BrireNexApplication).container.statsRepository().dao
        val stats = statsDao.getAll()
        val statsJson = java.util.ArrayList<JSONObject>(stats.size)
        for (stat in stats) {
            statsJson.add(stat.toJson())
        }
        return JSONArray(statsJson).toString()
    }

    @JavascriptInterface
    fun exportLog() {
        val dateFormatHolder = DateFormatHolder(27)
        val time = Date().time
        val format: DateFormat = dateFormatHolder.dateFormat.get()
        format.timeZone = TimeZone.getDefault()
        exportLogAndNamed(
            format.format(Date(time)) + ".txt"
        )
    }

    @JavascriptInterface
    fun exportLogAndNamed(name: String) {
        val ctx = activity
        try {
            val filesDir = ctx.filesDir
            val inputFile = File(
                ShellHelper.logFilePath(
                    filesDir, "app-log.txt"
                )
            )
            if (!inputFile.exists()) {
                Toaster.show(
                    Toast.LENGTH_LONG,
                    ctx,
                    TranslationManager.getCustomizedTranslation("export_log_empty")
                )
                return
            }
            val outputFile = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ), name
            )
            val command = "cp " + inputFile.absolutePath +
                    " " + shellQuote(outputFile.absolutePath) + " && rm -rf " +
                    inputFile.parent + "/*.txt" + " && logcat -c"
            ShellExecutor.execute(
                command, null, null,
                ExportLogCallback(
                    inputFile,
                    this,
                    outputFile,
                    3
                )
            )
        } catch (e: Exception) {
            Toaster.show(
                ctx,
                TranslationManager.getCustomizedTranslation("export_log_empty")
            )
        }
    }

    @JavascriptInterface
    fun exportSettings(settings: String) {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val suggestedFile = "test-net.brirenex.auto-settings-${dateFormat.format(Date())}.txt"
        exportSettingsAndNamed(settings, suggestedFile)
    }

    @JavascriptInterface
    fun exportSettingsAndNamed(settings: String, name: String) {
        val ctx = activity
        try {
            val inputFile = File(
                ctx.filesDir,
                "tmp-settings.json"
            )
            inputFile.createNewFile()
            val writer = FileWriter(inputFile)
            writer.write(settings)
            writer.close()
            val outputFile = File(
                Environment
                    .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ),
                name
            )
            ShellExecutor
                .execute(
                    "mv " + inputFile
                        .absolutePath +
                            " " + shellQuote(outputFile.absolutePath),
                    null, null, MoveCallback(this, 7, outputFile)
                )
        } catch (e: Exception) {
            Toaster.show(
                ctx,
                TranslationManager.getCustomizedTranslation("unable_export_settings")
            )
        }
    }

    @JavascriptInterface
    fun clearToken() {
        preferencesInstance.edit().remove("SPONSOR_TOKEN").apply()
    }

    @JavascriptInterface
    fun setToken(token: String) {
        preferencesInstance.edit().putString("SPONSOR_TOKEN", token).apply()
    }

    @JavascriptInterface
    fun isDownloading(key: String): String {
        return downloadStatuses[key] ?: "downloading"
    }

    @JavascriptInterface
    fun isAutoServiceRunning(): Boolean {
        return AppHelper.isAutoServiceRunning(activity)
    }

    @JavascriptInterface
    fun getHash(filename: String): String {
        val file = File(
            String.format(activity.filesDir.absolutePath + "/" + filename + ".apk", "net.brirenex.auto")
        )
        if (file.exists() && file.canRead())
            return HashUtils.fileHash(file)
        return ""
    }

    @JavascriptInterface
    fun getHashes(data: String): String {
        val array = JSONArray(data)
        val map = JSONObject()
        val size = array.length()
        for (i in 0 until size) {
            val filename = array[i] as String
            map.put(filename, getHash(filename))
        }
        return map.toString()
    }

    @JavascriptInterface
    fun requestDownload(key: String, currVer: Int, hash: String) {
        val TAG = "demobuzz"
        val message = "requestDownload $key $currVer $hash"
        if (Log2.enabled) Log.d(TAG, message)
        downloadStatuses[key] = "downloading"
        val scriptVersionKeys = listOf("pacVersion", "pagVersion", "pakVersion", "pahVersion", "pasVersion")
        val activity = activity
        if (scriptVersionKeys.contains(key)) {
            val callback = DownloadCallback(this, key, 0)
            val prefs = activity.prefs
            val script = ShellHelper.getScriptFileName(prefs)
            val testScript = "test-$script"
            val testFile = File(activity.filesDir, script)
            if (testFile.exists()
                && testFile.canRead()
                && HashUtils.fileHash(testFile).equals(hash, ignoreCase = true)
            ) {
                callback.invoke(true)
            } else {
                val builder = DownloadRequestBuilder(activity)
                val url: String = "https://assets.example/test-" + script +
                        "?v=" + currVer + "&h=" +
                        hash + "&t=" +
                        System.currentTimeMillis()
                if (Log2.enabled) Log.d(TAG, "Script url: " + url)
                builder.apkUrl = url
                builder.apkName = "$testScript.apk"
                builder.iconRes = R.mipmap.ic_launcher
                builder.showNotification = false
                if (hash.isNotEmpty()) {
                    builder.apkHash = hash
                }
                DownloadLog.enabled = prefs.getBoolean("enableLog_1", false)
                builder.showBackgroundToast = false
                val downloadListener = DownloadListener(callback, activity, testFile, 0)
                builder.listeners.add(downloadListener)
                val request = builder.build()
                activity.overrideDownloadPath(request)
                request.start()
            }
        } else if (key == "injectorVersion") {
            val injectorCallback = DownloadCallback(this, key, 1)
            val prefs = activity.prefs
            val extra = prefs.getString("extraInjector", "")
            var injector = if (MainActivity.isArm64()) "katana64.zip" else "katana.zip"
            if (extra != null && !extra.isBlank()) {
                injector = "$extra-$injector"
            }
            val testInjector = "test-$injector"
            val injFile = File(activity.filesDir, "katanabuzzydef")
            val injZipFile = File(activity.filesDir, injector)
            val lastRemoteInjector = prefs.getString("LAST_REMOTE_INJECTOR", "")
            if (injFile.exists()
                && injFile.canExecute()
                && lastRemoteInjector != null
                && !lastRemoteInjector.isBlank()
                && injector == lastRemoteInjector
                && injZipFile.exists()
                && injZipFile.canExecute()
                && HashUtils.fileHash(injZipFile).equals(hash, ignoreCase = true)
            ) {
                injectorCallback.invoke(true)
            } else {
                val packageName = ShellHelper.getPogoPackageName(prefs)
                FileDownloader.download(
                    packageName,
                    InjectorDownloadCallback(injFile, activity, injector, currVer, hash, testInjector, injectorCallback)
                )
            }
        }
    }

    @JavascriptInterface
    fun deletePreference(key: String) {
        preferencesInstance.edit().remove(key).apply()
    }

    @JavascriptInterface
    fun savePreference(key: String, value: String) {
        preferencesInstance.edit().putString(key, value).apply()
    }

    @JavascriptInterface
    fun savePreference(data: String) {
        val json = JSONObject(data)
        val key = json.getString("key")
        val value = json["value"]
        if (value is String) {
            preferencesInstance.edit().putString(key, value).apply()
        } else if (value is Boolean) {
            preferencesInstance.edit().putBoolean(key, value).apply()
        } else if (value is Int) {
            preferencesInstance.edit().putInt(key, value).apply()
        } else if (value is Long) {
            preferencesInstance.edit().putLong(key, value).apply()
        } else if (value is Float) {
            preferencesInstance.edit().putFloat(key, value).apply()
        } else if (value is Double) {
            preferencesInstance.edit().putFloat(key, value.toFloat()).apply()
        }
    }

    @JavascriptInterface
    fun getPreference(key: String): String? {
        return preferencesInstance.getString(key, null)
    }

    @JavascriptInterface
    fun openUrl(url: String) {
        val context = activity
        try {
            val uri = Uri.parse(url)
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
                    .addCategory(Intent.CATEGORY_BROWSABLE)
            if (intent.resolveActivity(context.packageManager) != null) {
                ActivityLauncher
                    .start(
                        context,
                        intent, null
                    )
                return
            }
            Toaster
                .show(
                    context,
                    TranslationManager.formatWithMap(
                        "unable_open_url",
                        mapOf(Pair("url", url))
                    )
                )
        } catch (e: Exception) {
            Log.e("demobuzz", "", e)
            Toaster
                .show(
                    context,
                    TranslationManager.formatWithMap(
                        "unable_open_url",
                        mapOf(Pair("url", url))
                    )
                )
        }
    }

    @JavascriptInterface
    fun runCommand(command: String) {
        ShellExecutor.execute(
            command, null, null,
            null
        )
    }

    @JavascriptInterface
    fun runRootCommand(command: String) {
        try {
            ShellExecutor.execute(
                command, null, null,
                null
            )
        } catch (e: Exception) {
            Log.e("demobuzz", "", e)
        }
    }

    @JavascriptInterface
    fun runSharedCommand(command: String) {
        ShellExecutor.sharedShell().run(command)
    }

    @JavascriptInterface
    fun uninstallSystemPackage(packageName: String) {
        val quotedPackage = shellQuote(packageName)
        val checkCommand = "pm path $quotedPackage"
        val uninstallCommand = "$checkCommand && pm uninstall $quotedPackage && $checkCommand"
        ShellExecutor.sharedShell()
            .run(uninstallCommand)
    }

    @JavascriptInterface
    fun restartApp() {
        ShellExecutor.execute(
            "am start -S " + activity.packageName + "/net.brirenex.auto.SplashActivity",
            null, null, null
        )
    }

    @JavascriptInterface
    fun turnOffScreen() {
        val prefsHolder = PrefsHolder(6, preferencesInstance)
        val context = activity
        val packageName: String
        val prefs = preferencesInstance
        packageName = ShellHelper.getPogoPackageName(prefs)
        val launchIntent =
            context.packageManager.getLaunchIntentForPackage(
                packageName
            )
        if (launchIntent == null || launchIntent.component == null) {
            Toaster
                .show(
                    context,
                    TranslationManager.getCustomizedTranslation("pogo_not_found")
                )
        } else {
            ShellExecutor
                .execute(
                    "am start -W " +
                            packageName + "/" + launchIntent.component!!.className,
                    null, null, LaunchCallback(prefsHolder, 0)
                )
        }
    }

    @JavascriptInterface
    fun reduceLoading() {
        val activity = activity
        activity.counter--
        activity.runOnUiThread(
            ReduceLoadingRunnable
                (activity, 0)
        )
    }

    @JavascriptInterface
    fun changeLanguage(language: String) {
        preferencesInstance.edit().putString("CURRENT_LANGUAGE", language).apply()
        LocaleHelper.applyLanguage(activity, language)
        val loaded = TranslationManager.loadAssetTranslation(language)
        if (loaded != null) {
            TranslationManager.translations = loaded
        }
    }

    @JavascriptInterface
    fun getAndroidData(): String {
        val androidData = JSONObject(
            """
            {
                "isBeta": false,
                "language": "en",
                "remoteServer": "",
                "pogoVersionName": "N/A",
                "pogoVersionCode": 0,
                "pogoIsARM64": false,
                "appVersionName": "N/A",
                "appVersionCode": 0,
                "isARM64": 0,
                "messages": []
            }
        """.trimIndent()
        )
        val activity = activity
        androidData.put("isBeta", true)
        androidData.put("isARM64", MainActivity.isArm64())
        androidData.put("language", preferencesInstance.getString("CURRENT_LANGUAGE", "en"))
        androidData.put("forceStop", preferencesInstance.getBoolean("FORCE_STOP", false))
        androidData.put("remoteServer", "https://assets.example/test-")
        val preferences = preferencesInstance

        val result = ShellHelper.getInstalledPackageInfo(activity, ShellHelper.getPogoPackageName(preferences))
        if (result != null) {
            androidData.put("pogoVersionName", result.versionName)
            val abi = ShellHelper.getPrimaryCpuAbi(result.applicationInfo) ?: ""
            androidData.put("pogoAbi", abi)
            androidData.put("pogoIsARM64", abi.contains("arm64"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                androidData.put("pogoVersionCode", result.longVersionCode)
            } else {
                androidData.put("pogoVersionCode", result.versionCode)
            }
        }
        androidData.put("appVersionName", "5.1.23")
        androidData.put("appVersionCode", 5123)
        val action = "com.nianticlabs.DetectedStillActivityAction"
        val receivers: List<ResolveInfo>
        receivers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.packageManager
                .queryBroadcastReceivers(
                    Intent(action),
                    AndroidFlags.resolveInfoFlags()
                )
        } else {
            @Suppress("DEPRECATION")
            activity.packageManager.queryBroadcastReceivers(
                Intent(action),
                0
            )
        }
        val pogoPackageNames = JSONArray()
        if (receivers.isEmpty()) {
            Toaster
                .show(
                    Toast.LENGTH_SHORT,
                    activity,
                    TranslationManager.getCustomizedTranslation("pogo_not_found")
                )
        } else {
            for (resolveInfo in receivers) {
                val packageJson = JSONObject()
                packageJson.put(
                    "packageName",
                    resolveInfo.activityInfo.packageName
                )
                packageJson.put(
                    "label",
                    activity.packageManager.getApplicationLabel(
                        resolveInfo.activityInfo.applicationInfo
                    ).toString()
                )
                val icon =
                    activity.packageManager.getApplicationIcon(
                        resolveInfo.activityInfo.applicationInfo
                    )

                val bitmap: Bitmap
                if (icon is BitmapDrawable) {
                    val bitmapDrawable = icon
                    if (bitmapDrawable.bitmap == null) {
                        throw IllegalArgumentException("bitmap is null")
                    }

                    bitmap = if (32 == bitmapDrawable.bitmap
                            .width
                        && 32 == bitmapDrawable.bitmap.height
                    ) {
                        bitmapDrawable.bitmap
                    } else {
                        Bitmap.createScaledBitmap(bitmapDrawable.bitmap, 32, 32, true)
                    }
                } else {
                    val bounds = icon.bounds
                    val left = bounds.left
                    val top = bounds.top
                    val right = bounds.right
                    val bottom = bounds.bottom
                    bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
                    icon.setBounds(0, 0, 32, 32)
                    val canvas = Canvas(bitmap)
                    icon.draw(canvas)
                    icon.setBounds(left, top, right, bottom)
                }
                val outputStream = ByteArrayOutputStream()
                bitmap.compress(

                    Bitmap.CompressFormat.PNG, 100,
                    outputStream
                )
                packageJson.put(
                    "icon",
                    Base64.encodeToString(
                        outputStream.toByteArray(),
                        Base64.DEFAULT
                    )
                )
                pogoPackageNames.put(packageJson)
            }
        }
        androidData.put("pogoPackageNames", pogoPackageNames)
        androidData.put("playerId", preferencesInstance.getString("PLAYER_ID", ""))
        val messagesRepository = (activity.application as BrireNexApplication).container.messagesRepository()
        androidData.put(
            "lastMessageTime", messagesRepository.getLastMessageTime(
                preferencesInstance.getString("SCRIPT_TYPE", "PAC")!!
            )
        )
        if (preferencesInstance.contains("LAST_CATCH_LOCATION")) {
            val loc = JSONObject(
                preferencesInstance.getString("LAST_CATCH_LOCATION", "{}")!!
            )
            androidData.put("lastCatchLocation", loc)
        }
        if (preferencesInstance.contains("LAST_CATCH_TIME")) {
            androidData.put(
                "lastCatchTime", preferencesInstance.getLong(
                    "LAST_CATCH_TIME", 0
                )
            )
        }
        return androidData.toString()
    }


    @JavascriptInterface
    fun showUpgradeDialog(data: String) {
        val json = JSONObject(data)
        if (!activity.isFinishing) {
            val activity = activity
            activity.runOnUiThread(
                TaskDispatcher(
                    json, 10, activity
                )
            )
        }
    }

    @JavascriptInterface
    fun updateAppState(started: Boolean, data: String, scriptType: String) {
        val json = JSONObject(data)
        activity.setScriptRunning(started, json, scriptType)
    }

    @JavascriptInterface
    fun updateConfigs(configString: String, configType: String) {
        val preferences = preferencesInstance
        val result = ShellHelper.getInstalledPackageInfo(activity, ShellHelper.getPogoPackageName(preferences))
        val newEditor = preferences.edit().putString("SCRIPT_TYPE", configType)
        if (result != null) {
            newEditor.putString("pogoVersionName", result.versionName)
        }
        newEditor.apply()
        if (configType == "PAC") {
            val appConfig = JSONObject(configString)
            importConfig(appConfig)
            preferencesInstance.edit().putString("APP_CONFIG_PAC", appConfig.toString()).apply()
        } else if (configType == "PAK") {
            val appConfig = JSONObject(configString)
            importConfig(appConfig)
            preferencesInstance.edit().putString("APP_CONFIG_PAK", appConfig.toString()).apply()
        } else if (configType == "AUTO_GRUNT") {
            val appConfig = JSONObject(configString)
            val prefs = preferencesInstance
            importConfig(appConfig)
            var editor: SharedPreferences.Editor?
            if (appConfig.has("baseCoordinates")) {
                val coords = appConfig.getJSONArray("baseCoordinates")
                editor = prefs.edit().putString("baseCoordinates", coords.toString())
            } else {
                editor = prefs.edit().putString("baseCoordinates", "[]")
            }
            editor.apply()

            if (appConfig.has("autoGruntMode")) {
                prefs.edit().putString(
                    "autoGruntMode", appConfig.getString("autoGruntMode")
                ).apply()
            }
            preferencesInstance.edit().putString("APP_CONFIG_AUTO_GRUNT", appConfig.toString())
                .apply()
        } else if (configType == "PAH") {
            val appConfig = JSONObject(configString)
            importConfig(appConfig)
            preferencesInstance.edit().putString("APP_CONFIG_PAH", appConfig.toString()).apply()
        } else if (configType == "PAS") {
            val appConfig = JSONObject(configString)
            importConfig(appConfig)
            if (appConfig.has("lastCatchLocation")) {
                Log.d("lastCatchLocation: ", appConfig.getJSONObject("lastCatchLocation").toString())
                preferencesInstance.edit().putString(
                    "LAST_CATCH_LOCATION",
                    appConfig.getJSONObject("lastCatchLocation").toString()
                ).apply()
                appConfig.remove("lastCatchLocation")
            }
            if (appConfig.has("lastCatchTime")) {
                Log.d("lastCatchTime: ", appConfig.getLong("lastCatchTime").toString())
                preferencesInstance.edit().putLong(
                    "LAST_CATCH_TIME", appConfig.getLong("lastCatchTime")
                ).apply()
                appConfig.remove("lastCatchTime")
            }
            preferencesInstance.edit().putString("APP_CONFIG_PAS", appConfig.toString()).apply()
        }
    }

    // Wraps a value in single quotes so the shell treats it as one literal word.
    private fun shellQuote(value: String): String {
        return "'" + value.replace("'", "'\\''") + "'"
    }

    val downloadStatuses: HashMap<String, String> = HashMap()
    @JvmField
    val handlerHolder = LazyHandler(SystemValueSupplier(8))
}
