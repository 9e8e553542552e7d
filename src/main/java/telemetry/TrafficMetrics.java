package telemetry;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TrafficMetrics extends
        GeneratedMessageLite<TrafficMetrics, TrafficMetrics.Builder> implements
        MessageLiteOrBuilder {
public TrafficMetrics() {
    measurements_ = emptyProtobufList();
    url_ = "";
  }
  public static final class TrafficSample extends
          GeneratedMessageLite<TrafficSample, TrafficSample.Builder> implements
          MessageLiteOrBuilder {
    public TrafficSample() {
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    public static final int DEVICEMOBILEBYTES_FIELD_NUMBER = 2;
    public static final int DEVICETOTALBYTES_FIELD_NUMBER = 3;
    public static final int APPTOTALBYTES_FIELD_NUMBER = 4;

    public final void setTimestampValue(long value) {

      timestamp_ = value;
    }

    public final void setDeviceMobileBytesValue(long value) {

      deviceMobileBytes_ = value;
    }

    public final void setDeviceTotalBytesValue(long value) {

      deviceTotalBytes_ = value;
    }

    private void setAppTotalBytesValue(long value) {

      appTotalBytes_ = value;
    }

    // Static entry points used by the builder on the instance being built.
    public static void setTimestampOf(telemetry.TrafficMetrics.TrafficSample x, long value) {
      x.setTimestampValue(value);
    }

    public static void setDeviceMobileBytesOf(telemetry.TrafficMetrics.TrafficSample x, long value) {
      x.setDeviceMobileBytesValue(value);
    }

    public static void setDeviceTotalBytesOf(telemetry.TrafficMetrics.TrafficSample x, long value) {
      x.setDeviceTotalBytesValue(value);
    }

    public static void setAppTotalBytesOf(telemetry.TrafficMetrics.TrafficSample x, long value) {
      x.setAppTotalBytesValue(value);
    }


    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    telemetry.TrafficMetrics.TrafficSample, Builder> implements
            MessageLiteOrBuilder {
      // Construct using telemetry.TrafficMetrics.TrafficSample.newBuilder()
      public Builder() {
        super(DEFAULT_INSTANCE);
      }


      public Builder setTimestamp(long value) {
        copyOnWrite();
        telemetry.TrafficMetrics.TrafficSample.setTimestampOf(instance, value);
        return this;
      }


      public Builder setDeviceMobileBytes(long value) {
        copyOnWrite();
        telemetry.TrafficMetrics.TrafficSample.setDeviceMobileBytesOf(instance, value);
        return this;
      }


      public Builder setDeviceTotalBytes(long value) {
        copyOnWrite();
        telemetry.TrafficMetrics.TrafficSample.setDeviceTotalBytesOf(instance, value);
        return this;
      }


      public Builder setAppTotalBytes(long value) {
        copyOnWrite();
        telemetry.TrafficMetrics.TrafficSample.setAppTotalBytesOf(instance, value);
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
          return new TrafficSample();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "timestamp_",
            "deviceMobileBytes_",
            "deviceTotalBytes_",
            "appTotalBytes_",
          };
          // Field layout read by the protobuf runtime together with the field names above.
          String info =
                  "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0002\u0002" +
                  "\u0002\u0003\u0002\u0004\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<telemetry.TrafficMetrics.TrafficSample> parser =
                  PARSER;
          if (parser == null) {
            synchronized (TrafficSample.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                        new DefaultInstanceBasedParser<telemetry.TrafficMetrics.TrafficSample>(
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


    private static final telemetry.TrafficMetrics.TrafficSample DEFAULT_INSTANCE;
    static {
      TrafficMetrics.TrafficSample emptyDefaultInstance = new TrafficMetrics.TrafficSample();

      DEFAULT_INSTANCE = emptyDefaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
              TrafficSample.class, emptyDefaultInstance);
    }

    public static telemetry.TrafficMetrics.TrafficSample getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TrafficSample> PARSER;

    public static TrafficSample.Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private long timestamp_;
    private long deviceMobileBytes_;
    private long deviceTotalBytes_;
    private long appTotalBytes_;

  }


  public static final int MEASUREMENTS_FIELD_NUMBER = 1;
  public static final int URL_FIELD_NUMBER = 2;

  @SuppressWarnings("serial")
  private Internal.ProtobufList<TrafficMetrics.TrafficSample> measurements_;


  private String url_;

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TrafficMetrics();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
          "measurements_",
          telemetry.TrafficMetrics.TrafficSample.class,
          "url_",
        };
        // Field layout read by the protobuf runtime together with the field names above.
        String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002" +
                "\u0208";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<TrafficMetrics> parser = PARSER;
        if (parser == null) {
          synchronized (TrafficMetrics.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<TrafficMetrics>(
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

  private static final telemetry.TrafficMetrics DEFAULT_INSTANCE;
  static {
    TrafficMetrics emptyDefaultInstance = new TrafficMetrics();
    DEFAULT_INSTANCE = emptyDefaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
            TrafficMetrics.class, emptyDefaultInstance);
  }

  public static telemetry.TrafficMetrics getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<TrafficMetrics> PARSER;

  public static TrafficMetrics.Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }


  private void ensureMeasurementsMutable() {
    Internal.ProtobufList<TrafficMetrics.TrafficSample> tmp = measurements_;
    if (!tmp.isModifiable()) {
      measurements_ =
              GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  public int getMeasurementsCount() {
    return measurements_.size();
  }

  public final void addMeasurement(telemetry.TrafficMetrics.TrafficSample value) {
    value.getClass();
    ensureMeasurementsMutable();
    measurements_.add(value);
  }



  public String getUrl() {
    return url_;
  }

  private void setUrlValue(
          String value) {
    value.getClass();

    url_ = value;
  }


  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  telemetry.TrafficMetrics, Builder> implements
          MessageLiteOrBuilder {
    // Construct using telemetry.TrafficMetrics.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public int getMeasurementsCount() {
      return instance.getMeasurementsCount();
    }



    public String getUrl() {
      return instance.getUrl();
    }


    public Builder addMeasurements(
            telemetry.TrafficMetrics.TrafficSample.Builder builderForValue) {
      copyOnWrite();
      telemetry.TrafficMetrics.addMeasurementOf(instance, builderForValue.build());
      return this;
    }


    public Builder setUrl(
            String value) {
      copyOnWrite();
      telemetry.TrafficMetrics.setUrlOf(instance, value);
      return this;
    }
  }

  // Static entry points used by the builder on the instance being built.
  public static void addMeasurementOf(telemetry.TrafficMetrics x, telemetry.TrafficMetrics.TrafficSample value) {
    x.addMeasurement(value);
  }

  public static void setUrlOf(telemetry.TrafficMetrics x, String y) {
    x.setUrlValue(y);
  }

}
