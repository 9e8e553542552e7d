package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Map;

/** How many events a recording holds, for which user, and the activity count per page href. */
public final class EventCountMessage extends GeneratedMessageLite<EventCountMessage, EventCountMessage.Builder>
        implements MessageLiteOrBuilder {
    private static final EventCountMessage DEFAULT_INSTANCE = new EventCountMessage();
    private static volatile Parser<EventCountMessage> PARSER;
    private static final MapEntryLite<String, Integer> HREF_ACTIVITY_COUNTS_ENTRY = MapEntryLite.newDefaultInstance(
            WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT32, 0);
    private int eventCount_;
    private String userID_ = "";
    private MapFieldLite<String, Integer> hrefActivityCounts_ = MapFieldLite.emptyMapField();

    static {
        GeneratedMessageLite.registerDefaultInstance(EventCountMessage.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EventCountMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEventCount(int value) {
            copyOnWrite();
            instance.eventCount_ = value;
            return this;
        }

        public Builder setUserID(String value) {
            value.getClass();
            copyOnWrite();
            instance.userID_ = value;
            return this;
        }

        public Builder putAllHrefActivityCounts(Map<String, Integer> values) {
            copyOnWrite();
            if (!instance.hrefActivityCounts_.isMutable()) {
                instance.hrefActivityCounts_ = instance.hrefActivityCounts_.mutableCopy();
            }
            instance.hrefActivityCounts_.putAll(values);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new EventCountMessage();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                    "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0001\u0000\u0000\u0001\u0004\u0002\u0208\u00032",
                    new Object[] {"eventCount_", "userID_", "hrefActivityCounts_", HREF_ACTIVITY_COUNTS_ENTRY});
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: // parsers hold no state: one built twice in a race does no harm
                return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }
}
