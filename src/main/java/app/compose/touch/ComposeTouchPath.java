/*
 * Turns a touch on a Compose view into a path of node descriptors by starting at the view's root
 * LayoutNode and repeatedly descending into the child hit by the touch, using
 * ComposeNodeReflection for every read. Redacted nodes and all nodes below them are held back
 * until an allow-listed descendant appears; if none does, they collapse into one redacted entry.
 */
package app.compose.touch;

import android.graphics.RectF;
import android.view.View;

import app.log.PrefixLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class ComposeTouchPath {
    public static final PrefixLogger logger = new PrefixLogger("ComposeTouchEncoder");

    // Picks the topmost placed child under the touch point, preferring nodes that are not empty boxes.
    public static Object findHitNode(Object parent, Float touchX, Float touchY)
            throws InvocationTargetException, IllegalAccessException {
        Object hitEmptyNode = null;
        Object[] childrenNodes = ComposeNodeReflection.getChildrenNodes(parent);
        // Scans from the end of the z-sorted array, so the first non-empty hit wins and, among
        // empty boxes, the first one met in that scan is kept.
        for (int i = childrenNodes.length - 1; i >= 0; i--) {
            Object child = childrenNodes[i];
            if (child == null || !ComposeNodeReflection.isLayoutNodePlaced(child)) {
                continue;
            }
            if (isPointInBounds(child, touchX, touchY)) {
                if (child.toString().contains("EmptyBoxMeasurePolicy")) {
                    if (hitEmptyNode == null) {
                        hitEmptyNode = child;
                    }
                } else {
                    return child;
                }
            }
        }

        return hitEmptyNode;
    }

    public static boolean isPointInBounds(Object LayoutNode, Float touchX, Float touchY)
            throws InvocationTargetException, IllegalAccessException {
        RectF bounds = ComposeNodeReflection.getLayoutNodeBounds(LayoutNode);
        // The touch is compared at full float precision against the bounds. An empty RectF
        // contains no point.
        return bounds.contains(touchX, touchY);
    }

    /**
     * Returns an empty path when reflection is unsupported or the view is not the compose view,
     * and the path built so far if any step throws. push puts each node at the front, so the
     * deepest node comes first.
     */
    public static Deque<NodeDescriptor> getComposeTouchPath(
            float touchXAbsolute, float touchYAbsolute,
            View hitView, RectF hitViewOffset,
            List<Object> redactedTestTags,
            List<Object> relevantTestTags) {
        final Deque<NodeDescriptor> path = new LinkedList<>();
        if (!ComposeNodeReflection.isSupported()) {
            return path;
        }
        if (!ComposeNodeReflection.isAndroidComposeView(hitView)) {
            return path;
        }
        // Bounds are root-relative, so the absolute touch is shifted by the view's offset: a touch
        // at x 150 with left 100 is tested at x 50.
        float touchX = touchXAbsolute - hitViewOffset.left;
        float touchY = touchYAbsolute - hitViewOffset.top;

        LinkedList<NodeDescriptor> pendingNodes = new LinkedList<>();
        try {
            Object rootNode = ComposeNodeReflection.getRootNode(hitView);
            while (rootNode != null) {
                NodeDescriptor descriptor = ComposeNodeReflection.getNodeDescriptor(rootNode, redactedTestTags, relevantTestTags);
                if (descriptor == null) {
                    logger.warn("Could not extract LayoutNode descriptor.");
                } else {
                    if (descriptor.isAllowed()) {
                        // Allow-listed trees should always take a path in the trace.
                        // Unwind the potentially redacted nodes that were added to the pending nodes while traversing the tree.
                        while (!pendingNodes.isEmpty()) {
                            NodeDescriptor pendingNode = pendingNodes.remove();
                            path.push(pendingNode);
                        }
                    }
                    // Once anything is pending, every deeper node is queued too. Example: root A,
                    // redacted B, then C, then allowed D gives the path D, C, B, A; if D is not
                    // allowed, the path is a single redacted entry followed by A.
                    if (descriptor.isRedacted() || !pendingNodes.isEmpty()) {
                        pendingNodes.add(descriptor);
                    } else {
                        path.push(descriptor);
                    }
                }
                rootNode = findHitNode(rootNode, touchX, touchY);
            }
            if (!pendingNodes.isEmpty()) {
                NodeDescriptor redactedNode = new NodeDescriptor("redacted");
                redactedNode.redact();
                path.push(redactedNode);
            }
        } catch (Throwable t) {
            logger.error("Failed to process Jetpack Compose touch path", t);
        }
        return path;
    }
}
