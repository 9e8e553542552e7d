package welverex;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ReasonMessage extends GeneratedMessageLite<ReasonMessage, ReasonMessage.Builder> implements MessageLiteOrBuilder {

  private static final ReasonMessage DEFAULT_INSTANCE;
  private static volatile Parser<ReasonMessage> PARSER;
  public static final int REASON_FIELD_NUMBER = 1;
  private String reason_;

  static {
    DEFAULT_INSTANCE = new ReasonMessage();
    GeneratedMessageLite.registerDefaultInstance(ReasonMessage.class, DEFAULT_INSTANCE);
  }

  public ReasonMessage() {
    reason_ = "";
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static void assignReason(ReasonMessage message, String value) {
    message.setReason(value);
  }
  private void setReason(String value) {
    value.getClass();
    this.reason_ = value;
  }

  public static ReasonMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ReasonMessage, Builder> implements MessageLiteOrBuilder {
    public Builder() {
      super(ReasonMessage.getDefaultInstance());
    }

	public Builder setReason(String value) {
		copyOnWrite();
		ReasonMessage.assignReason(instance, value);
		return this;
	}
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE : {
        return new ReasonMessage();
      }
      case NEW_BUILDER : {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO : {
          Object[] objects = new Object[] {
            "reason_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE : {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER : {
        Parser<ReasonMessage> parser = PARSER;
        if (parser == null) {
          synchronized (ReasonMessage.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ReasonMessage>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
    	  return null;
    }
    throw new UnsupportedOperationException();
  }

}
