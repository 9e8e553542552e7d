package app.replay.capture;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.compose.touch.NodeDescriptor;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import lr.android.Android;

/**
 * Turns the nodes hit by a touch into the touch event's node path, deepest first: the Compose
 * nodes (which lie inside the deepest view), then the views out to the root.
 */
public final class CampaignAssetManager {
    private CampaignAssetManager() {
    }

    @NotNull
    public static List<Android.NodePath> encode(
            @NotNull final Deque<View> touchedViewStack,
            @NotNull final Deque<NodeDescriptor> composeTouchPaths
    ) {
        final List<Android.NodePath> path = new ArrayList<>(composeTouchPaths.size() + touchedViewStack.size());
        for (NodeDescriptor node : composeTouchPaths) {
            Android.NodePath.Builder element = Android.NodePath.newBuilder().setName(node.name).setText(node.getText());
            if (node.layoutId != null) {
                element.setId(node.layoutId);
            }
            if (node.testTag != null) {
                element.setTestTag(node.testTag);
            }
            path.add(element.build());
        }
        for (View view : touchedViewStack) {
            Android.NodePath.Builder element = Android.NodePath.newBuilder().setName(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    element.setId(view.getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException ignored) {
                    // an id made at run time has no resource name
                }
            }
            if (view.getTag() instanceof String) {
                element.setTestTag((String) view.getTag());
            }
            if (view instanceof TextView) {
                element.setText(((TextView) view).getText().toString());
            }
            path.add(element.build());
        }
        return path;
    }
}
