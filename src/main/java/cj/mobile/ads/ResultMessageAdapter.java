/*
 * Protocol-buffer style adapter for ResultMessage. decode reads four string fields by tag number
 * and keeps every other field as raw bytes, while encode and encodedSize write and measure the
 * same four fields followed by those kept bytes, so a decode-then-encode round trip preserves
 * fields this class does not know.
 */
package cj.mobile.ads;

import java.io.EOFException;
import java.io.IOException;

public final class ResultMessageAdapter extends MessageAdapter {

  public ResultMessageAdapter() {
    super(WireType.LENGTH_DELIMITED, ResultMessage.class);
  }

  @Override
  public Object decode(MessageReader reader) throws IOException {
    String desc = null;
    String progress = null;
    String statusWord = null;
    String url = null;
    ByteString unknownFields = ByteString.EMPTY;
    ByteBuffer unknownFieldsBuffer = null;
    MessageWriter unknownFieldsWriter = null;
    // The token from beginMessage must be passed to endMessage after the loop.
    long token = reader.beginMessage();
    // nextTag returns -1 once the message has no more fields.
    for (int tag; (tag = reader.nextTag()) != -1; ) {
      switch (tag) {
        // A repeated tag overwrites the earlier value, so the last one read wins.
        case 1: desc = MessageAdapter.STRING.decode(reader);          break;
        case 2: progress = MessageAdapter.STRING.decode(reader);      break;
        case 3: statusWord = MessageAdapter.STRING.decode(reader);    break;
        case 4: url = MessageAdapter.STRING.decode(reader);           break;
        default: {
          // For an unknown tag, the value is decoded with the raw adapter for its wire type so
          // that it can be re-encoded byte for byte under the same tag.
          WireType fieldEncoding = reader.peekFieldEncoding;
          Object value = fieldEncoding.rawAdapter().decode(reader);
          // The buffer and writer are created only on the first unknown tag and seeded with the
          // unknown bytes gathered so far, which are empty at this point.
          if (unknownFieldsBuffer == null) {
            unknownFieldsBuffer = new ByteBuffer();
            unknownFieldsWriter = new MessageWriter(unknownFieldsBuffer);
            try {
              unknownFieldsWriter.writeByteString(unknownFields);
            } catch (IOException e) {
              // Our sink does not throw IOExceptions.
              throw new AssertionError();
            }
            unknownFields = ByteString.EMPTY;
          }
          try {
            fieldEncoding.rawAdapter().encodeWithTag(unknownFieldsWriter, tag, value);
          } catch (IOException e) {
            // Our sink does not throw IOExceptions.
            throw new AssertionError();
          }
        }
      }
    }
    reader.endMessage(token);
    if (unknownFieldsBuffer != null) {
      byte[] bytes;
      try {
        // Exactly size bytes are read, so all buffered bytes become the message's unknown fields.
        bytes = unknownFieldsBuffer.readByteArray(unknownFieldsBuffer.size);
      } catch (EOFException e) {
        throw new AssertionError(e);
      }
      unknownFields = new ByteString(bytes);
    }
    return new ResultMessage(desc, progress, statusWord, url, unknownFields);
  }

  @Override
  public void encode(MessageWriter writer, Object value) throws IOException {
    ResultMessage object = (ResultMessage) value;
    // Fields are written in tag order 1 to 4, matching decode, with the preserved unknown bytes
    // appended after them.
    MessageAdapter.STRING.encodeWithTag(writer, 1, object.desc);
    MessageAdapter.STRING.encodeWithTag(writer, 2, object.progress);
    MessageAdapter.STRING.encodeWithTag(writer, 3, object.statusWord);
    MessageAdapter.STRING.encodeWithTag(writer, 4, object.url);
    writer.writeByteString(object.unknownFields());
  }

  @Override
  public int encodedSize(Object value) {
    ResultMessage object = (ResultMessage) value;
    // This must stay in step with encode so that the computed size equals the number of bytes
    // actually written.
    return MessageAdapter.STRING.encodedSizeWithTag(1, object.desc)
        + MessageAdapter.STRING.encodedSizeWithTag(2, object.progress)
        + MessageAdapter.STRING.encodedSizeWithTag(3, object.statusWord)
        + MessageAdapter.STRING.encodedSizeWithTag(4, object.url)
        + object.unknownFields().size();
  }
}
