/*
 * Defines a protobuf-lite message with three map fields: string keys and unsigned 64-bit keys that
 * each map to a nested question message holding a repeated int32 list, and int32 keys that map to
 * doubles. Instances come from the static parse overloads or from builders, which all go through
 * DEFAULT_INSTANCE. The protobuf runtime calls dynamicMethod to create instances, builders, the
 * parser and the field layout. Public getters read through unmodifiable views, while the private
 * mutable accessors copy a map field before its first write, so the shared empty map is never
 * changed.
 */
package com.fenronor.jedai.extension;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat.FieldType;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The field number constants are the wire tags of the three maps, and parsing and serialization
 * find the fields through the message info built in dynamicMethod.
 */
public final class LshModelOuterClass$LshModel extends GeneratedMessageLite<LshModelOuterClass$LshModel, LshModelOuterClass$LshModel.LshModelBuilder> implements MessageLiteOrBuilder {
    public static final int APP2QUESTIONS_FIELD_NUMBER = 2;
    private static final LshModelOuterClass$LshModel DEFAULT_INSTANCE = new LshModelOuterClass$LshModel();
    public static final int NORMCOEFF_FIELD_NUMBER = 3;
    /**
     * This is created on the first GET_PARSER request. It is volatile so that the double-checked
     * locking in dynamicMethod hands other threads a fully built parser.
     */
    private static volatile Parser<LshModelOuterClass$LshModel> PARSER = null;
    public static final int PROFILE2QUESTIONS_FIELD_NUMBER = 1;
    /**
     * The keys are uint64 on the wire but are held as Java Long, so a key above Long.MAX_VALUE
     * appears here as a negative number.
     */
    private MapFieldLite<Long, question> app2Questions_;
    private MapFieldLite<Integer, Double> normcoeff_;
    private MapFieldLite<String, question> profile2Questions_;

    /**
     * The holder class means this prototype is built only when BUILD_MESSAGE_INFO first touches
     * it. It gives the runtime the uint64 key and question value types, with 0 and the empty
     * question as defaults for an entry that omits either one.
     */
    public static final class App2QuestionsDefault {
        public static final MapEntryLite<Long, question> app2QuestionsEntry = MapEntryLite.newDefaultInstance(FieldType.UINT64, Long.valueOf(0), FieldType.MESSAGE, question.getDefaultInstance());
    }

    /**
     * The builder starts from the default instance; build and merge come from
     * GeneratedMessageLite.Builder, since no setters are declared here.
     */
    public static final class LshModelBuilder extends GeneratedMessageLite.Builder<LshModelOuterClass$LshModel, LshModelBuilder> implements MessageLiteOrBuilder {
        public LshModelBuilder() {
            super(LshModelOuterClass$LshModel.defaultInstance());
        }
    }

    /**
     * This is the entry prototype for normcoeff_: int32 keys and double values, which default to 0
     * and 0.0 when an entry on the wire omits them.
     */
    public static final class NormcoeffDefault {
        public static final MapEntryLite<Integer, Double> normcoeffEntry = MapEntryLite.newDefaultInstance(FieldType.INT32, Integer.valueOf(0), FieldType.DOUBLE, Double.valueOf(0.0d));
    }

    /**
     * This is the entry prototype for profile2Questions_, with string keys and question values; an
     * entry with no key parses with the empty string as its key.
     */
    public static final class Profile2QuestionsDefault {
        public static final MapEntryLite<String, question> profile2QuestionsEntry = MapEntryLite.newDefaultInstance(FieldType.STRING, "", FieldType.MESSAGE, question.getDefaultInstance());
    }

    /**
     * This nested message holds one repeated int32 field, q_, with tag 1. It follows the outer
     * class's pattern: a registered default instance, a lazily created parser and a list that is
     * copied on write.
     */
    public static final class question extends GeneratedMessageLite<question, question.QuestionBuilder> implements MessageLiteOrBuilder {
        private static final question DEFAULT_INSTANCE = new question();
        private static volatile Parser<question> PARSER = null;
        public static final int Q_FIELD_NUMBER = 1;
        /**
         * The list starts as the shared empty list, and ensureQIsMutable replaces it before any
         * write.
         */
        private Internal.IntList q_ = GeneratedMessageLite.emptyIntList();
        private int qMemoizedSerializedSize = -1;

