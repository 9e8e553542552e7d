package app.network.proto;

import app.proto.ActionPayload;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

public final class NetworkRequest extends
        GeneratedMessageLite<NetworkRequest, NetworkRequest.NetworkRequestBuilder> implements MessageLiteOrBuilder {
    public NetworkRequest() {
        headers_ = MapFieldLite.emptyMapField();
        reqId_ = "";
        url_ = "";
        referrer_ = "";
        mode_ = "";
        credentials_ = "";
    }
    public static final int REQID_FIELD_NUMBER = 1;
    public String getReqId() {
        return reqId_;
    }
    private String reqId_;

    public static final int URL_FIELD_NUMBER = 2;
    private String url_ ;

    public static final int HEADERS_FIELD_NUMBER = 3;
    private MapFieldLite<String, String> headers_;

    private static volatile Parser<NetworkRequest> PARSER;

    public static final int BODY_FIELD_NUMBER = 4;
    private ActionPayload body_;
    public ActionPayload getBody() {
        return body_ == null ? ActionPayload.getDefaultInstance() : body_;
    }

    public static final int METHOD_FIELD_NUMBER = 5;
    private int method_;

    public static final int REFERRER_FIELD_NUMBER = 6;
    private String referrer_;

    public static final int MODE_FIELD_NUMBER = 7;
    private String mode_;

    public static final int CREDENTIALS_FIELD_NUMBER = 8;
    private String credentials_;

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NetworkRequest();
            }
            case NEW_BUILDER: {
                return new NetworkRequest.NetworkRequestBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                        "reqId_",
                        "url_",
                        "headers_",
                        RequestDefaults.headersEntryDefault,
                        "body_",
                        "method_",
                        "referrer_",
                        "mode_",
                        "credentials_",
                };
                // Encoded field layout read by the protobuf runtime
                String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0001\u0000\u0000\u0001\u0208\u0002\u0208"
                        + "\u00032\u0004\t\u0005\f\u0006\u0208\u0007\u0208\b\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NetworkRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (NetworkRequest.class) {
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

    private static final NetworkRequest DEFAULT_INSTANCE = new NetworkRequest();

    static {
        registerDefaultInstance(NetworkRequest.class, DEFAULT_INSTANCE);
    }

    public static NetworkRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class RequestDefaults {
        public static final MapEntryLite<
            String, String> headersEntryDefault =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.STRING,
                        "");
    }


    public static final class NetworkRequestBuilder extends
        GeneratedMessageLite.Builder<
            NetworkRequest, NetworkRequest.NetworkRequestBuilder> implements MessageLiteOrBuilder {

        public NetworkRequestBuilder() {
            super(NetworkRequest.defaultInstance());
        }

        public ActionPayload getBody() {
            return instance.getBody();
        }

        public String getReqId() {
            return instance.getReqId();
        }
    }
}
