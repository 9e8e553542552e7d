package app.network.proto;

import app.proto.ActionPayload;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import lr.network.Network;

public final class NetworkEvent extends
        GeneratedMessageLite<NetworkEvent, NetworkEvent.NetworkEventBuilder> implements MessageLiteOrBuilder {
    public NetworkEvent() {
        headers_ = MapFieldLite.emptyMapField();
        reqId_ = "";
        url_ = "";
        release_ = "";
        browserUseragent_ = "";
        userName_ = "";
        userEmail_ = "";
        ip_ = "";
        operationName_ = "";
        operationType_ = "";
        browserHref_ = "";
    }

    public static final int REQID_FIELD_NUMBER = 1;
    public String getReqId() {
        return reqId_;
    }
    private String reqId_;

    public static final int STATUS_FIELD_NUMBER = 2;
    private int status_;
    public int getStatus() {
        return status_;
    }

    public static final int HEADERS_FIELD_NUMBER = 3;
    private MapFieldLite<String, String> headers_;

    private static volatile Parser<NetworkEvent> PARSER;

    public static final int BODY_FIELD_NUMBER = 4;
    private ActionPayload body_;
    public ActionPayload getBody() {
        return body_ == null ? ActionPayload.getDefaultInstance() : body_;
    }

    public static final int COUNT_FIELD_NUMBER = 6;
    private int count_;

    public static final int RELEASE_FIELD_NUMBER = 7;
    private String release_;

    public static final int BROWSERUSERAGENT_FIELD_NUMBER = 8;
    private String browserUseragent_;

    public static final int USERNAME_FIELD_NUMBER = 9;
    private String userName_;

    public static final int USEREMAIL_FIELD_NUMBER = 10;
    private String userEmail_;

    public static final int IP_FIELD_NUMBER = 11;
    private String ip_;

    public static final int METHOD_FIELD_NUMBER = 12;
    private int method_;
    /**
     * Unknown method numbers map to {@code UNRECOGNIZED}.
     */
    public Network.MethodType getMethod() {
        Network.MethodType result = Network.MethodType.forNumber(method_);
        return result == null ? Network.MethodType.UNRECOGNIZED : result;
    }

    public static final int DURATION_FIELD_NUMBER = 13;
    private double duration_;
    public double getDuration() {
        return duration_;
    }

    public static final int OPERATIONNAME_FIELD_NUMBER = 14;
    private String operationName_;

    public static final int OPERATIONTYPE_FIELD_NUMBER = 15;
    private String operationType_;

    public static final int BROWSERHREF_FIELD_NUMBER = 16;
    private String browserHref_;

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NetworkEvent();
            }
            case NEW_BUILDER: {
                return new NetworkEvent.NetworkEventBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                        "reqId_",
                        "status_",
                        "headers_",
                        EventDefaults.headersEntryDefault,
                        "body_",
                        "url_",
                        "count_",
                        "release_",
                        "browserUseragent_",
                        "userName_",
                        "userEmail_",
                        "ip_",
                        "method_",
                        "duration_",
                        "operationName_",
                        "operationType_",
                        "browserHref_",
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                        "\u0000\u0010\u0000\u0000\u0001\u0010\u0010\u0001\u0000\u0000\u0001\u0208"
                        + "\u0002\u000b\u00032\u0004\t\u0005\u0208\u0006\u000b\u0007\u0208\b\u0208"
                        + "\t\u0208\n\u0208\u000b\u0208\f\f\r\u0000\u000e\u0208\u000f\u0208\u0010"
                        + "\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NetworkEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (NetworkEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    private static final NetworkEvent DEFAULT_INSTANCE = new NetworkEvent();

    static {
        registerDefaultInstance(NetworkEvent.class, DEFAULT_INSTANCE);
    }

    public static NetworkEvent defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class EventDefaults {
        public static final MapEntryLite<
            String, String> headersEntryDefault =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.STRING,
                        "");
    }


    public static final class NetworkEventBuilder extends
        GeneratedMessageLite.Builder<
            NetworkEvent, NetworkEvent.NetworkEventBuilder> implements MessageLiteOrBuilder {

        public NetworkEventBuilder() {
            super(NetworkEvent.defaultInstance());
        }

        public String getReqId() {
            return instance.getReqId();
        }

        public int getStatus() {
            return instance.getStatus();
        }

        public String getUrl() {
            return instance.getUrl();
        }

        public ActionPayload getBody() {
            return instance.getBody();
        }

        public Network.MethodType getMethod() {
            return instance.getMethod();
        }

        public double getDuration() {
            return instance.getDuration();
        }
    }

    public static final int URL_FIELD_NUMBER = 5;
    private String url_;
    public String getUrl() {
        return url_;
    }
}