        public static final class QuestionBuilder extends GeneratedMessageLite.Builder<question, QuestionBuilder> implements MessageLiteOrBuilder {
            public QuestionBuilder() {
                super(question.defaultInstance());
            }
        }

        static {
            // Registering lets the runtime find the default instance by class before any parse or
            // builder call.
            GeneratedMessageLite.registerDefaultInstance(question.class, DEFAULT_INSTANCE);
        }

        /**
         * The constructor is private, so new instances come only from the runtime through
         * NEW_MUTABLE_INSTANCE.
         */
        private question() {
        }

        public static question defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The list is copied on write first, then each element of iterable is appended in order.
         */
        private void addAllQ(Iterable<? extends Integer> iterable) {
            ensureQIsMutable();
            AbstractMessageLite.addAll(iterable, this.q_);
        }

        private void addQ(int i) {
            ensureQIsMutable();
            this.q_.addInt(i);
        }

        /**
         * This swaps in the shared empty list instead of clearing the list in place, so a list
         * returned earlier by getQList keeps its contents.
         */
        private void clearQ() {
            this.q_ = GeneratedMessageLite.emptyIntList();
        }

        /**
         * A list that cannot be modified, such as the shared empty one, is replaced by a mutable
         * copy. A list that is already mutable is reused, so a run of writes copies at most once.
         */
        private void ensureQIsMutable() {
            Internal.IntList intList = this.q_;
            if (!intList.isModifiable()) {
                this.q_ = GeneratedMessageLite.mutableCopy(intList);
            }
        }

