package cj.mobile.ads;

import java.io.EOFException;
import java.io.IOException;

public final class ResultMessageAdapter extends ModelContext {

  public ResultMessageAdapter() {
    super(WireSyntax.LENGTH_DELIMITED, ResultMessage.class);
  }

  @Override
  public Object _readFrom(ProtoReader reader) throws IOException {
    String desc = null;
    String progress = null;
    String statusWord = null;
    String url = null;
    ModelConfig unknownFields = ModelConfig.EMPTY;
    ByteBuffer unknownFieldsBuffer = null;
    ProtoWriter unknownFieldsWriter = null;
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1; ) {
      switch (tag) {
        case 1: desc = (String) ModelContext.STRING._readFrom(reader);          break;
        case 2: progress = (String) ModelContext.STRING._readFrom(reader);      break;
        case 3: statusWord = (String) ModelContext.STRING._readFrom(reader);    break;
        case 4: url = (String) ModelContext.STRING._readFrom(reader);           break;
        default: {
          WireSyntax fieldEncoding = reader.fieldEncoding;
          Object value = fieldEncoding.rawAdapter()._readFrom(reader);
          if (unknownFieldsBuffer == null) {
            unknownFieldsBuffer = new ByteBuffer();
            unknownFieldsWriter = new ProtoWriter(unknownFieldsBuffer);
            try {
              unknownFieldsWriter.writeBytes(unknownFields);
            } catch (IOException e) {
              // Our sink does not throw IOExceptions.
              throw new AssertionError();
            }
            unknownFields = ModelConfig.EMPTY;
          }
          try {
            fieldEncoding.rawAdapter().writeWithTag(unknownFieldsWriter, tag, value);
          } catch (IOException e) {
            // Our sink does not throw IOExceptions.
            throw new AssertionError();
          }
        }
      }
    }
    reader.endMessage(token);
    Object adapter = ResultMessage.ADAPTER;
    if (unknownFieldsBuffer != null) {
      byte[] bytes;
      try {
        bytes = unknownFieldsBuffer.readByteArray(unknownFieldsBuffer.size);
      } catch (EOFException e) {
        throw new AssertionError(e);
      }
      unknownFields = new ModelConfig(bytes);
    }
    return new ResultMessage(desc, progress, statusWord, url, unknownFields);
  }

  @Override
  public void _writeTo(ProtoWriter writer, Object value) throws IOException {
    ResultMessage object = (ResultMessage) value;
    ModelContext.STRING.writeWithTag(writer, 1, object.desc);
    ModelContext.STRING.writeWithTag(writer, 2, object.progress);
    ModelContext.STRING.writeWithTag(writer, 3, object.statusWord);
    ModelContext.STRING.writeWithTag(writer, 4, object.url);
    writer.writeBytes(object.unknownFields());
  }

  @Override
  public int _serializedSize(Object value) {
    ResultMessage object = (ResultMessage) value;
    return ModelContext.STRING.sizeWithTag(1, object.desc)
        + ModelContext.STRING.sizeWithTag(2, object.progress)
        + ModelContext.STRING.sizeWithTag(3, object.statusWord)
        + ModelContext.STRING.sizeWithTag(4, object.url)
        + object.unknownFields().size();
  }
}
