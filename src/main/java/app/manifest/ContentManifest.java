package app.manifest;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** The base href that page resources resolve against and the hashes of the content uploaded. */
public final class ContentManifest extends GeneratedMessageLite<ContentManifest, ContentManifest.Builder>
        implements MessageLiteOrBuilder {
    private static final ContentManifest DEFAULT_INSTANCE = new ContentManifest();
    private static volatile Parser<ContentManifest> PARSER;
    private String baseHref_ = "";
    private Internal.ProtobufList<String> contentHashes_ = emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(ContentManifest.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ContentManifest, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setBaseHref(String value) {
            value.getClass();
            copyOnWrite();
            instance.baseHref_ = value;
            return this;
        }

        public Builder addAllContentHashes(Iterable<String> values) {
            copyOnWrite();
            if (!instance.contentHashes_.isModifiable()) {
                instance.contentHashes_ = mutableCopy(instance.contentHashes_);
            }
            addAll(values, instance.contentHashes_);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new ContentManifest();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0208\u0002\u021a",
                    new Object[] {"baseHref_", "contentHashes_"});
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: // parsers hold no state: one built twice in a race does no harm
                return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }
}
