/*
 * Builds a Compose debug screen with two collapsible sections: one posts test notifications and
 * summarizes this app's own usage events over chosen time windows, the other lists files under
 * filesDir/debug and re-renders a tapped file's JSON. ToolDebugEvent owns the file-section state
 * and hosts NotificationDebugScreen as the first lazy item. NotificationDebugScreen keeps its own
 * remembered state and calls createNotification and getUsageStatsData from button handlers.
 * getUsageStatsData writes its counts into MutableState holders supplied by the caller and returns
 * display lines built by toDebugEvent and getFormatted. The count of created notifications is
 * stored in the "debug" SharedPreferences, so it outlives the screen.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.PendingIntentCompat
import androidx.core.content.edit

import com.fenronor.jedai.core.debug_report.IntervalDataList
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.ExtendedDebuggingActivity
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Substring that allowedToShow looks for inside the running package name.
 */
const val FENRONOR_PACKAGE_NAME = "fenronor"

/**
 * Shows one debug file name as a card; a tap fills the caller-owned currentFileName and
 * currentFile states, which ToolDebugEvent shares across every card, so the last tapped file wins.
 */
@Composable
internal fun LazyItemScope.JsonCard(
    context: Context,
    text: String,
    currentFileName: MutableState<String>,
    currentFile: MutableState<String>
) {
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(10.dp)
            .clickable {
                // text is a bare name from ToolDebugEvent's listing, so the path is rebuilt
                // against the same debug folder.
                val file = File(context.filesDir, "debug/$text")
                // A fresh Json is built on each tap; encodeDefaults keeps default-valued fields in
                // the output and explicitNulls = false drops null properties, so the re-encoded
                // text can differ from the file on disk.
                val json = Json {
                    prettyPrint = true
                    encodeDefaults = true
                    explicitNulls = false
                }
                // A file deleted after the listing was taken is ignored, and both states keep
                // their previous values.
                if (file.exists()) {
                    val currentFileText = try {
                        // The parse type depends on the name: any name containing "interval"
                        // anywhere, such as "my_interval.json", is decoded as IntervalDataList,
                        // and every other file must be a flat JSON object of string keys to
                        // integers, such as {"a": 1}.
                        if (file.name.contains("interval")) {
                            val result = json.decodeFromString<IntervalDataList>(file.readText())
                            json.encodeToString<IntervalDataList>(result)
                        } else {
                            // A non-integer value or a nested object makes decoding throw;
                            // Throwable is caught, so the card shows the text "Error" instead of
                            // crashing.
                            val result = json.decodeFromString<MutableMap<String, Int>>(file.readText())
                            json.encodeToString<MutableMap<String, Int>>(result)
                        }
                    } catch (e: Throwable) {
                        "Error"
                    }
                    // The name is set even when parsing failed, so the pair reads as that file
                    // with "Error" as content.
                    currentFileName.value = file.name
                    currentFile.value = currentFileText
                }
            }
    ) {
        Column {
            Text(
                modifier = Modifier
                    .padding(10.dp),
                text = text,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun NotificationDebugScreen(notificationDebugVisible: MutableState<Boolean>) {
    val context = LocalContext.current
    val stats = remember { mutableStateOf(emptyList<String>()) }
    // Passed to createNotification as the channel importance; nothing in this composable changes
    // it from IMPORTANCE_HIGH.
    val notificationPriority = remember { mutableIntStateOf(NotificationManager.IMPORTANCE_HIGH) }
    val notificationClicks = remember { mutableIntStateOf(0) }
    val notificationsCount = remember { mutableIntStateOf(0) }
    // Raw (event type, timestamp) pairs from the latest query; they are filled by
    // getUsageStatsData and appear only in the copied text.
    val rowStats = remember {
        mutableStateOf(emptyList<Pair<Int, Long>>())
    }
    val textTitle = remember { mutableStateOf("Statistics") }
    val createNotificationCount = remember { mutableIntStateOf(0) }
    // Each pair holds a label and its window start in epoch milliseconds; the start is computed at
    // recomposition, not at the tap, while the end is taken when getUsageStatsData runs. The "all
    // statistics" entry starts at 0, the epoch, so it asks for every event the system returns for
    // this app.
    val timeGroups = listOf(
        "1 min stats" to System.currentTimeMillis() - 60_000L,                      // 1 minute
        "1 hour stats" to System.currentTimeMillis() - 60 * 60_000L,                // 1 hour
        "1 day stats" to System.currentTimeMillis() - 24 * 60 * 60_000L,            // 1 day
        "7 days stats" to System.currentTimeMillis() - 7 * 24 * 60 * 60_000L,       // 7 days
        "all statistics" to 0L                       // All time
    )
    // The key true never changes, so the stored count is read once when the section enters
    // composition.
    LaunchedEffect(true) {
        val prefs = context.getSharedPreferences("debug", Context.MODE_PRIVATE)
        val currentCount = prefs.getInt("createNotificationCount", 0)
        createNotificationCount.intValue = currentCount
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Notifications Debug",
                modifier = Modifier.weight(1f),
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.Bold
            )
            Icon(
                imageVector = if (notificationDebugVisible.value) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier
                    .clickable { notificationDebugVisible.value = !notificationDebugVisible.value }
                    .size(32.dp)
            )
        }
        if (notificationDebugVisible.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Posting, incrementing and storing happen in one handler so the stored count
                    // tracks the count on screen; the edit extension applies the change without
                    // blocking the click.
                    Button(onClick = {
                        createNotification(context, notificationPriority.intValue)
                        createNotificationCount.intValue += 1
                        val prefs = context.getSharedPreferences("debug", Context.MODE_PRIVATE)
                        prefs.edit {
                            putInt("createNotificationCount", createNotificationCount.intValue)
                        }
                    }, modifier = Modifier.padding(10.dp),
                        shape = CircleShape,
                        border = BorderStroke(
                            width = 0.dp, color = Color.Transparent
                        ),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = CornFlowerBlue,
                            contentColor = Color.Black
                        ),
                        elevation = ButtonDefaults.elevation(
                            disabledElevation = 0.dp,
                            pressedElevation = 0.dp,
                            defaultElevation = 0.dp,
                            focusedElevation = 0.dp,
                            hoveredElevation = 0.dp
                        )
                    ) {
                        Text(text = "create notification")
                    }
                    Text(text = "Notifications created: ${createNotificationCount.intValue}", modifier = Modifier.padding(10.dp))
                }
            }
            // The index is ignored; one full-width button per time window follows.
            timeGroups.forEachIndexed { _, item ->
                val (label, time) = item
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each tap replaces the title, the list and the counters with the results for
                    // that window; the counters are filled through the states passed in, and the
                    // list comes from the return value.
                    Button(
                        onClick = {
                            textTitle.value = "Statistics $label"
                            stats.value = getUsageStatsData(
                                context,
                                time,
                                notificationClicks = notificationClicks,
                                notifications = notificationsCount,
                                rowStats = rowStats
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth(0.4f)
                            .padding(vertical = 5.dp),
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = CornFlowerBlue,
                            contentColor = Color.White
                        )
                    ) {
                        Text(
                            text = label,
                            style = MaterialTheme.typography.h6
                        )
                    }
                }
            }
            Divider(modifier = Modifier.fillMaxWidth().padding(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = textTitle.value,
                    modifier = Modifier.padding(10.dp),
                    style = MaterialTheme.typography.h6
                )
                Icon(
                    imageVector = Icons.Default.CopyAll,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable {
                            // stats is empty before any query, for a window with no events, and on
                            // API levels below P, where getUsageStatsData returns nothing.
                            if (stats.value.isEmpty()) {
                                Toast.makeText(context, "There is nothing to copy", Toast.LENGTH_SHORT).show()
                                return@clickable
                            }
                            // The copied text holds the formatted event lines, then the two counts
                            // and the raw (type, timestamp) pairs.
                            copyToClipboard(
                                context,
                                """
                                   ${stats.value.joinToString(
                                "\n"
                            )}
                                    Notifications: ${notificationsCount.intValue}
                                    Notification clicks: ${notificationClicks.intValue}
                                    Row event types : ${rowStats.value.joinToString()}
                                """.trimIndent()
                            )
                        }
                        .size(32.dp))
            }
            Text(text = "Notifications: ${notificationsCount.intValue}", modifier = Modifier.padding(10.dp))
            Text(text = "Notification clicks: ${notificationClicks.intValue}", modifier = Modifier.padding(10.dp))
            // One card per formatted event, in the order the system returned them.
            stats.value.forEach {
                Card(
                    modifier = Modifier.fillMaxSize().padding(10.dp)
                ) {
                    Text(
                        modifier = Modifier.padding(10.dp),
                        text = it
                    )
                }
            }
        }
    }
}

