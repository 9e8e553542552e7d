package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A payload carried as one JSON string ("arson"), e.g. a store action or a request body; see
 * JsonStringWrapper for the one-element-array form.
 */
public final class ActionPayload extends GeneratedMessageLite<ActionPayload, ActionPayload.Builder>
        implements MessageLiteOrBuilder {
    public static final int ARSON_FIELD_NUMBER = 1;
    private static final ActionPayload DEFAULT_INSTANCE = new ActionPayload();
    private static volatile Parser<ActionPayload> PARSER;
    private String arson_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ActionPayload.class, DEFAULT_INSTANCE);
    }

    public String getArson() {
        return arson_;
    }

    public static ActionPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActionPayload, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setArson(String value) {
            value.getClass();
            copyOnWrite();
            instance.arson_ = value;
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new ActionPayload();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208",
                    new Object[] {"arson_"});
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: // parsers hold no state: one built twice in a race does no harm
                return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }
}
