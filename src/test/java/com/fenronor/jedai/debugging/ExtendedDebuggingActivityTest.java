package com.fenronor.jedai.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.fenronor.jedai.debugging.extended_screen.di.DebuggingScreenInjector;
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.ExtendedDebuggingActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * F1: the extended debugging screen, opened from the intent JedAIDebugging.openDebuggingScreen starts, shows its
 * bottom-bar tabs; a custom micro-moment saved in the MM tab (Save refused while its name is empty) is listed again
 * when the screen is opened anew; the Logs tab clears the integration log once its dialog is confirmed. The screen is
 * driven through its Compose semantics, as accessibility would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendedDebuggingActivityTest {

    @Test
    public void showsTabsAndKeepsASavedMicroMoment() {
        Application app = RuntimeEnvironment.getApplication();
        JedAIDebugging.openDebuggingScreen(app, Map.of("user", "driver-7"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ExtendedDebuggingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Map.of("user", "driver-7"), JedAIDebugging.INSTANCE.getExtraData());

        ActivityController<ExtendedDebuggingActivity> first = Robolectric.buildActivity(ExtendedDebuggingActivity.class, intent).setup();
        for (String tab : new String[] {"Tools", "Campaigns", "MS", "MM", "Logs"}) {
            assertNotNull("tab " + tab, await(first.get(), n -> hasText(n, tab)));
        }
        click(await(first.get(), n -> hasText(n, "MM")));
        // the list's add button (an icon described by "") opens the editor
        click(await(first.get(), n -> "".equals(first(n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null)))));
        SemanticsNode save = clickable(await(first.get(), n -> hasText(n, "Save")));
        assertTrue("Save is refused while the name is empty", save.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));
        SemanticsNode name = await(first.get(), n -> n.getConfig().contains(SemanticsActions.INSTANCE.getSetText()));
        AccessibilityAction<Function1<AnnotatedString, Boolean>> setText = name.getConfig().get(SemanticsActions.INSTANCE.getSetText());
        setText.getAction().invoke(new AnnotatedString("parking_started", Collections.emptyList(), Collections.emptyList()));
        save = clickable(await(first.get(), n -> hasText(n, "Save")));
        assertFalse(save.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));
        click(save);
        assertNotNull("saved moment listed", await(first.get(), n -> hasText(n, "parking_started")));
        first.pause().stop().destroy();

        ActivityController<ExtendedDebuggingActivity> second = Robolectric.buildActivity(ExtendedDebuggingActivity.class, intent).setup();
        click(await(second.get(), n -> hasText(n, "MM")));
        assertNotNull("moment listed after reopening", await(second.get(), n -> hasText(n, "parking_started")));
    }

    @Test
    public void confirmingClearLogsEmptiesTheLogTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(app.getFilesDir(), "integration.log");
        Files.write(log.toPath(), List.of("sync finished for driver-7"));
        DebuggingScreenInjector.INSTANCE.setBuildComponent(null); // a new process: the other case's app is gone
        JedAIDebugging.openDebuggingScreen(app, Map.of());
        ExtendedDebuggingActivity screen = Robolectric.buildActivity(ExtendedDebuggingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        click(await(screen, n -> hasText(n, "Logs")));
        assertNotNull("log line shown", await(screen, n -> hasText(n, "sync finished for driver-7")));
        // the top bar's search, copy and clear icons are the clickable nodes with neither text nor description
        List<SemanticsNode> icons = new ArrayList<>();
        find(root(screen.getWindow().getDecorView()).getSemanticsOwner().getUnmergedRootSemanticsNode(), n -> {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && n.getChildren().isEmpty()
                    && !n.getConfig().contains(SemanticsProperties.INSTANCE.getText())
                    && !n.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) icons.add(n);
            return false;
        });
        assertEquals(3, icons.size());
        click(icons.get(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("clearing asks first", dialog);
        assertNotNull(await(() -> dialog.getWindow().getDecorView(), n -> hasText(n, "Do you want to clear all logs?")));
        click(await(() -> dialog.getWindow().getDecorView(), n -> hasText(n, "Yes")));
        assertNotNull("placeholder once cleared", await(screen, n -> hasText(n, "No logs to show")));
        assertEquals("", Files.readString(log.toPath()));
    }

    @Test
    public void logsTabOpensBeforeAnyLogIsWritten() {
        Application app = RuntimeEnvironment.getApplication();
        new File(app.getFilesDir(), "integration.log").delete();
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a device this kills the app
        try {
            DebuggingScreenInjector.INSTANCE.setBuildComponent(null);
            JedAIDebugging.openDebuggingScreen(app, Map.of());
            ExtendedDebuggingActivity screen = Robolectric.buildActivity(ExtendedDebuggingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            click(await(screen, n -> hasText(n, "Logs")));
            assertNotNull(await(screen, n -> hasText(n, "No logs to show")));
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    private static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static boolean hasText(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        return texts != null && texts.stream().anyMatch(t -> t.getText().equals(text));
    }

    /** Runs the main looper (frames, coroutines) and lets Room's threads work until a node matches. */
    private static SemanticsNode await(Activity activity, Predicate<SemanticsNode> match) {
        return await(() -> activity.getWindow().getDecorView(), match);
    }

    private static SemanticsNode await(Supplier<View> window, Predicate<SemanticsNode> match) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SemanticsNode found = find(root(window.get()).getSemanticsOwner().getUnmergedRootSemanticsNode(), match);
            if (found != null) return found;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewRootForTest found = root(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, Predicate<SemanticsNode> match) {
        if (match.test(node)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, match);
            if (found != null) return found;
        }
        return null;
    }

    private static SemanticsNode clickable(SemanticsNode node) {
        while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        assertNotNull("no clickable node", node);
        return node;
    }

    private static void click(SemanticsNode node) {
        AccessibilityAction<Function0<Boolean>> onClick = clickable(node).getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        onClick.getAction().invoke();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
