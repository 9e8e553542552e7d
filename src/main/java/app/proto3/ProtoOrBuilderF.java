/*
 * Empty protobuf MessageLiteOrBuilder extension, declaring no methods or fields.
 */
package app.proto3;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoOrBuilderF extends MessageLiteOrBuilder {
}
