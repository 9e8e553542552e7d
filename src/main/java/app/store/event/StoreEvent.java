package app.store.event;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import app.proto.ActionPayload;

public final class StoreEvent extends GeneratedMessageLite<StoreEvent, StoreEvent.Builder> implements MessageLiteOrBuilder {
    public static final int ACTION_FIELD_NUMBER = 1;
    private ActionPayload action_;

    public static final int DURATION_FIELD_NUMBER = 2;
    private float duration_;

    public static final int STOREID_FIELD_NUMBER = 3;
    private int storeId_;

    public static final int STATEDELTA_FIELD_NUMBER = 4;
    private ActionPayload stateDelta_;

    public static final int STATE_FIELD_NUMBER = 5;
    private ActionPayload state_;

    public static final int COUNT_FIELD_NUMBER = 6;
    private int count_;

    private static volatile Parser<StoreEvent> PARSER;

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new StoreEvent();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "action_",
                        "duration_",
                        "storeId_",
                        "stateDelta_",
                        "state_",
                        "count_",
                };
                String info =
                        "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\u0001" +
                                "\u0003\u000b\u0004\t\u0005\t\u0006\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_PARSER: {
                Parser<StoreEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (StoreEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<StoreEvent>(DEFAULT_INSTANCE);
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


    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StoreEvent, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * .app.proto.ActionPayload action = 1;
         */
        public app.proto.ActionPayload getAction() {
            return instance.getAction();
        }

    }

    private static final StoreEvent DEFAULT_INSTANCE;

    static {
        StoreEvent defaultInstance = new StoreEvent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                StoreEvent.class, defaultInstance);
    }

    public static StoreEvent defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * .app.proto.ActionPayload action = 1;
     */
    public ActionPayload getAction() {
        return action_ == null ? ActionPayload.getDefaultInstance() : action_;
    }

}
