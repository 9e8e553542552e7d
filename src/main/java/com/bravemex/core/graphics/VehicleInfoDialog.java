package com.bravemex.core.graphics;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.List;

/**
 * The paint fields of one recorded drawing operation, encoded in protobuf wire format as they are
 * written: ints as int32, int and float arrays packed, string lists as repeated strings. A field
 * written twice appears twice (the last one wins when read).
 */
public final class VehicleInfoDialog {
  private final ByteString.Output buffer = ByteString.newOutput();
  private final CodedOutputStream stream = CodedOutputStream.newInstance(buffer);

  public void buildStream(@NonNull FlatOperationType field, int value) {
    try {
      stream.writeInt32(field.fieldNumber, value);
    } catch (IOException e) {
      throw new IllegalStateException("Writing to memory failed", e);
    }
  }

  public void buildStream(@NonNull FlatOperationType field, @NonNull int[] values) {
    try {
      int size = 0;
      for (int value : values) {
        size += CodedOutputStream.computeInt32SizeNoTag(value);
      }
      stream.writeTag(field.fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
      stream.writeUInt32NoTag(size);
      for (int value : values) {
        stream.writeInt32NoTag(value);
      }
    } catch (IOException e) {
      throw new IllegalStateException("Writing to memory failed", e);
    }
  }

  public void buildStream(@NonNull FlatOperationType field, @NonNull float[] values) {
    try {
      stream.writeTag(field.fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
      stream.writeUInt32NoTag(values.length * 4);
      for (float value : values) {
        stream.writeFloatNoTag(value);
      }
    } catch (IOException e) {
      throw new IllegalStateException("Writing to memory failed", e);
    }
  }

  public void buildStream(@NonNull FlatOperationType field, @NonNull List<String> values) {
    try {
      for (String value : values) {
        stream.writeString(field.fieldNumber, value);
      }
    } catch (IOException e) {
      throw new IllegalStateException("Writing to memory failed", e);
    }
  }
}