        public static question getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Each call gives a new, empty builder.
         */
        public static QuestionBuilder newBuilder() {
            return (QuestionBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static question parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static question parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        /**
         * This is the same parser instance that GET_PARSER caches.
         */
        public static Parser<question> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * index must lie in [0, getQCount()); for example, with three values, index 3 is out of
         * range.
         */
        private void setQ(int index, int value) {
            ensureQIsMutable();
            this.q_.setInt(index, value);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new question();
                case NEW_BUILDER:
                    return new QuestionBuilder();
                case BUILD_MESSAGE_INFO:
                    // The info names the Java field q_ so the runtime can locate the repeated
                    // field when it parses and serializes.
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"q_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the read outside the lock avoids locking once a
                    // parser exists, and the second read inside the lock stops two threads from
                    // each creating one.
                    Parser<question> parser = PARSER;
                    if (parser == null) {
                        Class cls = question.class;
                        synchronized (cls) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Reports initialized unconditionally, and SET below returns null without
                    // storing anything, so build and parse never fail an initialization check.
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Fails for an index outside [0, getQCount()).
         */
        public int getQ(int i) {
            return this.q_.getInt(i);
        }

        public int getQCount() {
            return this.q_.size();
        }

        /**
         * Returns the backing list itself, not a copy or a wrapper.
         */
        public List<Integer> getQList() {
            return this.q_;
        }

        /**
         * The builder is seeded with the contents of question, and the argument itself is left
         * unchanged.
         */
        public static QuestionBuilder newBuilder(question question) {
            return DEFAULT_INSTANCE.createBuilder(question);
        }

        /**
         * Reads a varint length prefix and then that many bytes, so several messages can follow
         * one another on one stream.
         */
        public static question parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static question parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE as the template and throws
         * InvalidProtocolBufferException on malformed bytes.
         */
        public static question parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static question parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static question parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static question parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        /**
         * Reads the stream to its end, unlike parseDelimitedFrom, which stops after one
         * length-prefixed message.
         */
        public static question parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static question parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static question parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static question parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    static {
        // Registration has to happen in the static initializer, before any parse or builder call,
        // so the runtime can look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(LshModelOuterClass$LshModel.class, DEFAULT_INSTANCE);
    }

    /**
     * All three fields start as the same shared empty map field. The internalGetMutable methods
     * replace a field with its own copy before any write, so a write to one map never reaches the
     * others.
     */
    private LshModelOuterClass$LshModel() {
        MapFieldLite mapFieldLite = MapFieldLite.emptyMapField();
        this.profile2Questions_ = mapFieldLite;
        this.app2Questions_ = mapFieldLite;
        this.normcoeff_ = mapFieldLite;
    }

    /**
     * This returns the same object as getDefaultInstance; the builders' constructors use this
     * name.
     */
    public static LshModelOuterClass$LshModel defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LshModelOuterClass$LshModel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each getMutable method returns the map that internalGetMutable may have just copied, so
     * writes through it change this message and no other.
     */
    private Map<Long, question> getMutableApp2QuestionsMap() {
        return internalGetMutableApp2Questions();
    }

    private Map<Integer, Double> getMutableNormcoeffMap() {
        return internalGetMutableNormcoeff();
    }

    private Map<String, question> getMutableProfile2QuestionsMap() {
        return internalGetMutableProfile2Questions();
    }

    private MapFieldLite<Long, question> internalGetApp2Questions() {
        return this.app2Questions_;
    }

    /**
     * A map that is not mutable, such as the shared empty one, is copied on the first call, and
     * later calls return that same copy.
     */
    private MapFieldLite<Long, question> internalGetMutableApp2Questions() {
        if (!this.app2Questions_.isMutable()) {
            this.app2Questions_ = this.app2Questions_.mutableCopy();
        }
        return this.app2Questions_;
    }

    private MapFieldLite<Integer, Double> internalGetMutableNormcoeff() {
        if (!this.normcoeff_.isMutable()) {
            this.normcoeff_ = this.normcoeff_.mutableCopy();
        }
        return this.normcoeff_;
    }

    private MapFieldLite<String, question> internalGetMutableProfile2Questions() {
        if (!this.profile2Questions_.isMutable()) {
            this.profile2Questions_ = this.profile2Questions_.mutableCopy();
        }
        return this.profile2Questions_;
    }

    private MapFieldLite<Integer, Double> internalGetNormcoeff() {
        return this.normcoeff_;
    }

    private MapFieldLite<String, question> internalGetProfile2Questions() {
        return this.profile2Questions_;
    }

    public static LshModelBuilder newBuilder() {
        return (LshModelBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LshModelOuterClass$LshModel parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LshModelOuterClass$LshModel parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<LshModelOuterClass$LshModel> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The primitive key is boxed before lookup, so no null check is needed here.
     */
    public boolean containsApp2Questions(long j) {
        return internalGetApp2Questions().containsKey(Long.valueOf(j));
    }

    public boolean containsNormcoeff(int i) {
        return internalGetNormcoeff().containsKey(Integer.valueOf(i));
    }

    /**
     * getClass() throws NullPointerException for a null key before the map is consulted.
     */
    public boolean containsProfile2Questions(String str) {
        str.getClass();
        return internalGetProfile2Questions().containsKey(str);
    }

    /**
     * This is the outer message's dispatch point, and it mirrors the nested question's: a new
     * instance, a builder, the field layout, the default, a lazily locked parser and a constant
     * initialized flag.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LshModelOuterClass$LshModel();
            case NEW_BUILDER:
                return new LshModelBuilder();
            case BUILD_MESSAGE_INFO:
                // Each entry prototype gives the runtime the key and value types of its map, in
                // the order of field numbers 1, 2 and 3.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", Profile2QuestionsDefault.profile2QuestionsEntry, "app2Questions_", App2QuestionsDefault.app2QuestionsEntry, "normcoeff_", NormcoeffDefault.normcoeffEntry});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The same double-checked locking as in question guards the creation of this
                // parser.
                Parser<LshModelOuterClass$LshModel> parser = PARSER;
                if (parser == null) {
                    Class cls = LshModelOuterClass$LshModel.class;
                    synchronized (cls) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports initialized unconditionally, so parsing never fails an initialization
                // check.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the same unmodifiable view as getApp2QuestionsMap.
     */
    @Deprecated
    public Map<Long, question> getApp2Questions() {
        return getApp2QuestionsMap();
    }

    public int getApp2QuestionsCount() {
        return internalGetApp2Questions().size();
    }

    /**
     * The view is read-only, so a put or remove through it throws UnsupportedOperationException.
     */
    public Map<Long, question> getApp2QuestionsMap() {
        return Collections.unmodifiableMap(internalGetApp2Questions());
    }

    /**
     * When the key is absent, the supplied default comes back as is, even if it is null; for
     * example, a missing key 7 returns the argument unchanged.
     */
    public question getApp2QuestionsOrDefault(long j, question question) {
        MapFieldLite internalGetApp2Questions = internalGetApp2Questions();
        return internalGetApp2Questions.containsKey(Long.valueOf(j)) ? (question) internalGetApp2Questions.get(Long.valueOf(j)) : question;
    }

    /**
     * Throws an IllegalArgumentException with no message when the key is absent, so a caller
     * unsure of presence should call containsApp2Questions first or use the OrDefault form.
     */
    public question getApp2QuestionsOrThrow(long j) {
        MapFieldLite internalGetApp2Questions = internalGetApp2Questions();
        if (internalGetApp2Questions.containsKey(Long.valueOf(j))) {
            return (question) internalGetApp2Questions.get(Long.valueOf(j));
        }
        throw new IllegalArgumentException();
    }

    @Deprecated
    public Map<Integer, Double> getNormcoeff() {
        return getNormcoeffMap();
    }

    public int getNormcoeffCount() {
        return internalGetNormcoeff().size();
    }

    public Map<Integer, Double> getNormcoeffMap() {
        return Collections.unmodifiableMap(internalGetNormcoeff());
    }

    /**
     * The stored Double is unboxed. For example, with the map {1: 0.5}, key 1 gives 0.5 and key 2
     * gives d.
     */
    public double getNormcoeffOrDefault(int i, double d) {
        MapFieldLite internalGetNormcoeff = internalGetNormcoeff();
        return internalGetNormcoeff.containsKey(Integer.valueOf(i)) ? ((Double) internalGetNormcoeff.get(Integer.valueOf(i))).doubleValue() : d;
    }

    /**
     * An absent key throws IllegalArgumentException rather than returning 0.0.
     */
    public double getNormcoeffOrThrow(int i) {
        MapFieldLite internalGetNormcoeff = internalGetNormcoeff();
        if (internalGetNormcoeff.containsKey(Integer.valueOf(i))) {
            return ((Double) internalGetNormcoeff.get(Integer.valueOf(i))).doubleValue();
        }
        throw new IllegalArgumentException();
    }

    @Deprecated
    public Map<String, question> getProfile2Questions() {
        return getProfile2QuestionsMap();
    }

    public int getProfile2QuestionsCount() {
        return internalGetProfile2Questions().size();
    }

    public Map<String, question> getProfile2QuestionsMap() {
        return Collections.unmodifiableMap(internalGetProfile2Questions());
    }

    /**
     * A null key throws NullPointerException through getClass(), even though a default is
     * supplied.
     */
    public question getProfile2QuestionsOrDefault(String str, question question) {
        str.getClass();
        MapFieldLite internalGetProfile2Questions = internalGetProfile2Questions();
        return internalGetProfile2Questions.containsKey(str) ? (question) internalGetProfile2Questions.get(str) : question;
    }

    /**
     * Like the other OrThrow lookups, this throws IllegalArgumentException for an absent key and
     * NullPointerException for a null one.
     */
    public question getProfile2QuestionsOrThrow(String str) {
        str.getClass();
        MapFieldLite internalGetProfile2Questions = internalGetProfile2Questions();
        if (internalGetProfile2Questions.containsKey(str)) {
            return (question) internalGetProfile2Questions.get(str);
        }
        throw new IllegalArgumentException();
    }

    /**
     * The builder starts as a copy of the given message, so later changes made through it leave
     * that message as it was.
     */
    public static LshModelBuilder newBuilder(LshModelOuterClass$LshModel lshModelOuterClass$LshModel) {
        return DEFAULT_INSTANCE.createBuilder(lshModelOuterClass$LshModel);
    }

    /**
     * The extension registry is passed through unchanged; this class extends GeneratedMessageLite,
     * not an extendable message type, so it declares no extensions of its own.
     */
    public static LshModelOuterClass$LshModel parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LshModelOuterClass$LshModel parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    /**
     * Each parseFrom overload uses DEFAULT_INSTANCE as its template and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static LshModelOuterClass$LshModel parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LshModelOuterClass$LshModel parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LshModelOuterClass$LshModel parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static LshModelOuterClass$LshModel parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static LshModelOuterClass$LshModel parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LshModelOuterClass$LshModel parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LshModelOuterClass$LshModel parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    /**
     * The CodedInputStream forms read from the stream's current position, which lets a caller
     * parse a message embedded in a larger stream.
     */
    public static LshModelOuterClass$LshModel parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
