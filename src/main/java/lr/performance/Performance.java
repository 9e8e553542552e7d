package lr.performance;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import performanceaccess.PerformanceBuilderMarker;

/** Outer class of the performance protos. */
public final class Performance {
    private Performance() {
    }

    public static final class AppStartTiming
            extends GeneratedMessageLite<AppStartTiming, AppStartTiming.AppStartTimingBuilder>
            implements MessageLiteOrBuilder {
        public static final int MEASUREMENTS_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int URL_FIELD_NUMBER = 3;
        private Internal.ProtobufList<Measurement> measurements_ = GeneratedMessageLite.emptyProtobufList();
        private int type_;
        private String url_ = "";
            private static final AppStartTiming DEFAULT_INSTANCE;
            private static volatile Parser<AppStartTiming> PARSER;

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppStartTiming();
                }
                case NEW_BUILDER: {
                    return new AppStartTimingBuilder(null);
                }
                case BUILD_MESSAGE_INFO: {
                    final Object[] objects = new Object[] {
                            "type_",
                            "measurements_",
                            AppStartTiming.Measurement.class,
                            "url_",
                    };
                    final String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\f\u0002\u001b\u0003\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AppStartTiming> parser = AppStartTiming.PARSER;
                    if (parser == null) {
                        synchronized (AppStartTiming.class) {
                            parser = AppStartTiming.PARSER;
                            if (parser == null) {
                                AppStartTiming.PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<AppStartTiming>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public AppStartTiming.Measurement getMeasurements(int n) {
            return this.measurements_.get(n);
        }

        private void ensureMeasurementsModifiable() {
            Internal.ProtobufList<Measurement> measurements = this.measurements_;
            if (!measurements.isModifiable())
                this.measurements_ = GeneratedMessageLite.mutableCopy(measurements);
        }

        public static void writeMeasurement(AppStartTiming timing, AppStartTiming.Measurement measurement) {
            timing.addMeasurement(measurement);
        }

        public final void addMeasurement(AppStartTiming.Measurement measurement) {
            measurement.getClass();
            this.ensureMeasurementsModifiable();
            this.measurements_.add(measurement);
        }
        public int getMeasurementsCount() {
            return this.measurements_.size();
        }

        public final void setType(AppStartTiming.AppStartType type) {
            this.type_ = type.getNumber();
        }

        public static void writeType(AppStartTiming timing, AppStartTiming.AppStartType type) {
            timing.setType(type);
        }
        private void setUrl(String url) {
            url.getClass();
            this.url_ = url;
        }

        public static void writeUrl(AppStartTiming timing, String url) {
            timing.setUrl(url);
        }
        public static AppStartTiming defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class AppStartTimingBuilder
                extends GeneratedMessageLite.Builder<AppStartTiming, AppStartTimingBuilder>
                implements MessageLiteOrBuilder {
            public AppStartTimingBuilder(PerformanceBuilderMarker marker) {
                this();
            }
            public AppStartTimingBuilder addMeasurements(AppStartTiming.Measurement.MeasurementBuilder builder) {
                copyOnWrite();
                AppStartTiming.writeMeasurement(instance, builder.build());
                return this;
            }
            public AppStartTiming.Measurement getMeasurements(int index) {
                return instance.getMeasurements(index);
            }
            public int getMeasurementsCount() {
                return instance.getMeasurementsCount();
            }
            public AppStartTimingBuilder setType(AppStartTiming.AppStartType value) {
                copyOnWrite();
                AppStartTiming.writeType(instance,value);
                return this;
            }
            public AppStartTimingBuilder setUrl(String value) {
                copyOnWrite();
                AppStartTiming.writeUrl(instance,value);
                return this;
            }

            public AppStartTimingBuilder() {
                super(AppStartTiming.defaultInstance());
            }
        }

        public enum AppStartType
                implements Internal.EnumLite {
            APP_COLD_START(0),
            APP_WARM_START(1),
            APP_HOT_START(2),
            UNRECOGNIZED(-1);

            public final int number;
            @Override
            public final int getNumber() {
                if (this == AppStartTiming.AppStartType.UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return this.number;
            }

            public static AppStartTiming.AppStartType forNumber(int value) {
                switch (value) {
                    case 0:
                        return AppStartTiming.AppStartType.APP_COLD_START;
                    case 1:
                        return AppStartTiming.AppStartType.APP_WARM_START;
                    case 2:
                        return AppStartTiming.AppStartType.APP_HOT_START;
                    default:
                        return null;
                }
            }
            public static final Internal.EnumLiteMap<AppStartType> internalValueMap = new Internal.EnumLiteMap<AppStartTiming.AppStartType>() {
                @Override
                public AppStartTiming.AppStartType findValueByNumber(int number) {
                    return AppStartTiming.AppStartType.forNumber(number);
                }
            };
            private AppStartType(int value) {
                this.number = value;
            }
        }

        public static AppStartTiming.AppStartTimingBuilder newBuilder() {
            return (AppStartTiming.AppStartTimingBuilder) AppStartTiming.DEFAULT_INSTANCE
                    .createBuilder();
        }

        public static final class Measurement
                extends GeneratedMessageLite<Measurement, Measurement.MeasurementBuilder>
                implements MessageLiteOrBuilder {
            public static final int TIMESTAMP_FIELD_NUMBER = 2;
            public static final int TYPE_FIELD_NUMBER = 1;
            private long timestamp_;
            private int type_;
                    private static final AppStartTiming.Measurement DEFAULT_INSTANCE;
                    private static volatile Parser<AppStartTiming.Measurement> PARSER;

            public static final class MeasurementBuilder extends
                    GeneratedMessageLite.Builder<AppStartTiming.Measurement, MeasurementBuilder> implements
                    MessageLiteOrBuilder {
                public MeasurementBuilder(PerformanceBuilderMarker marker) {
                    this();
                }
                public MeasurementBuilder setTimestamp(long value) {
                    copyOnWrite();
                    Measurement.writeTimestamp(instance,value);
                    return this;
                }
                public MeasurementBuilder setType(AppStartTiming.Measurement.MeasurementType value) {
                    copyOnWrite();
                    Measurement.writeType(instance,value);
                    return this;
                }

                public MeasurementBuilder() {
                    super(Measurement.defaultInstance());
                }
            }

            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new Measurement();
                    }
                    case NEW_BUILDER: {
                        return new MeasurementBuilder(null);
                    }
                    case BUILD_MESSAGE_INFO: {
                        final Object[] objects = new Object[] {
                                "type_",
                                "timestamp_",
                        };
                        final String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0002";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        Parser<AppStartTiming.Measurement> parser = Measurement.PARSER;
                        if (parser == null) {
                            synchronized (AppStartTiming.Measurement.class) {
                                parser = Measurement.PARSER;
                                if (parser == null) {
                                    Measurement.PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Measurement>(
                                            DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return parser;
                    }
                    case GET_MEMOIZED_IS_INITIALIZED: {
                        return (byte) 1;
                    }
                    case SET_MEMOIZED_IS_INITIALIZED: {
                        return null;
                    }
                }
                throw new UnsupportedOperationException();
            }

            private void setTimestamp(long timestamp) {
                this.timestamp_ = timestamp;
            }

            public static void writeTimestamp(AppStartTiming.Measurement measurement, long timestamp) {
                measurement.setTimestamp(timestamp);
            }

            public AppStartTiming.Measurement.MeasurementType getType() {
                AppStartTiming.Measurement.MeasurementType result = AppStartTiming.Measurement.MeasurementType.forNumber(this.type_);
                return result == null ? AppStartTiming.Measurement.MeasurementType.UNRECOGNIZED : result;
            }

            public final void setType(AppStartTiming.Measurement.MeasurementType type) {
                this.type_ = type.getNumber();
            }

            public static void writeType(AppStartTiming.Measurement measurement, AppStartTiming.Measurement.MeasurementType type) {
                measurement.setType(type);
            }
            public static AppStartTiming.Measurement defaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static AppStartTiming.Measurement.MeasurementBuilder newBuilder() {
                return (AppStartTiming.Measurement.MeasurementBuilder) AppStartTiming.Measurement.DEFAULT_INSTANCE
                        .createBuilder();
            }

            static {
                DEFAULT_INSTANCE = new Measurement();
                GeneratedMessageLite.registerDefaultInstance(
                        Measurement.class, Measurement.DEFAULT_INSTANCE);
            }
            public enum MeasurementType
                    implements Internal.EnumLite {
                APPLICATION_INITIALIZED(0),
                ACTIVITY_STARTED(1),
                ACTIVITY_RESUMED(2),
                CONTENT_PROVIDER_CREATED(3),
                ACTIVITY_CREATED(4),
                APPLICATION_RUNTIME_INITIALIZED(5),
                DID_FINISH_LAUNCHING(6),
                WINDOW_DID_BECOME_VISIBLE(7),
                UNRECOGNIZED(-1);

                public final int number;
                @Override
                public final int getNumber() {
                    if (this == AppStartTiming.Measurement.MeasurementType.UNRECOGNIZED) {
                        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                    }
                    return this.number;
                }

                public static AppStartTiming.Measurement.MeasurementType forNumber(int value) {
                    switch (value) {
                        case 0:
                            return AppStartTiming.Measurement.MeasurementType.APPLICATION_INITIALIZED;
                        case 1:
                            return AppStartTiming.Measurement.MeasurementType.ACTIVITY_STARTED;
                        case 2:
                            return AppStartTiming.Measurement.MeasurementType.ACTIVITY_RESUMED;
                        case 3:
                            return AppStartTiming.Measurement.MeasurementType.CONTENT_PROVIDER_CREATED;
                        case 4:
                            return AppStartTiming.Measurement.MeasurementType.ACTIVITY_CREATED;
                        case 5:
                            return AppStartTiming.Measurement.MeasurementType.APPLICATION_RUNTIME_INITIALIZED;
                        case 6:
                            return AppStartTiming.Measurement.MeasurementType.DID_FINISH_LAUNCHING;
                        case 7:
                            return AppStartTiming.Measurement.MeasurementType.WINDOW_DID_BECOME_VISIBLE;
                        default:
                            return null;
                    }
                }
                public static final Internal.EnumLiteMap<MeasurementType> internalValueMap = new Internal.EnumLiteMap<AppStartTiming.Measurement.MeasurementType>() {
                    @Override
                    public AppStartTiming.Measurement.MeasurementType findValueByNumber(int number) {
                        return AppStartTiming.Measurement.MeasurementType.forNumber(number);
                    }
                };
                private MeasurementType(int value) {
                    this.number = value;
                }
            }
        }

        static {
            DEFAULT_INSTANCE = new AppStartTiming();
            GeneratedMessageLite.registerDefaultInstance(
                    AppStartTiming.class, AppStartTiming.DEFAULT_INSTANCE);
        }
    }
}
