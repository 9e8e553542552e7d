/*
 * Wraps one messaging client event as a protobuf message built through a small builder. The
 * @Protobuf tag on the getter marks the event as field 1, and toByteArray passes this instance to
 * the messaging library's proto encoder.
 */
package app.messaging.proto;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class ClientEventMessage {

  /**
   * DEFAULT holds a null event, because the builder's field starts as null.
   */
  public static final ClientEventMessage DEFAULT = newBuilder().build();

  public final MessagingClientEvent messagingClientEvent;

  public ClientEventMessage(MessagingClientEvent messagingClientEvent) {
    this.messagingClientEvent = messagingClientEvent;
  }

  public static ClientEventMessageBuilder newBuilder() {
    return new ClientEventMessageBuilder();
  }

  @Protobuf(tag = 1)
  public MessagingClientEvent getMessagingClientEventInternal() {
    return messagingClientEvent;
  }

  public byte[] toByteArray() {
    return ProtoEncoderDoNotUse.encode(this);
  }

  public static final class ClientEventMessageBuilder {
    public MessagingClientEvent messagingClientEvent = null;

    public ClientEventMessageBuilder setMessagingClientEvent(
        MessagingClientEvent messagingClientEvent) {
      this.messagingClientEvent = messagingClientEvent;
      return this;
    }

    public ClientEventMessage build() {
      return new ClientEventMessage(messagingClientEvent);
    }
  }
}
