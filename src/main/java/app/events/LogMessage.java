package app.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

public final class LogMessage extends GeneratedMessageLite<LogMessage, LogMessage.Builder>
        implements MessageLiteOrBuilder {
    private static final LogMessage DEFAULT_INSTANCE;
    public static final int MESSAGE_FIELD_NUMBER = 1;
    private static volatile Parser<LogMessage> PARSER;
    private String message_;

    public static final class Builder extends GeneratedMessageLite.Builder<LogMessage, LogMessage.Builder>
            implements MessageLiteOrBuilder {
        public Builder(MethodToInvokeSwitchMap switchMap) {
            this();
        }

        public Builder() {
            super(LogMessage.getDefaultInstance());
        }

        public Builder setMessage(String str) {
            copyOnWrite();
            LogMessage.setMessage2(instance, str);
            return this;
        }
    }

    static {
        LogMessage defaultInstance = new LogMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(LogMessage.class, defaultInstance);
    }

    public LogMessage() {
        this.message_ = "";
    }

    private void assignMessage(String str) {
        Objects.requireNonNull(str);
        this.message_ = str;
    }

    public static LogMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setMessage2(LogMessage logMessage, String str) {
        logMessage.assignMessage(str);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LogMessage();
            case NEW_BUILDER:
                return new Builder((MethodToInvokeSwitchMap) null);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"message_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LogMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (LogMessage.class) {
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
