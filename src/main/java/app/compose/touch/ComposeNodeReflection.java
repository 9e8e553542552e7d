/*
 * Resolves, once at class load, the private Compose UI classes, fields and methods needed to
 * inspect a view's LayoutNode tree, then offers static helpers that read a node's children,
 * root-relative bounds, measure policy name, placed flag and modifier chain. The static block
 * tries alternative names where more than one is listed, and the first lookup that throws is kept
 * as unsupportedReason, leaving that handle and every later one null, so callers must check
 * isSupported before using any helper. getNodeDescriptor combines the name and modifier helpers
 * into a NodeDescriptor whose test tag, layout id or text decides redaction or allow-listing,
 * while setPlaced backs redactNode and unredactNode.
 */
package app.compose.touch;

import app.util.ReflectionUtils;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComposeNodeReflection {
    /**
     * Null when every lookup in the static block succeeded; otherwise the Throwable raised by the
     * first failing lookup, after which the handles assigned later in that block stay null.
     */
    public final static Throwable unsupportedReason;

    public final static Class<?> composeViewClass;
    public final static Class<?> androidCanvasClass;
    /**
     * Holds whichever of the three semantics element classes loaded first; getSemanticProperties
     * reads only modifiers whose class equals this one exactly, so subclasses are not matched.
     */
    public final static Class<?> semanticsModifierClass;
    public final static Class<?> layoutIdClass;

    // Access to view internals.
    public final static Field rootField;
    public final static Field internalCanvasField;

    // Modifier elements.
    public final static Field modifierField;
    public final static Field isPlacedField;
    /**
     * Null when isPlaced is declared on LayoutNode itself; setPlaced and isLayoutNodePlaced branch
     * on this to pick the object that owns the flag, the node or its measure-pass delegate.
     */
    public final static Method getMeasurePassDelegateMethod;
    public final static Field outerModifierField;
    public final static Field innerModifierField;
    public final static Field semanticsPropsField;
    public final static Field leftField;
    public final static Field topField;
    public final static Field rightField;
    public final static Field bottomField;
    public final static Field contentField;
    public final static Field layoutIdField;

    // LayoutNode methods.
    public final static Method drawMethod;
    public final static Method getZSortedChildrenMethod;
    public final static Method getMeasurePolicyMethod;
    public final static Method getInnerCoordinatorMethod;
    public final static Method touchBoundsInRootMethod;
    public final static Method getSemanticsConfigurationMethod;

    /**
     * When the delegate accessor was resolved, the flag is written on the object it returns rather
     * than on the node. If the reflection setup failed, isPlacedField is null and this throws.
     */
    public static void setPlaced(Object LayoutNode, boolean isPlaced) throws IllegalAccessException, InvocationTargetException {
        if (getMeasurePassDelegateMethod == null) {
            isPlacedField.set(LayoutNode, isPlaced);
        } else {
            Object measurePassDelegate = getMeasurePassDelegateMethod.invoke(LayoutNode);
            isPlacedField.set(measurePassDelegate, isPlaced);
        }
    }

    /**
     * The canvas argument must be the Compose canvas wrapper, such as the one getAndroidCanvas
     * builds, because draw was looked up with that parameter type rather than
     * android.graphics.Canvas.
     */
    public static void drawToCanvas(Object LayoutNode, Object canvas) throws IllegalAccessException, InvocationTargetException {
        drawMethod.invoke(LayoutNode, canvas);
    }

    /**
     * Builds a Compose canvas through its no-argument constructor and points its internal field at
     * the given platform canvas, so Compose drawing passed to it lands on that canvas.
     */
    public static Object getAndroidCanvas(Canvas nativeCanvas)
            throws IllegalAccessException, InstantiationException {
        Object androidCanvas = androidCanvasClass.newInstance();
        internalCanvasField.set(androidCanvas, nativeCanvas);
        return androidCanvas;
    }

    /**
     * Reads the raw content array of the z-sorted child vector; any null entries are skipped by
     * findHitNode. A null vector or non-array content yields an empty array, never null.
     */
    public static Object[] getChildrenNodes(Object LayoutNode)
            throws IllegalAccessException, InvocationTargetException {
        Object zSortedChildren = getZSortedChildrenMethod.invoke(LayoutNode);
        if (zSortedChildren != null) {
            Object children = contentField.get(zSortedChildren);
            if (children instanceof Object[]) {
                return (Object[]) children;
            }
        }
        // Return an empty array.
        return new Object[0];
    }

    public static Object getInnerModifier(Object wrapper) throws IllegalAccessException {
        return innerModifierField.get(wrapper);
    }

    /**
     * Asks the node's inner coordinator for its touch bounds in root coordinates and copies the
     * four float fields into a RectF. A null bounds object or null field gives an empty RectF, so
     * hit testing treats the node as missed.
     */
    public static RectF getLayoutNodeBounds(Object LayoutNode)
            throws InvocationTargetException, IllegalAccessException {
        Object innerCoordinator = getInnerCoordinatorMethod.invoke(LayoutNode);
        Object bounds = touchBoundsInRootMethod.invoke(innerCoordinator);
        if (bounds != null) {
            Float left = (Float) leftField.get(bounds);
            Float top = (Float) topField.get(bounds);
            Float right = (Float) rightField.get(bounds);
            Float bottom = (Float) bottomField.get(bounds);
            if (right != null && left != null && bottom != null && top != null) {
                return new RectF(left, top, right, bottom);
            }
        }
        return new RectF();
    }

    /**
     * Returns "Unknown" only when the node has no measure policy; otherwise the name is derived
     * from the policy's class.
     */
    public static String getMeasurePolicyName(Object LayoutNode) throws InvocationTargetException, IllegalAccessException {
        String simpleName = "Unknown";
        Object measurePolicy = getMeasurePolicyMethod.invoke(LayoutNode);
        if (measurePolicy != null) {
            simpleName = getNameFromMeasurePolicy(measurePolicy.getClass());
        }
        return simpleName;
    }

    public static Object getModifier(Object LayoutNode) throws IllegalAccessException {
        return modifierField.get(LayoutNode);
    }

    /**
     * Named classes keep their simple name. For an anonymous or lambda class the simple name is
     * empty, so the text between the last dot and the first dollar sign is used:
     * pkg.RowKt$policy$1 gives start 3 and end 9, hence RowKt, and the Kt suffix is then cut to
     * leave Row. With no dollar sign endIndex is -1 and the name stays empty; a null class also
     * yields an empty string.
     */
    public static String getNameFromMeasurePolicy(Class<?> measurePolicy) {
        String simpleName = "";
        if (measurePolicy != null) {
            simpleName = measurePolicy.getSimpleName();
            // Extract a simpler name for anonymous and lambda classes.
            if (simpleName.isEmpty()) {
                String fullName = measurePolicy.getName();
                int startIndex = fullName.lastIndexOf('.');
                int endIndex = fullName.indexOf('$');
                if (startIndex < endIndex) {
                    simpleName = fullName.substring(startIndex + 1, endIndex);
                }
            }
        }
        // Remove Kotlin metadata suffix (Kt).
        if (simpleName.endsWith("Kt")) {
            simpleName = simpleName.substring(0, simpleName.length() - 2);
        }
        return simpleName;
    }

    /**
     * Returns null only for a null node; otherwise always returns a descriptor, filled with
     * whatever the modifier walk could read.
     */
    public static NodeDescriptor getNodeDescriptor(Object LayoutNode, List<Object> blocklist, List<Object> allowlist)
            throws IllegalAccessException, InvocationTargetException {
        if (LayoutNode == null) {
            return null;
        }
        // Create descriptor and translate its tags.
        String name = getMeasurePolicyName(LayoutNode);
        NodeDescriptor ret = new NodeDescriptor(name);
        // Extract LayoutNode modifiers.
        Object nextModifier = getModifier(LayoutNode);
        // Each pass feeds the current modifier and its inner part to updateNodeDescriptor, then
        // follows the outer field. When the current modifier is not a combined one, the first call
        // still examines it, but reading its inner field throws and ends the walk, so the last
        // plain element is covered. A null or unreadable modifier also ends the walk.
        do {
            try {
                // Extract LayoutNode modifier.
                Object combinedModifier = nextModifier;
                // Extract contents of the modifier.
                updateNodeDescriptor(ret, combinedModifier, blocklist, allowlist);
                updateNodeDescriptor(ret, getInnerModifier(combinedModifier), blocklist, allowlist);
                // Move to the next modifier in the chain.
                nextModifier = getOuterModifier(combinedModifier);
            } catch (Throwable t) {
                // Stop at the first modifier that cannot be read.
                break;
            }
        } while (nextModifier != null);
        return ret;
    }

    public static Object getOuterModifier(Object wrapper) throws IllegalAccessException {
        return outerModifierField.get(wrapper);
    }

    public static Object getRootNode(View hitView) throws IllegalAccessException {
        return rootField.get(hitView);
    }

    /**
     * Returns the configuration's props map only for a modifier of exactly the semantics class;
     * null for any other modifier or when props is not a HashMap, which updateNodeDescriptor takes
     * as the cue to try other readings.
     */
    public static HashMap<?, ?> getSemanticProperties(Object modifier)
            throws IllegalAccessException, InvocationTargetException {
        if (modifier.getClass().equals(semanticsModifierClass)) {
            Object semanticsConfig = getSemanticsConfigurationMethod.invoke(modifier);
            Object map = semanticsPropsField.get(semanticsConfig);
            if (map instanceof HashMap) {
                return (HashMap<?, ?>) map;
            }
        }
        return null;
    }

    public static Throwable getUnsupportedReason() {
        return unsupportedReason;
    }

    public static Boolean isAndroidComposeView(View hitView) {
        return hitView.getClass().equals(composeViewClass);
    }

    /**
     * Mirrors setPlaced: the flag is read from the delegate when the accessor was resolved,
     * otherwise from the node.
     */
    public static Boolean isLayoutNodePlaced(Object LayoutNode)
            throws IllegalAccessException, InvocationTargetException {
        if (getMeasurePassDelegateMethod == null) {
            return isPlacedField.getBoolean(LayoutNode);
        } else {
            Object measurePassDelegate = getMeasurePassDelegateMethod.invoke(LayoutNode);
            return isPlacedField.getBoolean(measurePassDelegate);
        }
    }

    /**
     * True only if every reflective handle resolved; the other helpers dereference those handles
     * without null checks.
     */
    public static boolean isSupported() {
        return unsupportedReason == null;
    }

    /**
     * The flag is cleared before the add, so a failing write leaves the list unchanged; entries
     * can later be passed to unredactNode.
     */
    public static void redactNode(Object LayoutNode, List<Object> redactedNodes)
            throws IllegalAccessException, InvocationTargetException {
        // Mark as not placed and add to redacted list of nodes.
        setPlaced(LayoutNode, false);
        redactedNodes.add(LayoutNode);
    }

    /**
     * Sets the placed flag to true regardless of its value before redaction.
     */
    public static void unredactNode(Object LayoutNode)
            throws IllegalAccessException, InvocationTargetException {
        setPlaced(LayoutNode, true);
    }

    /**
     * Tries three readings in order: semantics properties, then layout id, then a field named text
     * found through ReflectionUtils. A null modifier throws from getClass in
     * getSemanticProperties, which getNodeDescriptor catches.
     */
    public static void updateNodeDescriptor(NodeDescriptor descriptor, Object modifier, List<Object> redactedTestTags, List<Object> relevantTestTags)
            throws IllegalAccessException, InvocationTargetException {
        HashMap<?, ?> semanticProperties = getSemanticProperties(modifier);
        if (semanticProperties != null) {
            // Extract relevant modifier data.
            updateNodeDescriptorSemantics(descriptor, semanticProperties, redactedTestTags, relevantTestTags);
        } else if (modifier.getClass().equals(ComposeNodeReflection.layoutIdClass)) {
            Object layoutId = ComposeNodeReflection.layoutIdField.get(modifier);
            updateNodeDescriptorLayoutId(descriptor, layoutId, redactedTestTags, relevantTestTags);
        } else {
            // Fall back to a field named text on the modifier.
            Field textField = ReflectionUtils.maybeGetBlacklistedField(modifier.getClass(), "text");
            if (textField != null) {
                Object text = textField.get(modifier);
                updateNodeDescriptorText(descriptor, text);
            }
        }
    }

    /**
     * Records the id's string form, then redaction wins over allowing: the first matching entry in
     * the redact list calls redact and returns before the allow list is checked. Matching calls
     * equals on each list entry with the raw id object, so an entry only matches an id it is equal
     * to, not one whose toString merely agrees.
     */
    public static void updateNodeDescriptorLayoutId(NodeDescriptor descriptor, Object layoutId, List<Object> redactedTestTags, List<Object> relevantTestTags) {
        if (layoutId == null) {
            return;
        }
        descriptor.setLayoutId(layoutId.toString());
        // Redact test tags that are part of the redacted list.
        for (Object redactedTestTag : redactedTestTags) {
            if (redactedTestTag.equals(layoutId)) {
                descriptor.redact();
                return;
            }
        }
        // Whitelist the node if the test tag appears in the list of relevant test tags.
        for (Object relevantTestTag : relevantTestTags) {
            if (relevantTestTag.equals(layoutId)) {
                descriptor.allow();
                return;
            }
        }
    }


    /**
     * Keys are matched by the suffix of their string form. Any redact or allow match returns at
     * once, so entries later in the map's iteration order, which HashMap does not fix, are not
     * read; a Text entry may therefore be recorded or not depending on that order.
     */
    public static void updateNodeDescriptorSemantics(NodeDescriptor descriptor, HashMap<?, ?> semanticProperties, List<Object> redactedTestTags, List<Object> relevantTestTags) {
        for (Map.Entry<?, ?> entry : semanticProperties.entrySet()) {
            if (entry.getKey().toString().endsWith("TestTag")) {
                Object testTag = entry.getValue();
                descriptor.setTestTag(testTag.toString());
                // Redact test tags that are part of the redacted list.
                for (Object redactedTestTag : redactedTestTags) {
                    if (redactedTestTag.equals(testTag)) {
                        descriptor.redact();
                        return;
                    }
                }
                // Whitelist the node if the test tag appears in the list of relevant test tags.
                for (Object relevantTestTag : relevantTestTags) {
                    if (relevantTestTag.equals(testTag)) {
                        descriptor.allow();
                        return;
                    }
                }
            } else if (entry.getKey().toString().endsWith("Text")) {
                updateNodeDescriptorText(descriptor, entry.getValue());
            }
        }
    }

    /**
     * Null values and empty collections change nothing. A collection contributes only its first
     * element's string form, a String is used as is, and any other type is used, via toString,
     * only when its class's simple name is AnnotatedString.
     */
    public static void updateNodeDescriptorText(NodeDescriptor descriptor, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Collection<?>) {
            // Use the first element of the collection as the text.
            Collection<?> collection = (Collection<?>) value;
            if (!collection.isEmpty()) {
                Object text = collection.iterator().next();
                descriptor.setText(text.toString());
            }
        } else if (value instanceof String) {
            String text = (String) value;
            descriptor.setText(text);
        } else {
            String simpleName = value.getClass().getSimpleName();
            if (simpleName.equals("AnnotatedString")) {
                descriptor.setText(value.toString());
            }
        }
    }

    static {
        // Each handle is gathered in a local first so every final static field is assigned exactly
        // once after the try, even when a lookup throws partway and the rest stay null.
        Throwable exception = null;

        Class<?> mComposeViewClass = null;
        Class<?> mAndroidCanvasClass = null;
        Class<?> mSemanticsModifierClass = null;
        Class<?> mLayoutIdClass = null;

        Field mRootField = null;
        Field mInternalCanvasField = null;

        Field mModifierField = null;
        Method mGetMeasurePassDelegateMethod = null;
        Field mIsPlacedField = null;
        Field mOuterModifierField = null;
        Field mInnerModifierField = null;
        Field mSemanticsPropsField = null;
        Field mLeftField = null;
        Field mTopField = null;
        Field mRightField = null;
        Field mBottomField = null;
        Field mContentField = null;
        Field mLayoutIdField = null;

        Method mDrawMethod = null;
        Method mGetZSortedChildrenMethod = null;
        Method mGetMeasurePolicyMethod = null;
        Method mGetInnerCoordinatorMethod = null;
        Method mTouchBoundsInRootMethod = null;
        Method mGetSemanticsConfiguration = null;

        try {
            Class<?> mLayoutNodeClass = null;
            Class<?> mCanvasClass = null;
            Class<?> mCombinedModifierClass = null;
            Class<?> mSemanticsConfigClass = null;
            Class<?> mLayoutNodeWrapperClass = null;
            Class<?> mRectClass = null;
            Class<?> mVectorClass = null;
            // Load all the classes.
            mComposeViewClass = ReflectionUtils.getClass("androidx.compose.ui.platform.AndroidComposeView");
            mAndroidCanvasClass = ReflectionUtils.getClass("androidx.compose.ui.graphics.AndroidCanvas");
            mLayoutNodeClass = ReflectionUtils.getClass("androidx.compose.ui.node.LayoutNode");
            mCanvasClass = ReflectionUtils.getClass("androidx.compose.ui.graphics.Canvas");
            mCombinedModifierClass = ReflectionUtils.getClass("androidx.compose.ui.CombinedModifier");
            // The semantics modifier class differs between Compose versions.
            mSemanticsModifierClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.semantics.SemanticsModifierCore");
            // Each fallback runs only when the lookup before it returned null; the last
            // alternative uses getClass rather than maybeGetClass.
            if (mSemanticsModifierClass == null) {
                mSemanticsModifierClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.semantics.AppendedSemanticsElement");
            }
            if (mSemanticsModifierClass == null) {
                mSemanticsModifierClass = ReflectionUtils.getClass("androidx.compose.ui.semantics.AppendedSemanticsModifierNodeElement");
            }
            mSemanticsConfigClass = ReflectionUtils.getClass("androidx.compose.ui.semantics.SemanticsConfiguration");
            // The coordinator class is either LayoutNodeWrapper or NodeCoordinator.
            mLayoutNodeWrapperClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.node.LayoutNodeWrapper");
            if (mLayoutNodeWrapperClass == null) {
                mLayoutNodeWrapperClass = ReflectionUtils.getClass("androidx.compose.ui.node.NodeCoordinator");
            }
            mRectClass = ReflectionUtils.getClass("androidx.compose.ui.geometry.Rect");
            // The children of a LayoutNode are held in a MutableVector.
            mVectorClass = ReflectionUtils.getClass("androidx.compose.runtime.collection.MutableVector");
            // Find the LayoutId classes in Compose.
            mLayoutIdClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.layout.LayoutId");
            if (mLayoutIdClass == null) {
                mLayoutIdClass = ReflectionUtils.maybeGetClass("androidx.compose.ui.layout.LayoutIdModifierElement");
            }
            if (mLayoutIdClass == null) {
                mLayoutIdClass = ReflectionUtils.getClass("androidx.compose.ui.layout.LayoutIdElement");
            }

            // Load all the fields.
            // Fetch access to view data.
            mRootField = ReflectionUtils.getField(mComposeViewClass, "root");
            mInternalCanvasField = ReflectionUtils.getField(mAndroidCanvasClass, "internalCanvas");
            mInternalCanvasField.setAccessible(true);
            // Fetch access to LayoutNode data.
            mModifierField = ReflectionUtils.getField(mLayoutNodeClass, "modifier");
            // The isPlaced field lives either on the LayoutNode or on its MeasurePassDelegate.
            mIsPlacedField = ReflectionUtils.maybeGetField(mLayoutNodeClass, "isPlaced");
            if (mIsPlacedField == null) {
                // Only this branch resolves the delegate accessor, and the field is then taken
                // from the delegate's class because the LayoutNode lookup returned null.
                mGetMeasurePassDelegateMethod = ReflectionUtils.getMethod(mLayoutNodeClass, "getMeasurePassDelegate$ui_release");
                Class<?> mMeasurePassDelegateClass = ReflectionUtils.getClass("androidx.compose.ui.node.LayoutNodeLayoutDelegate$MeasurePassDelegate");
                mIsPlacedField = ReflectionUtils.getField(mMeasurePassDelegateClass, "isPlaced");
            }
            mIsPlacedField.setAccessible(true);
            // Fetch the LayoutNode modifiers.
            mOuterModifierField = ReflectionUtils.getField(mCombinedModifierClass, "outer");
            mInnerModifierField = ReflectionUtils.getField(mCombinedModifierClass, "inner");
            mSemanticsPropsField = ReflectionUtils.getBlacklistedField(mSemanticsConfigClass, "props");
            // Access to Rect fields.
            mTopField = ReflectionUtils.getField(mRectClass, "top");
            mLeftField = ReflectionUtils.getField(mRectClass, "left");
            mBottomField = ReflectionUtils.getField(mRectClass, "bottom");
            mRightField = ReflectionUtils.getField(mRectClass, "right");
            // Obtain access to the LayoutNode content field.
            mContentField = ReflectionUtils.getField(mVectorClass, "content");
            // Obtain access to the LayoutId content field.
            mLayoutIdField = ReflectionUtils.getField(mLayoutIdClass, "layoutId");

            // Load all the LayoutNode methods we need.
            mDrawMethod = ReflectionUtils.getMethod(mLayoutNodeClass, "draw$ui_release", mCanvasClass);
            mGetZSortedChildrenMethod = ReflectionUtils.getMethod(mLayoutNodeClass, "getZSortedChildren");
            mGetMeasurePolicyMethod = ReflectionUtils.getMethod(mLayoutNodeClass, "getMeasurePolicy");
            mGetSemanticsConfiguration = ReflectionUtils.getMethod(mSemanticsModifierClass, "getSemanticsConfiguration");
            mGetInnerCoordinatorMethod = ReflectionUtils.maybeGetMethod(mLayoutNodeClass,
                    "getInnerLayoutNodeWrapper$ui_release");
            if (mGetInnerCoordinatorMethod == null) {
                mGetInnerCoordinatorMethod = ReflectionUtils.getMethod(mLayoutNodeClass,
                        "getInnerCoordinator$ui_release");
            }
            // Looked up on the coordinator class resolved earlier and invoked on whatever
            // getInnerCoordinatorMethod returns.
            mTouchBoundsInRootMethod = ReflectionUtils.getMethod(mLayoutNodeWrapperClass, "touchBoundsInRoot");
        } catch (Throwable e) {
            exception = e;
        }

        // Assigned after the try so it is set on both paths; a non-null value means some handles
        // below are null.
        unsupportedReason = exception;

        composeViewClass = mComposeViewClass;
        androidCanvasClass = mAndroidCanvasClass;
        semanticsModifierClass = mSemanticsModifierClass;
        layoutIdClass = mLayoutIdClass;

        rootField = mRootField;
        internalCanvasField = mInternalCanvasField;

        modifierField = mModifierField;
        getMeasurePassDelegateMethod = mGetMeasurePassDelegateMethod;
        isPlacedField = mIsPlacedField;
        outerModifierField = mOuterModifierField;
        innerModifierField = mInnerModifierField;
        semanticsPropsField = mSemanticsPropsField;
        leftField = mLeftField;
        topField = mTopField;
        rightField = mRightField;
        bottomField = mBottomField;
        contentField = mContentField;
        layoutIdField = mLayoutIdField;

        drawMethod = mDrawMethod;
        getZSortedChildrenMethod = mGetZSortedChildrenMethod;
        getMeasurePolicyMethod = mGetMeasurePolicyMethod;
        getInnerCoordinatorMethod = mGetInnerCoordinatorMethod;
        touchBoundsInRootMethod = mTouchBoundsInRootMethod;
        getSemanticsConfigurationMethod = mGetSemanticsConfiguration;
    }
}
