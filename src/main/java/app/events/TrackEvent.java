package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class TrackEvent extends GeneratedMessageLite<TrackEvent, TrackEvent.Builder>
        implements MessageLiteOrBuilder {
    private static final TrackEvent DEFAULT_INSTANCE;
    public static final int EVENTNAME_FIELD_NUMBER = 1;
    public static final int EVENTPROPERTIES_FIELD_NUMBER = 2;
    private static volatile Parser<TrackEvent> PARSER;
    private MapFieldLite<String, PropertyValue> eventProperties_;
    private String eventName_;

    public static final class Builder extends GeneratedMessageLite.Builder<TrackEvent, TrackEvent.Builder>
            implements MessageLiteOrBuilder {
        public Builder(MethodToInvokeSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(TrackEvent.getDefaultInstance2());
        }

        public String getEventName() {
            return instance.getEventName();
        }

        public Builder putAllEventProperties(Map<String, PropertyValue> map) {
            copyOnWrite();
            TrackEvent.getMutableEventProperties(instance).putAll(map);
            return this;
        }

        public Builder setEventName(String str) {
            copyOnWrite();
            TrackEvent.setEventName2(instance, str);
            return this;
        }
    }

    // Default map entry describing the key and value types of eventProperties_.
    public static final class EventPropertiesDefaults {
        public static final MapEntryLite<String, PropertyValue> DEFAULT_ENTRY;

        static {
            DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, PropertyValue.getDefaultInstance());
        }
    }

    public static final class PropertyValue extends GeneratedMessageLite<PropertyValue, PropertyValue.Builder>
            implements MessageLiteOrBuilder {
        private static final PropertyValue DEFAULT_INSTANCE;
        public static final int BOOLVAL_FIELD_NUMBER = 3;
        public static final int DOUBLEVAL_FIELD_NUMBER = 2;
        private static volatile Parser<PropertyValue> PARSER;
        public static final int STRINGVAL_FIELD_NUMBER = 1;
        private int boolValMemoizedSerializedSize;
        private Internal.BooleanList boolVal_;
        private Internal.DoubleList doubleVal_;
        private int doubleValMemoizedSerializedSize;
        private Internal.ProtobufList<String> stringVal_;

        public static final class Builder extends GeneratedMessageLite.Builder<PropertyValue, PropertyValue.Builder>
                implements MessageLiteOrBuilder {
            public Builder(MethodToInvokeSwitchMap switchMap) {
                this();
            }

            public PropertyValue.Builder addAllStringVal(Iterable<String> iterable) {
                copyOnWrite();
                PropertyValue.addAllStringVals(instance, iterable);
                return this;
            }

            public Builder() {
                super(PropertyValue.getDefaultInstance2());
            }
        }

        static {
            PropertyValue defaultInstance = new PropertyValue();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(PropertyValue.class, defaultInstance);
        }

        public PropertyValue() {
            this.doubleValMemoizedSerializedSize = -1;
            this.boolValMemoizedSerializedSize = -1;
            this.stringVal_ = GeneratedMessageLite.emptyProtobufList();
            this.doubleVal_ = GeneratedMessageLite.emptyDoubleList();
            this.boolVal_ = GeneratedMessageLite.emptyBooleanList();
        }

        public final void ensureStringValMutable() {
            Internal.ProtobufList<String> stringVal = this.stringVal_;
            if (!stringVal.isModifiable()) {
                this.stringVal_ = GeneratedMessageLite.mutableCopy(stringVal);
            }
        }

        public static PropertyValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static PropertyValue getDefaultInstance2() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static void addAllStringVals(PropertyValue propertyValue, Iterable iterable) {
            propertyValue.addAllStringVal(iterable);
        }

        public final void addAllStringVal(Iterable<String> iterable) {
            ensureStringValMutable();
            com.google.protobuf.AbstractMessageLite.addAll(iterable, this.stringVal_);
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new PropertyValue();
                case NEW_BUILDER:
                    return new Builder((MethodToInvokeSwitchMap) null);
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"stringVal_", "doubleVal_", "boolVal_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0003\u0000\u0001\u021a\u0002#\u0003*", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PropertyValue> parser = PARSER;
                    if (parser == null) {
                        synchronized (PropertyValue.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    static {
        TrackEvent defaultInstance = new TrackEvent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TrackEvent.class, defaultInstance);
    }

    public TrackEvent() {
        this.eventProperties_ = MapFieldLite.emptyMapField();
        this.eventName_ = "";
    }

    private void assignEventName(String str) {
        Objects.requireNonNull(str);
        this.eventName_ = str;
    }

    public static TrackEvent getDefaultInstance2() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setEventName2(TrackEvent trackEvent, String str) {
        trackEvent.assignEventName(str);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TrackEvent();
            case NEW_BUILDER:
                return new Builder((MethodToInvokeSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"eventName_", "eventProperties_", EventPropertiesDefaults.DEFAULT_ENTRY};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208\u00022", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TrackEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (TrackEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getEventName() {
        return this.eventName_;
    }

    public final Map<String, PropertyValue> getEventProperties() {
        return Collections.unmodifiableMap(this.eventProperties_);
    }

    public final MapFieldLite<String, PropertyValue> getEventPropertiesField() {
        if (!this.eventProperties_.isMutable()) {
            this.eventProperties_ = this.eventProperties_.mutableCopy();
        }
        return this.eventProperties_;
    }

    public static Map getMutableEventProperties(TrackEvent trackEvent) {
        return trackEvent.getEventPropertiesField();
    }
}
