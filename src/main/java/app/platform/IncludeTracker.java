/*
 * Decides, as each layout is inflated, whether its root comes from a nested include tag.
 * handleInclude keeps a stack of weakly held parsers, drops finished or collected ones, and checks
 * whether the latest live one is on an include start tag.
 */
package app.platform;

import android.util.AttributeSet;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Tracks inflation of nested {@code <include>} tags.
 */
public class IncludeTracker {

    /**
     * An active parser stack
     */
    @NonNull
    public final Deque<WeakReference<XmlPullParser>> parserStack = new ArrayDeque<>();

    /**
     * A null parser, which is what a collected weak reference yields, or one that throws, counts
     * as finished.
     */
    public static boolean isEndOfParser(XmlPullParser parser) {
        try {
            if (parser != null) {
                return parser.getEventType() == XmlPullParser.END_TAG
                        || parser.getEventType() == XmlPullParser.END_DOCUMENT;
            }
        } catch (XmlPullParserException ignore) {
        }
        return true;
    }

    public static XmlPullParser findActiveParser(
            @NonNull Deque<WeakReference<XmlPullParser>> parserStack
    ) {
        // Pops finished parsers from the top of the given stack until a live one is found; returns
        // null once the stack is empty.
        while (!parserStack.isEmpty()) {
            final XmlPullParser parser = parserStack.peek().get();
            if (isEndOfParser(parser)) {
                parserStack.pop();
            } else {
                return parser;
            }
        }
        return null;
    }

    public static boolean isNestedInclude(@NonNull XmlPullParser newParser,
                                          XmlPullParser parser2Check) {
        try {
            // The reference inequality check keeps a parser from matching itself.
            return parser2Check != null
                    && newParser != parser2Check
                    && parser2Check.getEventType() == XmlPullParser.START_TAG
                    && "include".equals(parser2Check.getName());
        } catch (XmlPullParserException ignore) {
        }
        return false;
    }

    public boolean handleInclude(@NonNull AttributeSet attrs) {
        if (attrs instanceof XmlPullParser) {
            final XmlPullParser parser = (XmlPullParser) attrs;
            // Depth 1 means the parser is on the root tag of a layout; only such parsers are
            // pushed.
            if (parser.getDepth() == 1) {
                // The lookup runs before the push, or it would return the new parser itself.
                final XmlPullParser previous = findActiveParser(parserStack);
                parserStack.push(new WeakReference<>(parser));
                return isNestedInclude(parser, previous);
            }
        }
        return false;
    }
}