/**
 * Entry composable: configures the top bar once, then lays out the notification section and the
 * file section in a single LazyColumn.
 */
@Composable
fun ToolDebugEvent(
    topBarState: MutableState<TopBarState>,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    // The folder is listed once while this composable stays in composition, so files written later
    // appear only after the screen is composed again; listFiles returns null when the folder is
    // missing, which yields an empty list.
    val fileNamesList = remember {
        File(context.filesDir, "debug").listFiles()?.map { it.name } ?: emptyList()
    }
    val currentFileName = remember {
        mutableStateOf("")
    }
    val currentFile = remember {
        mutableStateOf("")
    }
    val filesVisible = remember {
        mutableStateOf(false)
    }
    // The notification section starts expanded and the file section starts collapsed.
    val notificationDebugVisible = remember {
        mutableStateOf(true)
    }
    // Runs once per entry into composition; the back click is forwarded to the caller's
    // onBackClick.
    LaunchedEffect(true) {
        topBarState.value = TopBarState.Builder(
            title = "Debug Event",
            isRoot = false,
            onClickBack = { onBackClick() }
        )
    }

    Scaffold { innerPadding ->
        LazyColumn(contentPadding = innerPadding) {
            item {
                NotificationDebugScreen(notificationDebugVisible)
            }
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "File Debugging",
                        modifier = Modifier.weight(1f),
                        fontSize = MaterialTheme.typography.h5.fontSize,
                        fontWeight = FontWeight.Bold
                    )
                    Icon(
                        imageVector = if (filesVisible.value) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable { filesVisible.value = !filesVisible.value }
                            .size(32.dp)
                    )
                }
            }
            // Each file becomes its own lazy item only while expanded, so toggling adds or removes
            // those items.
            if (filesVisible.value) {
                fileNamesList.forEach { text ->
                    item {
                        JsonCard(context, text, currentFileName, currentFile)
                    }
                }
            }
        }
    }
}

