package telemetry;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PageMetrics extends
        GeneratedMessageLite<PageMetrics, PageMetrics.Builder> implements
        MessageLiteOrBuilder {
public PageMetrics() {
    measurements_ = emptyProtobufList();
    url_ = "";
  }
  public static final class HeapSample extends
          GeneratedMessageLite<HeapSample, HeapSample.Builder> implements
          MessageLiteOrBuilder {
    public HeapSample() {
    }

    public static final int USEDHEAP_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;

    private void setUsedHeapValue(float value) {

      usedHeap_ = value;
    }

    private void setTimestampValue(long value) {

      timestamp_ = value;
    }

    // Static entry points used by the builder on the instance being built.
    public static void setUsedHeapOf(telemetry.PageMetrics.HeapSample x, float value) {
      x.setUsedHeapValue(value);
    }

    public static void setTimestampOf(telemetry.PageMetrics.HeapSample x, long value) {
      x.setTimestampValue(value);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    telemetry.PageMetrics.HeapSample, Builder> implements
            MessageLiteOrBuilder {
      // Construct using telemetry.PageMetrics.HeapSample.newBuilder()
      public Builder() {
        super(DEFAULT_INSTANCE);
      }


      public Builder setUsedHeap(float value) {
        copyOnWrite();
        telemetry.PageMetrics.HeapSample.setUsedHeapOf(instance, value);
        return this;
      }


      public Builder setTimestamp(long value) {
        copyOnWrite();
        telemetry.PageMetrics.HeapSample.setTimestampOf(instance, value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new HeapSample();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "usedHeap_",
            "timestamp_",
          };
          // Field layout read by the protobuf runtime together with the field names above.
          String info =
                  "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0001\u0002" +
                  "\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<telemetry.PageMetrics.HeapSample> parser =
                  PARSER;
          if (parser == null) {
            synchronized (HeapSample.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<telemetry.PageMetrics.HeapSample>(
                                DEFAULT_INSTANCE);
                PARSER = parser;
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


    private static final telemetry.PageMetrics.HeapSample DEFAULT_INSTANCE;
    static {
      PageMetrics.HeapSample emptyDefaultInstance = new PageMetrics.HeapSample();

      DEFAULT_INSTANCE = emptyDefaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
              HeapSample.class, emptyDefaultInstance);
    }

    public static telemetry.PageMetrics.HeapSample getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<HeapSample> PARSER;

    public static HeapSample.Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private float usedHeap_;
    private long timestamp_;

  }


  public static final int MEASUREMENTS_FIELD_NUMBER = 1;
  public static final int URL_FIELD_NUMBER = 2;

  @SuppressWarnings("serial")
  private Internal.ProtobufList<HeapSample> measurements_;


  private String url_;

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PageMetrics();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
          "measurements_",
          telemetry.PageMetrics.HeapSample.class,
          "url_",
        };
        // Field layout read by the protobuf runtime together with the field names above.
        String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u0208";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PageMetrics> parser = PARSER;
        if (parser == null) {
          synchronized (PageMetrics.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<PageMetrics>(
                              DEFAULT_INSTANCE);
              PARSER = parser;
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

  private static final telemetry.PageMetrics DEFAULT_INSTANCE;
  static {
    PageMetrics emptyDefaultInstance = new PageMetrics();
    DEFAULT_INSTANCE = emptyDefaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
            PageMetrics.class, emptyDefaultInstance);
  }

  public static telemetry.PageMetrics getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PageMetrics> PARSER;

  public static PageMetrics.Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }


  private void resetMeasurements() {
    measurements_ = emptyProtobufList();
  }

  private void ensureMeasurementsMutable() {
    Internal.ProtobufList<HeapSample> tmp = measurements_;
    if (!tmp.isModifiable()) {
      measurements_ =
              GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  public int getMeasurementsCount() {
    return measurements_.size();
  }

  public final void addMeasurement(telemetry.PageMetrics.HeapSample value) {
    value.getClass();
    ensureMeasurementsMutable();
    measurements_.add(value);
  }


  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  telemetry.PageMetrics, Builder> implements
          MessageLiteOrBuilder {
    // Construct using telemetry.PageMetrics.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }



    public Builder clearMeasurements() {
      copyOnWrite();
      telemetry.PageMetrics.clearMeasurementsOf(instance);
      return this;
    }

    public int getMeasurementsCount() {
      return instance.getMeasurementsCount();
    }


    public Builder addMeasurements(
            telemetry.PageMetrics.HeapSample.Builder builderForValue) {
      copyOnWrite();
      telemetry.PageMetrics.addMeasurementOf(instance, builderForValue.build());
      return this;
    }


    public Builder setUrl(
            String value) {
      copyOnWrite();
      telemetry.PageMetrics.setUrlOf(instance, value);
      return this;
    }
  }

  // Static entry points used by the builder on the instance being built.
  public static void clearMeasurementsOf(telemetry.PageMetrics x) {
    x.resetMeasurements();
  }
  public static void addMeasurementOf(telemetry.PageMetrics x, telemetry.PageMetrics.HeapSample value) {
    x.addMeasurement(value);
  }

  private void setUrlValue(
          String value) {
    value.getClass();

    url_ = value;
  }

  public static void setUrlOf(telemetry.PageMetrics x, String y) {
    x.setUrlValue(y);
  }

}
