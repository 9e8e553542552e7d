package lr.metrics;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Collections;
import java.util.Map;

/** Outer class of the metrics protos. */
public final class Metrics {
    private Metrics() {
    }

    /** A series of measurements of one metric type, with free-form extras such as the page url. */
    public static final class Metric extends GeneratedMessageLite<Metric, Metric.Builder>
            implements MessageLiteOrBuilder {
        private static final Metric DEFAULT_INSTANCE = new Metric();
        private static final MapEntryLite<String, String> EXTRA_ENTRY = MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        private static volatile Parser<Metric> PARSER;
        private int metricType_;
        private Internal.ProtobufList<MetricPoint> measurements_ = emptyProtobufList();
        private MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();

        static {
            GeneratedMessageLite.registerDefaultInstance(Metric.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public enum MetricType implements Internal.EnumLite {
            unknownMetricType(0),
            mobileFrameRenderTime(1),
            UNRECOGNIZED(-1);

            private final int number;

            MetricType(int number) {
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

        private MapFieldLite<String, String> mutableExtra() {
            if (!extra_.isMutable()) {
                extra_ = extra_.mutableCopy();
            }
            return extra_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Metric, Builder>
                implements MessageLiteOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setMetricType(MetricType value) {
                copyOnWrite();
                instance.metricType_ = value.getNumber();
                return this;
            }

            public int getMeasurementsCount() {
                return instance.measurements_.size();
            }

            public Builder addMeasurements(MetricPoint.MetricPointBuilder value) {
                copyOnWrite();
                if (!instance.measurements_.isModifiable()) {
                    instance.measurements_ = mutableCopy(instance.measurements_);
                }
                instance.measurements_.add(value.build());
                return this;
            }

            public Builder clearMeasurements() {
                copyOnWrite();
                instance.measurements_ = emptyProtobufList();
                return this;
            }

            /** A null value is stored as "" (proto map values can't be null). */
            public Builder putExtra(String key, String value) {
                key.getClass();
                copyOnWrite();
                instance.mutableExtra().put(key, value == null ? "" : value);
                return this;
            }

            public Map<String, String> getExtraMap() {
                return Collections.unmodifiableMap(instance.extra_);
            }
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new Metric();
                case NEW_BUILDER: return new Builder();
                case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0001\u0001\u0000\u0001\f\u0002\u001b\u00032",
                        new Object[] {"metricType_", "measurements_", MetricPoint.class, "extra_", EXTRA_ENTRY});
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<Metric> parser = PARSER;
                    if (parser == null) {
                        synchronized (Metric.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED: return null;
            }
            throw new UnsupportedOperationException();
        }
    }
}