/**
 * Q or newer only (strictly above P), and the package name must contain FENRONOR_PACKAGE_NAME
 * anywhere, not just as a prefix.
 */
fun allowedToShow(context: Context) =
    Build.VERSION.SDK_INT > Build.VERSION_CODES.P && context.packageName.contains(
        FENRONOR_PACKAGE_NAME
    )

/**
 * A random id serves as both the notification id and the PendingIntent request code, so each post
 * normally gets its own notification and its own PendingIntent rather than replacing the last one.
 * Creating a channel whose id already exists does not raise its importance, so the first
 * importance used for "channelId" stays in effect on later calls.
 */
fun createNotification(context: Context, notificationPriority: Int = NotificationManager.IMPORTANCE_HIGH) {
    val notificationId = kotlin.random.Random.nextInt()
    val manager = NotificationManagerCompat.from(context)
    manager.createNotificationChannel(NotificationChannel("channelId", "channelName", notificationPriority))
    // The final false asks PendingIntentCompat for an immutable intent; tapping the notification
    // opens ExtendedDebuggingActivity.
    val pendingIntent = PendingIntentCompat.getActivity(
        context,
        notificationId,
        Intent(context, ExtendedDebuggingActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT,
        false
    )
    manager.getNotificationChannel("channelId")
    // Auto-cancel removes the notification once it is tapped, and the title shows the random id so
    // separate posts can be told apart.
    manager.notify(
        notificationId, // ID of notification
        NotificationCompat.Builder(
            context,
            "channelId"
        )
            .setContentTitle("Title $notificationId")
            .setContentText("Content")
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setCategory(Notification.CATEGORY_PROMO)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .build()
    )
}

/**
 * Day and month with no year, in the device's default time zone; for example, 14:05:09 on 3 March
 * formats as "03:03 - 14:05:09".
 */
private fun getFormatted(timeStamp: Long): String =
    SimpleDateFormat("dd:MM - HH:mm:ss", Locale.ENGLISH).format(timeStamp)

/**
 * Reads this app's own usage events between beginTime and endTime twice: the first pass fills
 * rowStats and the two counters, and the second builds the returned display lines. The state
 * parameters default to throwaway holders, so a caller that only wants the lines can pass none.
 */
fun getUsageStatsData(
    context: Context,
    beginTime: Long = System.currentTimeMillis() - 60_000L,
    endTime: Long = System.currentTimeMillis(),
    notificationClicks: MutableState<Int> = mutableIntStateOf(0),
    notifications: MutableState<Int> = mutableIntStateOf(0),
    rowStats: MutableState<List<Pair<Int, Long>>> = mutableStateOf(emptyList())
): List<String> {
    // queryEventsForSelf needs API 28, so older devices get an empty list and the counter states
    // stay unchanged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) { return emptyList() }

    val usageStatsManager =
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

    // queryEventsForSelf covers only the calling package and does not need usage-access
    // permission.
    val rawEvents = usageStatsManager.queryEventsForSelf(beginTime, endTime)

    val data = mutableListOf<Pair<Int, Long>>()

    while (rawEvents.hasNextEvent()) {
        // getNextEvent fills the object it is given, so a new Event is created for each read
        // before its fields are copied into a pair.
        val currentEvent = UsageEvents.Event()
        rawEvents.getNextEvent(currentEvent)
        data.add(currentEvent.eventType to currentEvent.timeStamp)
    }
    // rowStats is published before the counts are derived from the same list.
    rowStats.value = data
    // A user interaction followed within a second by an activity transition counts as a click
    val clicks = data.windowed(2).count {
        (
                it[0].first == UsageEvents.Event.USER_INTERACTION
                        && ((it[1].first == UsageEvents.Event.ACTIVITY_RESUMED
                            || it[1].first == UsageEvents.Event.ACTIVITY_STOPPED)
                        || it[1].first == UsageEvents.Event.ACTIVITY_PAUSED)
                        && ((it[1].second - it[0].second) < 1000L)
                )
    }
    // For example, pairs (USER_INTERACTION, 1000) then (ACTIVITY_PAUSED, 1500) count one click,
    // but a pause at 2000 does not, because the gap of 1000 is not under 1000. windowed(2) yields
    // overlapping pairs, and fewer than two events give zero.
    notificationClicks.value = clicks
    // Counts every NOTIFICATION_INTERRUPTION in the window, regardless of which notification
    // caused it.
    notifications.value = data.count { it.first == UsageEvents.Event.NOTIFICATION_INTERRUPTION }
    // A second query over the same bounds, because the first UsageEvents iterator has already been
    // consumed.
    val events = usageStatsManager.queryEventsForSelf(beginTime, endTime)
    val list = mutableListOf<String>()
    while (events.hasNextEvent()) {
        val event = UsageEvents.Event()
        events.getNextEvent(event)
        // Each line is the event name, a newline with two spaces of indent, then the formatted
        // timestamp.
        list.add(toDebugEvent(event) + "\n  " + getFormatted(event.timeStamp))
    }
    return list
}

/**
 * Known type constants map to their names; any other type becomes "UNKNOWN_" plus its number, so
 * type 99 gives "UNKNOWN_99".
 */
private fun toDebugEvent(event: UsageEvents.Event): String {
    return when (event.eventType) {
        UsageEvents.Event.ACTIVITY_RESUMED -> "ACTIVITY_RESUMED"
        UsageEvents.Event.ACTIVITY_PAUSED -> "ACTIVITY_PAUSED"
        UsageEvents.Event.ACTIVITY_STOPPED -> "ACTIVITY_STOPPED"
        UsageEvents.Event.FOREGROUND_SERVICE_START -> "FOREGROUND_SERVICE_START"
        UsageEvents.Event.FOREGROUND_SERVICE_STOP -> "FOREGROUND_SERVICE_STOP"
        UsageEvents.Event.STANDBY_BUCKET_CHANGED -> "STANDBY_BUCKET_CHANGED"
        UsageEvents.Event.CONFIGURATION_CHANGE -> "CONFIGURATION_CHANGE"
        UsageEvents.Event.NOTIFICATION_INTERRUPTION -> "NOTIFICATION_INTERRUPTION"
        UsageEvents.Event.NOTIFICATION_SEEN -> "NOTIFICATION_SEEN"
        UsageEvents.Event.USER_INTERACTION -> "USER_INTERACTION"
        UsageEvents.Event.SHORTCUT_INVOCATION -> "SHORTCUT_INVOCATION"
        else -> "UNKNOWN_" + event.eventType
    }
}
