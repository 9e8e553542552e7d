package lr.android;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Outer class of the Android recording protos: touches and the node path of the touched view. */
public final class Android {
    private Android() {
    }

    /**
     * One touch: where and when it happened, its motion type, the move samples of a MOVE, the
     * screen url, the touched text and the path of touched nodes (deepest first).
     */
    public static final class TouchEvent extends GeneratedMessageLite<TouchEvent, TouchEvent.Builder>
            implements MessageLiteOrBuilder {
        private static final TouchEvent DEFAULT_INSTANCE = new TouchEvent();
        private static volatile Parser<TouchEvent> PARSER;
        private float x_;
        private float y_;
        private int type_;
        private long eventTime_;
        private Internal.ProtobufList<Move> moves_ = emptyProtobufList();
        private String url_ = "";
        private String text_ = "";
        private Internal.ProtobufList<NodePath> nodePath_ = emptyProtobufList();

        static {
            GeneratedMessageLite.registerDefaultInstance(TouchEvent.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        /** Kind of touch motion; CANCEL is recorded as UP. */
        public enum MotionType implements Internal.EnumLite {
            DOWN(0),
            MOVE(1),
            UP(2),
            UNRECOGNIZED(-1);

            private final int number;

            MotionType(int number) {
                this.number = number;
            }

            @Override
            public int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return number;
            }
        }

        /** One historical position of one pointer during a move. */
        public static final class Move extends GeneratedMessageLite<Move, Move.Builder>
                implements MessageLiteOrBuilder {
            private static final Move DEFAULT_INSTANCE = new Move();
            private static volatile Parser<Move> PARSER;
            private int pointerId_;
            private float x_;
            private float y_;
            private long eventTime_;

            static {
                GeneratedMessageLite.registerDefaultInstance(Move.class, DEFAULT_INSTANCE);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static final class Builder extends GeneratedMessageLite.Builder<Move, Builder>
                    implements MessageLiteOrBuilder {
                public Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public Builder setPointerId(int value) {
                    copyOnWrite();
                    instance.pointerId_ = value;
                    return this;
                }

                public Builder setX(float value) {
                    copyOnWrite();
                    instance.x_ = value;
                    return this;
                }

                public Builder setY(float value) {
                    copyOnWrite();
                    instance.y_ = value;
                    return this;
                }

                public Builder setEventTime(long value) {
                    copyOnWrite();
                    instance.eventTime_ = value;
                    return this;
                }
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: return new Move();
                    case NEW_BUILDER: return new Builder();
                    case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0001\u0003\u0001\u0004\u0002",
                            new Object[] {"pointerId_", "x_", "y_", "eventTime_"});
                    case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                    case GET_PARSER: // parsers hold no state: one built twice in a race does no harm
                        return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
                    case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                    case SET_MEMOIZED_IS_INITIALIZED: return null;
                }
                throw new UnsupportedOperationException();
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TouchEvent, Builder>
                implements MessageLiteOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setX(float value) {
                copyOnWrite();
                instance.x_ = value;
                return this;
            }

            public Builder setY(float value) {
                copyOnWrite();
                instance.y_ = value;
                return this;
            }

            public Builder setType(MotionType value) {
                copyOnWrite();
                instance.type_ = value.getNumber();
                return this;
            }

            public Builder setEventTime(long value) {
                copyOnWrite();
                instance.eventTime_ = value;
                return this;
            }

            public Builder addMoves(Move value) {
                value.getClass();
                copyOnWrite();
                if (!instance.moves_.isModifiable()) {
                    instance.moves_ = mutableCopy(instance.moves_);
                }
                instance.moves_.add(value);
                return this;
            }

            public Builder setUrl(String value) {
                value.getClass();
                copyOnWrite();
                instance.url_ = value;
                return this;
            }

            public Builder setText(String value) {
                value.getClass();
                copyOnWrite();
                instance.text_ = value;
                return this;
            }

            public Builder addAllNodePath(Iterable<? extends NodePath> values) {
                copyOnWrite();
                if (!instance.nodePath_.isModifiable()) {
                    instance.nodePath_ = mutableCopy(instance.nodePath_);
                }
                addAll(values, instance.nodePath_);
                return this;
            }
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new TouchEvent();
                case NEW_BUILDER: return new Builder();
                case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0002\u0000\u0001\u0001\u0002\u0001\u0003\f"
                                + "\u0004\u0002\u0005\u001b\u0006\u0208\u0007\u0208\b\u001b",
                        new Object[] {"x_", "y_", "type_", "eventTime_", "moves_", Move.class, "url_", "text_",
                                "nodePath_", NodePath.class});
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER:
                    return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
                case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED: return null;
            }
            throw new UnsupportedOperationException();
        }
    }

    /** One node on the path to a touched view or Compose node: its name, id, test tag and text. */
    public static final class NodePath extends GeneratedMessageLite<NodePath, NodePath.Builder>
            implements MessageLiteOrBuilder {
        private static final NodePath DEFAULT_INSTANCE = new NodePath();
        private static volatile Parser<NodePath> PARSER;
        private String name_ = "";
        private String id_ = "";
        private String testTag_ = "";
        private String text_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(NodePath.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<NodePath, Builder>
                implements MessageLiteOrBuilder {
            public Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setName(String value) {
                value.getClass();
                copyOnWrite();
                instance.name_ = value;
                return this;
            }

            public Builder setId(String value) {
                value.getClass();
                copyOnWrite();
                instance.id_ = value;
                return this;
            }

            public Builder setTestTag(String value) {
                value.getClass();
                copyOnWrite();
                instance.testTag_ = value;
                return this;
            }

            public Builder setText(String value) {
                value.getClass();
                copyOnWrite();
                instance.text_ = value;
                return this;
            }
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: return new NodePath();
                case NEW_BUILDER: return new Builder();
                case BUILD_MESSAGE_INFO: return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208",
                        new Object[] {"name_", "id_", "testTag_", "text_"});
                case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
                case GET_PARSER:
                    return PARSER != null ? PARSER : (PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
                case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED: return null;
            }
            throw new UnsupportedOperationException();
        }
    }
}
