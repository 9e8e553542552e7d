package lr.metrics;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import metricsaccess.MetricsBuilderMarker;

public final class MetricPoint
        extends GeneratedMessageLite<MetricPoint, MetricPoint.MetricPointBuilder>
        implements MessageLiteOrBuilder{
    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private long timestamp_;
    private double value_;
        private static final lr.metrics.MetricPoint DEFAULT_INSTANCE;
        private static volatile Parser<lr.metrics.MetricPoint> PARSER;

    public static final class MetricPointBuilder extends
            GeneratedMessageLite.Builder<lr.metrics.MetricPoint, MetricPointBuilder> implements
            MessageLiteOrBuilder {
        public MetricPointBuilder(MetricsBuilderMarker marker) {
            this();
        }
        public MetricPointBuilder setTimestamp(long value) {
            copyOnWrite();
            lr.metrics.MetricPoint.writeTimestamp(instance,value);
            return this;
        }
        public MetricPointBuilder setValue(double value) {
            copyOnWrite();
            lr.metrics.MetricPoint.writeValue(instance,value);
            return this;
        }

        public MetricPointBuilder() {
            super(lr.metrics.MetricPoint.defaultInstance());
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new lr.metrics.MetricPoint();
            }
            case NEW_BUILDER: {
                return new MetricPointBuilder(null);
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects = new Object[] {
                        "timestamp_",
                        "value_",
                };
                final String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<lr.metrics.MetricPoint> parser = MetricPoint.PARSER;
                if (parser == null) {
                    synchronized (lr.metrics.MetricPoint.class) {
                        parser = MetricPoint.PARSER;
                        if (parser == null) {
                            MetricPoint.PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<MetricPoint>(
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

    public final void setTimestamp(long timestamp) {
        this.timestamp_ = timestamp;
    }

    public static void writeTimestamp(lr.metrics.MetricPoint msg, long val) {
        msg.setTimestamp(val);
    }
    private void setValue(double value) {
        this.value_ = value;
    }

    public static void writeValue(lr.metrics.MetricPoint msg, double val) {
        msg.setValue(val);
    }
    public static lr.metrics.MetricPoint defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MetricPoint.MetricPointBuilder newBuilder() {
        return (MetricPoint.MetricPointBuilder) MetricPoint.DEFAULT_INSTANCE
                .createBuilder();
    }

    static {
        DEFAULT_INSTANCE = new MetricPoint();
        GeneratedMessageLite.registerDefaultInstance(
                MetricPoint.class, MetricPoint.DEFAULT_INSTANCE);
    }
}
