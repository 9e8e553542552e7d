package lr;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Map;

/** Outer class of the protos shared by all platforms: recorded events and recording metadata. */
public final class Shared {
    private Shared() {
    }

    /**
     * One recorded event: its {@code type} (an EventType number), when it happened and the
     * serialized payload message.
     */
    public static final class Event extends GeneratedMessageLite<Event, Event.Builder>
            implements MessageLiteOrBuilder {
        private static final Event DEFAULT_INSTANCE = new Event();
        private static volatile Parser<Event> PARSER;
        private int type_;
        private long timestamp_;
        private ByteString data_ = ByteString.EMPTY;

        static {
            GeneratedMessageLite.registerDefaultInstance(Event.class, DEFAULT_INSTANCE);
        }

        public int getType() {
            return type_;
        }

        public long getTimestamp() {
            return timestamp_;
        }

        public ByteString getData() {
            return data_;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Event, Builder>
                implements MessageLiteOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setType(int value) {
                copyOnWrite();
                instance.type_ = value;
                return this;
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.timestamp_ = value;
                return this;
            }

            public Builder setData(ByteString value) {
                value.getClass();
                copyOnWrite();
                instance.data_ = value;
                return this;
            }
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new Event();
                case NEW_BUILDER: return new Builder();
                case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0002\u0003\n",
                        new Object[] {"type_", "timestamp_", "data_"});
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER: // parsers hold no state: one built twice in a race does no harm
                    return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
                case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED: return null;
            }
            throw new UnsupportedOperationException();
        }
    }

    /** Who the recorded user is: the id the host app gave and its traits. */
    public static final class Identify extends GeneratedMessageLite<Identify, Identify.Builder>
            implements MessageLiteOrBuilder {
        private static final Identify DEFAULT_INSTANCE = new Identify();
        private static volatile Parser<Identify> PARSER;
        private static final MapEntryLite<String, String> TRAITS_ENTRY = MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        private String userID_ = "";
        private MapFieldLite<String, String> traits_ = MapFieldLite.emptyMapField();

        static {
            GeneratedMessageLite.registerDefaultInstance(Identify.class, DEFAULT_INSTANCE);
        }

        public String getUserID() {
            return userID_;
        }

        public Map<String, String> getTraitsMap() {
            return java.util.Collections.unmodifiableMap(traits_);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Identify, Builder>
                implements MessageLiteOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setUserID(String value) {
                value.getClass();
                copyOnWrite();
                instance.userID_ = value;
                return this;
            }

            public Builder putAllTraits(Map<String, String> values) {
                copyOnWrite();
                if (!instance.traits_.isMutable()) {
                    instance.traits_ = instance.traits_.mutableCopy();
                }
                instance.traits_.putAll(values);
                return this;
            }
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new Identify();
                case NEW_BUILDER: return new Builder();
                case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208\u00022",
                        new Object[] {"userID_", "traits_", TRAITS_ENTRY});
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER:
                    return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
                case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED: return null;
            }
            throw new UnsupportedOperationException();
        }
    }

    /** Describes a recording: SDK version, device, app, replay type and app release. */
    public static final class Metadata extends GeneratedMessageLite<Metadata, Metadata.Builder>
            implements MessageLiteOrBuilder {
        private static final Metadata DEFAULT_INSTANCE = new Metadata();
        private static volatile Parser<Metadata> PARSER;
        private int bitField0_;
        private String sdkVersion_ = "";
        private DeviceInfo deviceInfo_;
        private AppInfo appInfo_;
        private int replayType_;
        private String release_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(Metadata.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public enum ReplayType implements Internal.EnumLite {
            UNKNOWN_REPLAY_TYPE(0),
            SKIA(1),
            UNRECOGNIZED(-1);

            private final int number;

            ReplayType(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return number;
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Metadata, Builder>
                implements MessageLiteOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setSdkVersion(String value) {
                value.getClass();
                copyOnWrite();
                instance.sdkVersion_ = value;
                return this;
            }

            public Builder setDeviceInfo(DeviceInfo.Builder value) {
                copyOnWrite();
                instance.deviceInfo_ = value.build();
                instance.bitField0_ |= 0x1;
                return this;
            }

            public Builder setAppInfo(AppInfo.Builder value) {
                copyOnWrite();
                instance.appInfo_ = value.build();
                instance.bitField0_ |= 0x2;
                return this;
            }

            public Builder setReplayType(ReplayType value) {
                copyOnWrite();
                instance.replayType_ = value.getNumber();
                return this;
            }

            public Builder setRelease(String value) {
                value.getClass();
                copyOnWrite();
                instance.release_ = value;
                return this;
            }
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new Metadata();
                case NEW_BUILDER: return new Builder();
                case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u1009"
                                + "\u0000\u0003\u1009\u0001\u0004\f\u0005\u0208",
                        new Object[] {"bitField0_", "sdkVersion_", "deviceInfo_", "appInfo_", "replayType_", "release_"});
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER:
                    return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
                case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED: return null;
            }
            throw new UnsupportedOperationException();
        }

        /** The host app as the user sees it. */
        public static final class AppInfo extends GeneratedMessageLite<AppInfo, AppInfo.Builder>
                implements MessageLiteOrBuilder {
            private static final AppInfo DEFAULT_INSTANCE = new AppInfo();
            private static volatile Parser<AppInfo> PARSER;
            private String appName_ = "";

            static {
                GeneratedMessageLite.registerDefaultInstance(AppInfo.class, DEFAULT_INSTANCE);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static final class Builder extends GeneratedMessageLite.Builder<AppInfo, Builder>
                    implements MessageLiteOrBuilder {
                public Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public Builder setAppName(String value) {
                    value.getClass();
                    copyOnWrite();
                    instance.appName_ = value;
                    return this;
                }
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: return new AppInfo();
                    case NEW_BUILDER: return new Builder();
                    case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208",
                            new Object[] {"appName_"});
                    case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                    case GET_PARSER:
                    return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
                    case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                    case SET_MEMOIZED_IS_INITIALIZED: return null;
                }
                throw new UnsupportedOperationException();
            }
        }

        /** The device the recording runs on. */
        public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder>
                implements MessageLiteOrBuilder {
            private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
            private static volatile Parser<DeviceInfo> PARSER;
            private int deviceType_;
            private String deviceName_ = "";
            private String manufacturer_ = "";
            private String release_ = "";
            private int numberOfCpuCores_;

            static {
                GeneratedMessageLite.registerDefaultInstance(DeviceInfo.class, DEFAULT_INSTANCE);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public enum DeviceType implements Internal.EnumLite {
                UNKNOWN_DEVICE_TYPE(0),
                ANDROID(1),
                UNRECOGNIZED(-1);

                private final int number;

                DeviceType(int number) {
                    this.number = number;
                }

                @Override
                public int getNumber() {
                    if (this == UNRECOGNIZED) {
                        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                    }
                    return number;
                }
            }

            public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfo, Builder>
                    implements MessageLiteOrBuilder {
                public Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public Builder setDeviceType(DeviceType value) {
                    copyOnWrite();
                    instance.deviceType_ = value.getNumber();
                    return this;
                }

                /** Build fields such as MODEL may be null on odd devices; null is stored as "". */
                public Builder setDeviceName(String value) {
                    copyOnWrite();
                    instance.deviceName_ = value == null ? "" : value;
                    return this;
                }

                public Builder setManufacturer(String value) {
                    copyOnWrite();
                    instance.manufacturer_ = value == null ? "" : value;
                    return this;
                }

                public Builder setRelease(String value) {
                    copyOnWrite();
                    instance.release_ = value == null ? "" : value;
                    return this;
                }

                public Builder setNumberOfCpuCores(int value) {
                    copyOnWrite();
                    instance.numberOfCpuCores_ = value;
                    return this;
                }
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: return new DeviceInfo();
                    case NEW_BUILDER: return new Builder();
                    case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\f\u0002\u0208"
                                    + "\u0003\u0208\u0004\u0208\u0005\u0004",
                            new Object[] {"deviceType_", "deviceName_", "manufacturer_", "release_", "numberOfCpuCores_"});
                    case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                    case GET_PARSER:
                    return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
                    case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                    case SET_MEMOIZED_IS_INITIALIZED: return null;
                }
                throw new UnsupportedOperationException();
            }
        }
    }
}
