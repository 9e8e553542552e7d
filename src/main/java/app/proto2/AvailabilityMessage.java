package app.proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AvailabilityMessage
        extends GeneratedMessageLite<AvailabilityMessage, AvailabilityMessage.AvailabilityBuilder>
        implements MessageLiteOrBuilder {
    private AvailabilityMessage() {

    }

    public static final int ISAVAILABLE_FIELD_NUMBER = 1;
    private boolean isAvailable_;

    private void setAvailable(boolean value) {

        this.isAvailable_ = value;
    }

    public static AvailabilityMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class AvailabilityBuilder extends
            GeneratedMessageLite.Builder<
                    AvailabilityMessage, AvailabilityMessage.AvailabilityBuilder> implements
            MessageLiteOrBuilder {
        // Construct using app.proto2.AvailabilityMessage.newBuilder()
        public AvailabilityBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public AvailabilityBuilder setIsAvailable(boolean value) {
            copyOnWrite();
            instance.setAvailable(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AvailabilityMessage();
            }
            case NEW_BUILDER: {
                return new AvailabilityBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "isAvailable_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<AvailabilityMessage> parser = app.proto2.AvailabilityMessage.PARSER;

                if (parser == null) {
                    synchronized (app.proto2.AvailabilityMessage.class) {
                        parser = app.proto2.AvailabilityMessage.PARSER;

                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<AvailabilityMessage>(
                                            DEFAULT_INSTANCE);
                            app.proto2.AvailabilityMessage.PARSER = parser;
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


    private static final AvailabilityMessage
            DEFAULT_INSTANCE;

    public static AvailabilityBuilder newBuilder() {
        return (AvailabilityBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        DEFAULT_INSTANCE = new AvailabilityMessage();
        GeneratedMessageLite.registerDefaultInstance(AvailabilityMessage.class, DEFAULT_INSTANCE);
    }



    private static volatile Parser<AvailabilityMessage> PARSER;

}
